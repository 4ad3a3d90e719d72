/*
 * Connects a SettingsFragment to its inflated layout. bind looks up seven views by id and stores
 * five of them in the target's fields. It forwards each switch's new checked state to
 * switchDrawGuide or switchZoomedPreview. Debounced clicks on the pen-customize and feedback views
 * go to navigateToPenCustomize and sendFeedback. unbind clears the five stored fields.
 */
package kr.selnoria.doodlr.ui.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kr.selnoria.doodlr.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.text_version, "field 'textVersion'");
    target.textVersion = finder.castView(view, R.id.text_version, "field 'textVersion'");
    view = finder.findRequiredView(source, R.id.text_versionTitle, "field 'textVersionTitle'");
    target.textVersionTitle = finder.castView(view, R.id.text_versionTitle, "field 'textVersionTitle'");
    // The view is cast to CompoundButton below to attach a checked-change listener, so the layout
    // must give this id a compound button such as a switch.
    view = finder.findRequiredView(source, R.id.switch_drawGuide, "field 'switchDrawGuide' and method 'switchDrawGuide'");
    target.switchDrawGuide = finder.castView(view, R.id.switch_drawGuide, "field 'switchDrawGuide'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // p1 is the new checked state and is passed through unchanged; turning the switch on
          // calls switchDrawGuide(true).
          target.switchDrawGuide(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.switch_zoomedPreview, "field 'switchZoomedPreview' and method 'switchZoomedPreview'");
    target.switchZoomedPreview = finder.castView(view, R.id.switch_zoomedPreview, "field 'switchZoomedPreview'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // Same pass-through as the draw-guide switch: turning this switch off calls
          // switchZoomedPreview(false).
          target.switchZoomedPreview(p1);
        }
      });
    // This view and the feedback view below are only click sources; no field keeps them.
    view = finder.findRequiredView(source, R.id.text_pen_customize, "method 'navigateToPenCustomize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.navigateToPenCustomize();
      }
    });
    view = finder.findRequiredView(source, R.id.text_feedback, "method 'sendFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendFeedback();
      }
    });
  }

  /**
   * Only the five stored fields are cleared, because the two click-only views were never assigned
   * to the target.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.textVersion = null;
    target.textVersionTitle = null;
    target.switchDrawGuide = null;
    target.switchZoomedPreview = null;
  }
}
