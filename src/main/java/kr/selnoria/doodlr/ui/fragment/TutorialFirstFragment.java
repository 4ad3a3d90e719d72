/*
 * Plays the first tutorial page's one-shot intro animation once its layout has been measured.
 * onViewCreated binds the views, then a global-layout listener, removed on its first call, reads
 * on-screen positions, sizes and the display width and starts all the animations together. Timing
 * comes only from start offsets, so the sequence runs on one clock from zero to about 2.4 seconds.
 * The two helper methods build the plain fade-in and slide-in-from-the-right animations used
 * several times.
 */
package kr.selnoria.doodlr.ui.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cleveroad.slidingtutorial.PageFragment;
import com.cleveroad.slidingtutorial.TransformItem;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.util.DisplayUtil;

public class TutorialFirstFragment extends PageFragment {

    public TutorialFirstFragment() {
    }

    @Bind(R.id.img_tutorial1_2)
    View firstHand;

    @Bind(R.id.img_tutorial1_5)
    View secondHand;

    @Bind(R.id.img_tutorial1_1)
    ImageView penWidth;

    @Bind(R.id.img_tutorial1_4)
    View penSwipe;

    @Bind(R.id.img_tutorial1_switch)
    View swap;

    @Bind(R.id.img_tutorial1_black)
    View black;

    @Bind(R.id.img_tutorial1_white)
    View white;

    @Bind(R.id.img_tutorial1_centerLine)
    View centerLine;

    @Bind(R.id.img_tutorial1_line1)
    View line1;

    @Bind(R.id.img_tutorial1_line2)
    View line2;

    @Bind(R.id.img_tutorial1_line3)
    View line3;

    @Bind(R.id.img_tutorial1_line4)
    View line4;

    @Bind(R.id.img_tutorial1_tab)
    View tab;

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // getX, getY, getWidth and getHeight return 0 before layout, so the distances below are
        // computed here rather than directly in onViewCreated.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so later layout passes do not restart the whole sequence.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // The display width is where the stroke lines and their slide-in distances start
                // from.
                Point size = DisplayUtil.getDisplaySize(getContext());
                final int width = size.x;

                // Pen width fade in, then switch its image
                applyFadeInAnimation(penWidth, 0, 900);
                // The image is swapped at 800 ms, just before the 900 ms fade ends.
                view.postDelayed(() -> penWidth.setImageResource(R.drawable.pen_b), 800);


                // Hand Fade in + Hand Up + Hand Down
                Animation handFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                handFadeInAnimation.setStartOffset(100);
                handFadeInAnimation.setDuration(500);

                // The hand rises from its own top to the vertical middle of penWidth; e.g.
                // penWidth at y 400 with height 100 and the hand at y 900 gives 400 - 900 + 50 =
                // -450, an upward move of 450 px. getHeight() / 2 is integer division.
                Animation handUpAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, penWidth.getY() - firstHand.getY() + penWidth.getHeight() / 2);
                handUpAnimation.setStartOffset(300);
                handUpAnimation.setDuration(500);
                handUpAnimation.setFillAfter(true);

                // Starts at 800 ms, exactly when the rise ends; the set composes its children's
                // transforms, so this 50 px adds to the held -450 and the hand settles at -400.
                Animation handDownAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 50);
                handDownAnimation.setStartOffset(800);
                handDownAnimation.setDuration(500);
                handDownAnimation.setFillAfter(true);

                // With false, each child keeps its own interpolator instead of sharing the set's.
                AnimationSet handAnimationSet = new AnimationSet(false);
                handAnimationSet.addAnimation(handFadeInAnimation);
                handAnimationSet.addAnimation(handUpAnimation);
                handAnimationSet.addAnimation(handDownAnimation);
                handAnimationSet.setFillAfter(true);

                firstHand.startAnimation(handAnimationSet);


                // Tab Scale up + Fade out
                AnimationSet tabAnimationSet = new AnimationSet(false);

                // The tab grows from nothing to 1.5x about its own center as the hand reaches the
                // pen, at 800 ms.
                Animation tabScaleAnimation = new ScaleAnimation(0.0f, 1.5f, 0.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                tabScaleAnimation.setStartOffset(800);
                tabScaleAnimation.setDuration(400);
                tabScaleAnimation.setFillAfter(true);
                tabAnimationSet.addAnimation(tabScaleAnimation);

                // Fades out from 1000 to 1300 ms, overlapping the end of the scale.
                Animation tabFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                tabFadeOutAnimation.setStartOffset(1000);
                tabFadeOutAnimation.setDuration(300);
                tabAnimationSet.addAnimation(tabFadeOutAnimation);

                tabAnimationSet.setFillAfter(true);

                tab.startAnimation(tabAnimationSet);


                // Swap Fade In
                Animation swapAnimation = new AlphaAnimation(0.0f, 1.0f);
                // No fill-after is needed, since the end state equals the view's normal full
                // opacity.
                swapAnimation.setDuration(900);
                swap.startAnimation(swapAnimation);


                // White Fade In + Move to black's position
                AnimationSet whiteSwapSet = new AnimationSet(false);

                Animation whiteFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                whiteFadeInAnimation.setDuration(900);

                // White slides by the gap to black and black by the opposite gap below, so they
                // trade places from 800 to 1100 ms; e.g. black at x 100 and white at x 300 give
                // -200 and +200. The overshoot interpolator lets each go slightly past before
                // settling.
                Animation whiteMoveAnimation = new TranslateAnimation(0.0f, black.getX() - white.getX(), 0.0f, 0.0f);
                whiteMoveAnimation.setStartOffset(800);
                whiteMoveAnimation.setDuration(300);
                whiteMoveAnimation.setFillAfter(true);
                whiteMoveAnimation.setInterpolator(new OvershootInterpolator());

                whiteSwapSet.addAnimation(whiteMoveAnimation);
                whiteSwapSet.addAnimation(whiteFadeInAnimation);
                whiteSwapSet.setFillAfter(true);
                white.startAnimation(whiteSwapSet);


                // Black Fade In + Move to white's position
                AnimationSet blackSwapSet = new AnimationSet(false);

                Animation blackFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                blackFadeInAnimation.setDuration(900);

                // The negative of white's move, so both land exactly where the other started.
                Animation blackMoveAnimation = new TranslateAnimation(0.0f, white.getX() - black.getX(), 0.0f, 0.0f);
                blackMoveAnimation.setStartOffset(800);
                blackMoveAnimation.setDuration(300);
                blackMoveAnimation.setFillAfter(true);
                blackMoveAnimation.setInterpolator(new OvershootInterpolator());

                blackSwapSet.addAnimation(blackFadeInAnimation);
                blackSwapSet.addAnimation(blackMoveAnimation);
                blackSwapSet.setFillAfter(true);
                black.startAnimation(blackSwapSet);


                // Center line
                Animation centerAnimation = new AlphaAnimation(0.0f, 1.0f);
                // Appears from 1000 to 1500 ms, after the colour swap begins.
                centerAnimation.setStartOffset(1000);
                centerAnimation.setDuration(500);
                centerLine.startAnimation(centerAnimation);


                // Stroke with pen
                applyFadeInAnimation(penSwipe, 1500, 600);
                // Each line starts width - x to the right, so its left edge begins at the screen's
                // right edge, e.g. width 1080 and x 200 give 880; the four are staggered 100 ms
                // apart.
                applyAnimation(line1, (int) (width - line1.getX()), 1800, 300);
                applyAnimation(line2, (int) (width - line2.getX()), 1900, 300);
                applyAnimation(line3, (int) (width - line3.getX()), 2000, 300);
                applyAnimation(line4, (int) (width - line4.getX()), 2100, 300);


                // Second hand
                AnimationSet secondHandAnimation = new AnimationSet(false);

                // The fade runs from 1500 to 2000 ms, inside the 1200 to 2400 ms slide below.
                Animation secondHandAnimationFadeIn = new AlphaAnimation(0.0f, 1.0f);
                secondHandAnimationFadeIn.setStartOffset(1500);
                secondHandAnimationFadeIn.setDuration(500);

                // Starting at -x - width puts the hand's right edge at the screen's left edge;
                // e.g. x 300 and width 200 give -500. It then slides to its laid-out position.
                Animation secondHandAnimationMove = new TranslateAnimation(-secondHand.getX() - secondHand.getWidth(), 0.0f, 0.0f, 0.0f);
                secondHandAnimationMove.setStartOffset(1200);
                secondHandAnimationMove.setDuration(1200);

                secondHandAnimation.addAnimation(secondHandAnimationFadeIn);
                secondHandAnimation.addAnimation(secondHandAnimationMove);
                secondHand.startAnimation(secondHandAnimation);
            }
        });
    }

    /**
     * Fades view from transparent to opaque after offset ms for duration ms; without fill-after it
     * ends at normal opacity anyway.
     */
    final void applyFadeInAnimation(View view, int offset, int duration) {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setStartOffset(offset);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    /**
     * xPos is the starting horizontal offset in pixels; the view slides from there back to its
     * laid-out position, positive values coming in from the right.
     */
    final void applyAnimation(View view, int xPos, int offset, int duration) {
        Animation moveAnimation = new TranslateAnimation(xPos, 0.0f, 0.0f, 0.0f);
        moveAnimation.setStartOffset(offset);
        moveAnimation.setDuration(duration);

        view.startAnimation(moveAnimation);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tutorial_first;
    }

    @Override
    protected TransformItem[] provideTransformItems() {
        // An empty array gives this page no views for the library's scroll transforms; its motion
        // comes from the intro animation instead.
        return new TransformItem[0];
    }
}
