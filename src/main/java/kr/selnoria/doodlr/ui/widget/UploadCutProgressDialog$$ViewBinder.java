/*
 * Binds UploadCutProgressDialog's current and total text views from the given source by id,
 * casting each view to its field's type. A missing view makes binding fail. Unbinding sets both
 * fields back to null so the dialog stops holding the views.
 */
package kr.selnoria.doodlr.ui.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import kr.selnoria.doodlr.R;

public class UploadCutProgressDialog$$ViewBinder<T extends UploadCutProgressDialog> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_current, "field 'textCurrent'");
        target.textCurrent = finder.castView(view, R.id.text_current, "field 'textCurrent'");
        view = finder.findRequiredView(source, R.id.text_total, "field 'textTotal'");
        target.textTotal = finder.castView(view, R.id.text_total, "field 'textTotal'");
    }

    @Override public void unbind(T target) {
        target.textCurrent = null;
        target.textTotal = null;
    }
}
