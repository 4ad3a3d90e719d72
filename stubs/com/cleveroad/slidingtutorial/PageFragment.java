package com.cleveroad.slidingtutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the sliding tutorial library's page (not served here): inflates the page layout and
 * moves the page's TransformItems as the pager scrolls it.
 */
public abstract class PageFragment extends Fragment {
    private TransformItem[] transformItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        transformItems = provideTransformItems();
        return inflater.inflate(getLayoutResId(), container, false);
    }

    /**
     * position is the page's offset from the centre in page widths, as ViewPager's page
     * transformer gives it: 0 when shown, -1 one page to the left.
     */
    void transformPage(float position) {
        View view = getView();
        for (TransformItem item : transformItems) {
            float shift = position * view.getWidth() * item.shiftCoefficient / 10;
            view.findViewById(item.viewResId).setTranslationX(item.reverseDirection ? -shift : shift);
        }
    }

    protected abstract int getLayoutResId();

    protected abstract TransformItem[] provideTransformItems();
}
