/*
 * Hosts the four tutorial pages in a pager. One fragments array backs both the ViewPager adapter
 * and the library's getPagesCount and getPage, so all of them agree on count and order. A next
 * button moves one page forward and is hidden on the last page, where that page's own start button
 * ends the tutorial.
 */
package kr.selnoria.doodlr.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.cleveroad.slidingtutorial.PageFragment;
import com.cleveroad.slidingtutorial.PresentationPagerFragment;

import java.util.Locale;

import kr.selnoria.doodlr.R;

public class TutorialFragment extends PresentationPagerFragment {

    /**
     * Created once per TutorialFragment and handed out by both the adapter and getPage, so the
     * same page instances are reused.
     */
    private PageFragment[] fragments =
            {new TutorialFirstFragment(), new TutorialSecondFragment(), new TutorialThirdFragment(), new TutorialFourthFragment()};

    private View btnNext;

    public TutorialFragment() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewPager().setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });

        btnNext = view.findViewById(R.id.btn_next);
        // Advances by exactly one page; on the last page the button is already hidden.
        btnNext.setOnClickListener(v -> getViewPager().setCurrentItem(getViewPager().getCurrentItem() + 1));

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tutorial;
    }

    @Override
    protected int getViewPagerResId() {
        return R.id.viewPager;
    }

    @Override
    protected int getIndicatorResId() {
        return R.id.indicator;
    }

    @Override
    protected int getButtonSkipResId() {
        return R.id.btn_skip;
    }

    @Override
    protected int getSeparatorResId() {
        // 0 is not a valid resource id, so no separator view is named.
        return 0;
    }

    @Override
    protected int getPagesCount() {
        return fragments.length;
    }

    @Override
    protected PageFragment getPage(int position) {
        return fragments[position];
    }

    @Override
    protected int getPageColor(int position) {
        // position is ignored, so every page gets the same background colour.
        return getContext().getResources().getColor(R.color.charcoal_grey_four);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // With four pages the last index is 3, so only position 3 hides the button and every
        // earlier page shows it.
        if (position == getPagesCount() - 1) {
            btnNext.setVisibility(View.GONE);
        } else {
            btnNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the language codes of the Korean and Japanese locales.
     */
    public static final String[] TUTORIAL_POSSIBLE_LANGUAGES = {
            Locale.KOREA.getLanguage(), Locale.JAPAN.getLanguage()
    };
}
