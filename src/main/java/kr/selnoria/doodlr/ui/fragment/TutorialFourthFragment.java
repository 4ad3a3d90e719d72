/*
 * Last tutorial page: it raises its five cut images over their siblings, gives them and the
 * explanation text to the library's scroll transforms, and on the start button records that the
 * tutorial is no longer required and closes the host activity.
 */
package kr.selnoria.doodlr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cleveroad.slidingtutorial.PageFragment;
import com.cleveroad.slidingtutorial.TransformItem;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.util.DPreference;
import kr.selnoria.doodlr.util.PreferenceHelper;

public class TutorialFourthFragment extends PageFragment {

    public TutorialFourthFragment() {

    }

    @Bind({R.id.img_cut_1, R.id.img_cut_2, R.id.img_cut_3, R.id.img_cut_4, R.id.img_cut_5})
    View[] views;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Each bringToFront puts that view above all siblings, so after the loop img_cut_5 is
        // topmost and img_cut_1 sits just under the others.
        for (View cutView : views) {
            cutView.bringToFront();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tutorial_fourth;
    }

    @Override
    protected TransformItem[] provideTransformItems() {
        // The factors climb from 1 for img_cut_1 to 6 for the explanation text, so each listed
        // view gets its own value.
        return new TransformItem[]{new TransformItem(R.id.img_cut_1, false, 1),
                new TransformItem(R.id.img_cut_2, false, 2),
                new TransformItem(R.id.img_cut_3, false, 3),
                new TransformItem(R.id.img_cut_4, false, 4),
                new TransformItem(R.id.img_cut_5, false, 5),
                new TransformItem(R.id.text_explain, false, 6)};
    }

    @OnClick(R.id.btn_tutorialStart)
    void onClickStart() {
        // The flag is written before finish() closes the activity.
        PreferenceHelper.putBoolean(DPreference.REQUIRED_DOODLE_TUTORIAL, false);
        getActivity().finish();
    }

}
