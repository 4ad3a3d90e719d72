/*
 * Binds the settings layout to typed fields, so a fragment can reach its two switches and four
 * text views without findViewById. The constructor fills those fields from the array that
 * mapBindings returns and then marks itself dirty. The layout has no binding variables, so
 * setVariable rejects every id and executeBindings only clears the dirty flag. The static inflate
 * overloads go either through DataBindingUtil or through bind, which checks the root view's tag
 * before calling the constructor.
 */
package kr.selnoria.doodlr.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import kr.selnoria.doodlr.R;

public class FragmentSettingsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 0 and 1 are left
     * out of this table and are read in the constructor as the root scroll view and its linear
     * layout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_pen_customize, 2);
        sViewsWithIds.put(R.id.switch_drawGuide, 3);
        sViewsWithIds.put(R.id.switch_zoomedPreview, 4);
        sViewsWithIds.put(R.id.text_feedback, 5);
        sViewsWithIds.put(R.id.text_versionTitle, 6);
        sViewsWithIds.put(R.id.text_version, 7);
    }

    private final LinearLayout linearLayout;
    private final ScrollView scrollView;
    public final SwitchCompat switchDrawGuide;
    public final SwitchCompat switchZoomedPreview;
    public final TextView textFeedback;
    public final TextView textPenCustomize;
    public final TextView textVersion;
    public final TextView textVersionTitle;

    /**
     * Starts at -1, with every bit set, and is reset to 0x1 by invalidateAll inside the
     * constructor.
     */
    private long mDirtyFlags = -1;

    public FragmentSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 is the slot count, covering indexes 0 to 7; the largest index in sViewsWithIds is 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.linearLayout = (LinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        // These indexes must match sViewsWithIds: for example, switch_drawGuide was put at 3, so
        // it is read from bindings[3].
        this.switchDrawGuide = (SwitchCompat) bindings[3];
        this.switchZoomedPreview = (SwitchCompat) bindings[4];
        this.textFeedback = (TextView) bindings[5];
        this.textPenCustomize = (TextView) bindings[2];
        this.textVersion = (TextView) bindings[7];
        this.textVersionTitle = (TextView) bindings[6];
        setRootTag(root);
        // Starting with the dirty flag set makes hasPendingBindings report true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there are no variables to track separately.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No binding variables exist, so false is returned for any variableId.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset under the same lock that invalidateAll uses, so a
        // concurrent invalidate is either seen in this pass or left pending for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_settings into root and attaches the result
        // only when attachToRoot is true.
        return DataBindingUtil.<FragmentSettingsBinding>inflate(inflater, R.layout.fragment_settings, root, attachToRoot, bindingComponent);
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent, the root view gets no layout params from a container.
        return bind(inflater.inflate(R.layout.fragment_settings, null, false), bindingComponent);
    }

    public static FragmentSettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSettingsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry the tag layout/fragment_settings_0; any other view, including
        // one with a null tag, makes this throw a RuntimeException.
        if (!"layout/fragment_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSettingsBinding(bindingComponent, view);
    }

}
