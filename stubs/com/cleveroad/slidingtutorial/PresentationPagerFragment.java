/*
 * getViewPager returns null until onViewCreated has found the pager, so transforms and scroll
 * callbacks need that step to have run first. While paging, next is clamped to the last page, so
 * with three pages a scroll at position 2 keeps page 2's colour.
 */
package com.cleveroad.slidingtutorial;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the sliding tutorial library's pager (not served here). It finds the pager and skip
 * button in the subclass's layout, blends the page colours into the background while paging, has
 * each page move its TransformItems, and reports onPageSelected. Skip ends the tutorial.
 */
public abstract class PresentationPagerFragment extends Fragment implements ViewPager.OnPageChangeListener,
        ViewPager.PageTransformer {
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(getPageColor(0));
        viewPager = (ViewPager) view.findViewById(getViewPagerResId());
        viewPager.addOnPageChangeListener(this);
        viewPager.setPageTransformer(false, this);
        view.findViewById(getButtonSkipResId()).setOnClickListener(v -> getActivity().finish());
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        for (int i = 0; i < getPagesCount(); i++) {
            if (getPage(i).getView() == page) {
                getPage(i).transformPage(position);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int next = Math.min(position + 1, getPagesCount() - 1);
        getView().setBackgroundColor((Integer) argbEvaluator.evaluate(positionOffset, getPageColor(position), getPageColor(next)));
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    protected abstract int getLayoutResId();

    protected abstract int getViewPagerResId();

    protected abstract int getIndicatorResId();

    protected abstract int getButtonSkipResId();

    protected abstract int getSeparatorResId();

    protected abstract int getPagesCount();

    protected abstract PageFragment getPage(int position);

    protected abstract int getPageColor(int position);
}
