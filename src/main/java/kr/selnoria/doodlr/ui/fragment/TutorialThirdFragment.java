/*
 * Third tutorial page, defined only by its layout and four views handed to the library's scroll
 * transforms.
 */
package kr.selnoria.doodlr.ui.fragment;

import com.cleveroad.slidingtutorial.PageFragment;
import com.cleveroad.slidingtutorial.TransformItem;

import kr.selnoria.doodlr.R;

public class TutorialThirdFragment extends PageFragment {


    public TutorialThirdFragment() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tutorial_third;
    }

    @Override
    protected TransformItem[] provideTransformItems() {
        // Array order differs from factor order: img_invert gets 2 and img_tutorial3_1 gets 1.
        return new TransformItem[]{new TransformItem(R.id.img_invert, false, 2),
                new TransformItem(R.id.img_tutorial3_1, false, 1),
                new TransformItem(R.id.img_tutorial3_2, false, 3),
                new TransformItem(R.id.text_explain, false, 4)};
    }
}
