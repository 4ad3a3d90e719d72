package kr.selnoria.doodlr.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import kr.selnoria.doodlr.R;

/**
 * Progress dialog with Doodlr logo animation.
 * */
public class DProgressDialog extends Dialog {

    /**
     * Static state means one tracked dialog for the whole process, keyed by the context that
     * started it.
     */
    private static Context context;
    private static DProgressDialog dialog;
    @Bind(R.id.img_animationLogo) ImageView imageLogo;

    private DProgressDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * Starts progress dialog.
     *
     * @param context context to show the dialog
     */
    public static void startProgress(Context context) {
        // A repeated start with the same context does nothing, so several starts from one screen
        // show one dialog. A dialog still shown for another screen is dismissed first.
        if (DProgressDialog.context != context) {
            if (dialog != null)
                dialog.dismiss();
            dialog = new DProgressDialog(context);
            dialog.show();
        }

        DProgressDialog.context = context;
    }

    /**
     * Ends progress dialog.
     */
    public static void endProgress() {
        // Dismisses only when a dialog was started; later calls just clear the already-empty
        // state.
        if (dialog != null && context != null)
            dialog.dismiss();

        dialog = null;
        context = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager wm = (WindowManager) getContext().getSystemService(Activity.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        // Width is 85% of the screen, e.g. 1080 px gives 918 px; the area behind is dimmed by 0.8.
        lpWindow.width = (int) (display.getWidth() * 0.85);
        lpWindow.gravity = Gravity.CENTER;

        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_progress);
        // Back cannot cancel it; only endProgress closes it.
        setCancelable(false);

        // The logo's background must be an AnimationDrawable, or the cast below throws.
        ButterKnife.bind(this);

        ((AnimationDrawable) imageLogo.getBackground()).start();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the animation and drops the drawable before detaching so the view no longer runs
        // or holds it.
        ((AnimationDrawable) imageLogo.getBackground()).stop();
        imageLogo.setBackgroundDrawable(null);

        super.onDetachedFromWindow();
    }
}
