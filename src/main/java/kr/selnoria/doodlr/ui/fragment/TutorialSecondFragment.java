/*
 * Second tutorial page: it sizes its explanatory text by the device language and hands five views
 * to the library's scroll transforms, with the keyboard image the only one whose flag is true.
 */
package kr.selnoria.doodlr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.cleveroad.slidingtutorial.PageFragment;
import com.cleveroad.slidingtutorial.TransformItem;

import java.util.Locale;

import kr.selnoria.doodlr.R;

public class TutorialSecondFragment extends PageFragment {

    public TutorialSecondFragment() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tutorialText = (TextView) view.findViewById(R.id.img_tutorial2_1);
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX stops setTextSize from
        // scaling again; the Korean dimension is used only when the default locale's language
        // equals Korea's.
        tutorialText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage()) ? getResources().getDimensionPixelSize(R.dimen.tutorial_textbox_korean) : getResources().getDimensionPixelSize(R.dimen.tutorial_textbox));

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tutorial_second;
    }

    @Override
    protected TransformItem[] provideTransformItems() {
        return new TransformItem[]{new TransformItem(R.id.img_text, false, 2),
                new TransformItem(R.id.img_tutorial2_1, false, 4),
                new TransformItem(R.id.img_tutorial2_2, false, 4),
                new TransformItem(R.id.img_keyboard, true, 6),
                new TransformItem(R.id.text_explain, false, 6)};
    }
}
