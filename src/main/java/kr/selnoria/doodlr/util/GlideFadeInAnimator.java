/*
 * Fades a view in from transparent to opaque over 500 ms, as a Glide view-property animation.
 */
package kr.selnoria.doodlr.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.bumptech.glide.request.animation.ViewPropertyAnimation;

public class GlideFadeInAnimator implements ViewPropertyAnimation.Animator {

    @Override
    public void animate(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        view.startAnimation(anim);
    }
}
