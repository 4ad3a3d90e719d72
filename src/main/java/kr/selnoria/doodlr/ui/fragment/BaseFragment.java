package kr.selnoria.doodlr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Binds the subclass's ButterKnife fields when its view is created, and unbinds them when the view
 * goes, after unsubscribe.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        unsubscribe();
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    protected void showToastMessage(@StringRes int messageResId) {
        Toast.makeText(getContext(), messageResId, Toast.LENGTH_SHORT).show();
    }

    public abstract void unsubscribe();
}
