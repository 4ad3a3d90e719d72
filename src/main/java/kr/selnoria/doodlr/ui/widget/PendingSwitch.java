/*
 * Switch that stands between itself and the caller's checked-change listener, passing changes on
 * only while not pending. Any listener set is stored as a delegate, and this object registers
 * itself with the superclass instead. It starts pending, so checked changes are dropped, not
 * queued, until setPending(false) is called.
 */
package kr.selnoria.doodlr.ui.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class PendingSwitch extends SwitchCompat implements CompoundButton.OnCheckedChangeListener {

    private boolean pending;

    CompoundButton.OnCheckedChangeListener delegate;

    public PendingSwitch(Context context) {
        super(context);
        initialize();
    }

    public PendingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PendingSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        pending = true;
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Registering this in place of the caller routes every change through onCheckedChanged;
        // passing null still registers this and only clears the delegate.
        super.setOnCheckedChangeListener(this);
        this.delegate = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!pending && delegate != null)
            delegate.onCheckedChanged(buttonView, isChecked);
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        return pending;
    }
}
