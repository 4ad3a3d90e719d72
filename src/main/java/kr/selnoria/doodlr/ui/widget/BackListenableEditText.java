/*
 * Reports the back key to an optional listener before the input method handles it. onKeyPreIme
 * catches back-key releases and calls the listener set through setOnImeBackListener; every other
 * key event goes to EditText's own handling.
 */
package kr.selnoria.doodlr.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Simple back press listenable EditText.
 */
public class BackListenableEditText extends EditText {

    private ImeBackListener onImeBackListener;

    public BackListenableEditText(Context context) {
        super(context);
    }

    public BackListenableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackListenableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean result = false;

        // Only the release of back is caught, and its press still goes to super. On release the
        // result stays false, so the event is not consumed and normal dispatch continues. With no
        // listener set, the release is simply passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (onImeBackListener != null)
                onImeBackListener.onImeBack();
        } else {
            result = super.onKeyPreIme(keyCode, event);
        }
        return result;
    }

    /**
     * Sets ImeBack listener.
     *
     * @param listener listener object
     */
    public void setOnImeBackListener(ImeBackListener listener) {
        this.onImeBackListener = listener;
    }

    /**
     * Back press event listener.
     */
    public interface ImeBackListener {
        void onImeBack();
    }
}
