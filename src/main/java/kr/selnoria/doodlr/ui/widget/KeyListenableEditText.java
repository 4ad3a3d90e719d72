package kr.selnoria.doodlr.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * {@link EditText} implementation which can handle back key event.
 */
public class KeyListenableEditText extends EditText {

    public interface OnBackKeyPressedListener {
        void onBackKeyPressed();
    }

    private OnBackKeyPressedListener onBackKeyPressedListener;
    /**
     * Starts false in every constructor, so back passes through until setConsumeBackKey(true).
     */
    private boolean consumeBackKey;

    public KeyListenableEditText(Context context) {
        super(context);
        consumeBackKey = false;
    }

    public KeyListenableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        consumeBackKey = false;
    }

    public KeyListenableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        consumeBackKey = false;
    }

    /**
     * Sets OnBackKeyPressed listener.
     *
     * @param listener listener object
     */
    public void setOnBackKeyPressedListener(OnBackKeyPressedListener listener) {
        this.onBackKeyPressedListener = listener;
    }

    /**
     * Sets whether should back key event be handled or not.
     *
     * @param consume true if back key event has to be handled. False to pass to parent view.
     */
    public void setConsumeBackKey(boolean consume) {
        consumeBackKey = consume;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back release is consumed only when a listener is set and consumeBackKey is true;
        // returning true keeps it from the keyboard, so the keyboard stays open.
        boolean result = true;

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onBackKeyPressedListener != null && consumeBackKey) {
            onBackKeyPressedListener.onBackKeyPressed();
        } else {
            // Every other case, including the back press itself, gets the default handling.
            result = super.onKeyPreIme(keyCode, event);
        }

        return result;
    }
}
