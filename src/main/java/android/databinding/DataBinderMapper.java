package android.databinding;

import android.view.View;

import kr.selnoria.doodlr.BR;
import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.databinding.FragmentSettingsBinding;

/**
 * Maps the app's data-binding layouts to their binding classes for DataBindingUtil; fragment_settings
 * is the only one.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 15;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.fragment_settings:
                return FragmentSettingsBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        return "layout/fragment_settings_0".equals(tag) ? R.layout.fragment_settings : 0;
    }

    String convertBrIdToString(int id) {
        return id == BR._all ? "_all" : null;
    }
}
