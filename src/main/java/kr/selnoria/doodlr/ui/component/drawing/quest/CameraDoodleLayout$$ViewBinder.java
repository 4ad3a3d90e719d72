/*
 * Binds the view with id seekbar into the seekBar field of CameraDoodleLayout after the base
 * binder has bound the inherited views, and clears that field again on unbind.
 */
package kr.selnoria.doodlr.ui.component.drawing.quest;

import android.view.View;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.ui.component.drawing.BaseDoodleLayout$$ViewBinder;

public class CameraDoodleLayout$$ViewBinder<T extends CameraDoodleLayout> extends BaseDoodleLayout$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails when the layout lacks this id, so the camera layout must contain it.
    view = finder.findRequiredView(source, R.id.seekbar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekbar, "field 'seekBar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.seekBar = null;
  }
}
