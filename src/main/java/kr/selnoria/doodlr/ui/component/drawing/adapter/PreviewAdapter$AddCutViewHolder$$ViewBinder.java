/*
 * Fills an AddCutViewHolder's layoutAdd and textAddNumber fields from views found by id under the
 * source, failing if either view is missing. The unbind method nulls both fields so the holder no
 * longer references the views.
 */
package kr.selnoria.doodlr.ui.component.drawing.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import kr.selnoria.doodlr.R;

public class PreviewAdapter$AddCutViewHolder$$ViewBinder<T extends PreviewAdapter.AddCutViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_add, "field 'layoutAdd'");
    // castView checks the found view against the field's type, RelativeLayout here, and reports
    // the field name if it doesn't match.
    target.layoutAdd = finder.<RelativeLayout>castView(view, R.id.layout_add, "field 'layoutAdd'");
    view = finder.findRequiredView(source, R.id.text_add_number, "field 'textAddNumber'");
    target.textAddNumber = finder.<TextView>castView(view, R.id.text_add_number, "field 'textAddNumber'");
  }

  @Override public void unbind(T target) {
    target.layoutAdd = null;
    target.textAddNumber = null;
  }
}
