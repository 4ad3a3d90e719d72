/*
 * Translucent, non-cancelable dialog that shows upload progress as a current count over a total.
 * onCreate dims what is behind it, sizes it to 85% of the display width, centers it, then inflates
 * its layout and binds the two text views. setTotal and setCurrent need onCreate to have run,
 * since the views are null before that.
 */
package kr.selnoria.doodlr.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import kr.selnoria.doodlr.R;

public class UploadCutProgressDialog extends Dialog {

    @Bind(R.id.text_current) TextView textCurrent;
    @Bind(R.id.text_total) TextView textTotal;

    public UploadCutProgressDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        lpWindow.width = (int) (display.getWidth() * 0.85);
        lpWindow.gravity = Gravity.CENTER;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_progress_upload_cut);
        setCancelable(false);

        // Bound after setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
    }

    public void setCurrent(int current) {
        // Takes a zero-based index and shows it one-based, so setCurrent(0) after setTotal(5)
        // reads 1 of 5.
        textCurrent.setText(Integer.toString(current + 1));
    }

    public void setTotal(int max) {
        // Resetting current to 0 gives a fresh count until the first setCurrent arrives.
        textCurrent.setText(Integer.toString(0));
        textTotal.setText(Integer.toString(max));
    }
}
