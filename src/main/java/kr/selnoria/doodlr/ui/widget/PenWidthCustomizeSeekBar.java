/*
 * Lays out four stacked seek bars that each pick one pen width, keeping their thumbs ordered left
 * to right and reporting the width of the bar last released. After the first layout pass gives the
 * view a width, each bar's max is set to that width in pixels, thumb radii are read from the four
 * thumb drawables, and progresses are placed from the stored widths. dispatchTouchEvent routes
 * touches to the bar nearest the finger, onProgressChanged clamps each bar between its neighbours,
 * and a geometric curve with exponent 1.8 converts between progress and width.
 * setPenWidthChangedListener must be called before setPenWidths or any touch release, since both
 * call the listener without a null check.
 */
package kr.selnoria.doodlr.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.ui.component.drawing.PenWidthManager;

public class PenWidthCustomizeSeekBar extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener, SeekBar.OnSeekBarChangeListener {
    private static final int PEN_MIN = 1;
    /**
     * This is an instance initializer, so it runs after the LinearLayout constructor has returned
     * and getContext() is already available.
     */
    private final int PEN_MAX = PenWidthManager.calculateScreenPercentPixel(getContext(), 20);
    private static final float POWER = 1.8F;

    @Bind({R.id.seekbar_first, R.id.seekbar_second, R.id.seekbar_third, R.id.seekbar_fourth}) List<SeekBar> seekBarList;
    private PenWidthChangedListener penWidthChangedListener;

    private int[] penWidths;
    private SeekBar trackedSeekBar;
    /**
     * Holds half the intrinsic width of each thumb drawable, indexed like seekBarList; every entry
     * is zero until the first layout pass fills it.
     */
    private int[] thumbRadiuses = new int[4];

    public PenWidthCustomizeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.pen_customize_seekbar, this);
        ButterKnife.bind(this);

        // The first bar starts as the tracked, selected one, so setPenWidths reports penWidths[0]
        // until another bar is touched.
        trackedSeekBar = seekBarList.get(0);
        trackedSeekBar.setSelected(true);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so this runs only once. Setting max to the view width
        // makes progress a pixel offset, comparable with touch x and thumb radii.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        for (SeekBar seekBar : seekBarList)
            seekBar.setMax(getWidth());
        for (SeekBar seekBar : seekBarList) {
            seekBar.setOnSeekBarChangeListener(this);
        }
        initializeThumbRadiusList();
        // penWidths must already be set at this point, otherwise initalizeProgresses dereferences
        // null.
        initalizeProgresses();
    }

    private void setOnSeekBarChangeListeners() {
        for (SeekBar seekBar : seekBarList)
            seekBar.setOnSeekBarChangeListener(this);
    }
    private void unsetOnSeekBarChangeListeners() {
        for (SeekBar seekBar : seekBarList)
            seekBar.setOnSeekBarChangeListener(null);
    }

    private void initializeThumbRadiusList() {
        int[] thumbDrawableIds = new int[] {R.drawable.pen_customize_thumb_1, R.drawable.pen_customize_thumb_2, R.drawable.pen_customize_thumb_3, R.drawable.pen_customize_thumb_4};
        for (int i = 0; i < thumbDrawableIds.length; i++) {
            thumbRadiuses[i] = getResources().getDrawable(thumbDrawableIds[i]).getIntrinsicWidth() / 2;
        }
    }

    public void setPenWidths(int[] penWidths) {
        this.penWidths = penWidths;
        penWidthChangedListener.penWidthChanged(penWidths[seekBarIndex(trackedSeekBar)]);
    }

    public int[] getPenWidths() {
        return penWidths;
    }

    public void initializeToDefault() {
        setPenWidths(PenWidthManager.getDefaultPenWidths(getContext()));
        // Listeners are detached while restoring, so the neighbour clamping and nudging in
        // onProgressChanged cannot shift the default positions.
        unsetOnSeekBarChangeListeners();
        initalizeProgresses();
        setOnSeekBarChangeListeners();
    }

    public void initalizeProgresses() {
        // Runs from last to first so each bar's upper neighbour is already in place when the bar
        // is positioned; otherwise, with listeners attached, bars would clamp against a neighbour
        // still at progress 0. penWidths must not be longer than seekBarList.
        for (int i = penWidths.length - 1; i >= 0; i--) {
            SeekBar seekBar = seekBarList.get(i);
            seekBar.setProgress(widthToProgressGeometric(seekBar, penWidths[i]));
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN first goes to the bar under the finger, which can make it the
                // tracked bar through onStartTrackingTouch. It then falls through so the tracked
                // bar also receives it. Move and up go only to the tracked bar, and every event is
                // reported as consumed.
                getTouchingSeekBar(ev.getX()).dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                trackedSeekBar.dispatchTouchEvent(ev);
                break;
        }
        return true;
    }

    private SeekBar getTouchingSeekBar(float touchedX) {
        // Picks the first bar whose midpoint with the next bar lies right of x. For example, with
        // progresses 100, 300, 500, 700 and x = 250, 250 is not below 200 but is below 400, so the
        // second bar is chosen. Past every midpoint the last bar wins.
        for (int i = 0; i < seekBarList.size() - 1; i++) {
            int progress = seekBarList.get(i).getProgress();
            if (touchedX < (seekBarList.get(i + 1).getProgress() + progress) / 2)
                return seekBarList.get(i);
        }
        return seekBarList.get(seekBarList.size() - 1);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // When a bar is squeezed to within one of its upper bound, the next bar is pushed right by
        // one. That setProgress re-enters this method for the next bar and can cascade up to the
        // last one.
        if (getMinProgress(seekBar) >= getMaxProgress(seekBar) - 1
                && seekBarIndex(seekBar) != seekBarList.size() - 1) {
            SeekBar laterSeekBar = seekBarList.get(seekBarIndex(seekBar) + 1);
            laterSeekBar.setProgress(laterSeekBar.getProgress() + 1);
        }

        // Bounds are exclusive: a bar at or past its max goes to max - 1, and one at or below its
        // min goes to min + 1. With radii 10 and 12 and the first bar at 100, the second bar's min
        // is 122, so a request for 120 ends at 123.
        if (seekBar.getProgress() >= getMaxProgress(seekBar))
            seekBar.setProgress(getMaxProgress(seekBar) - 1);

        if (seekBar.getProgress() <= getMinProgress(seekBar))
            seekBar.setProgress(getMinProgress(seekBar) + 1);
    }

    private int getMaxProgress(SeekBar seekBar) {
        int seekBarIndex = seekBarList.indexOf(seekBar);
        // The last bar is bounded only by its max. Each other bar stops where its thumb would
        // touch the next thumb, at the next bar's progress minus both radii.
        return
                seekBarIndex >= seekBarList.size() - 1
                ? seekBar.getMax()
                : seekBarList.get(seekBarIndex + 1).getProgress() - thumbRadiuses[seekBarIndex] - thumbRadiuses[seekBarIndex + 1];
    }

    private int getMinProgress(SeekBar seekBar) {
        int seekBarIndex = seekBarList.indexOf(seekBar);
        return
                seekBarIndex <= 0
                ? 0
                : seekBarList.get(seekBarIndex - 1).getProgress() + thumbRadiuses[seekBarIndex] + thumbRadiuses[seekBarIndex - 1];
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Moves the selected state to the newly touched bar, so only one bar is selected at a
        // time.
        if (trackedSeekBar != seekBar) {
            if (trackedSeekBar != null)
                trackedSeekBar.setSelected(false);
            trackedSeekBar = seekBar;
            trackedSeekBar.setSelected(true);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The width is computed only on release; intermediate progress changes report nothing to
        // the listener.
        penWidths[seekBarIndex(seekBar)] = progressToWidthGeometric(seekBar);
        penWidthChangedListener.penWidthChanged(penWidths[seekBarIndex(seekBar)]);
    }


    private int seekBarIndex(SeekBar seekBar) {
        return seekBarList.indexOf(seekBar);
    }

    private double getAlpha(int seekBarMax) {
        // Chosen so that progress equal to max gives PEN_MAX and progress 0 gives PEN_MIN; the int
        // difference is divided as a double.
        return (PEN_MAX - PEN_MIN) / Math.pow(seekBarMax, POWER);
    }

    private int progressToWidthGeometric(SeekBar seekBar) {
        double alpha = getAlpha(seekBar.getMax());
        // Computes width = progress^1.8 * alpha + PEN_MIN, truncated. Halfway along, 0.5^1.8 is
        // about 0.287, so with a range of 200 the width is (int)(57.4 + 1) = 58. The low end
        // therefore gets more travel per pixel of width.
        int width =
                (int)(Math.pow(seekBar.getProgress(), POWER) * alpha + PEN_MIN);
        return width;
    }

    private int widthToProgressGeometric(SeekBar seekBar, int width) {
        double alpha = getAlpha(seekBar.getMax());
        // Inverse of progressToWidthGeometric. Both directions truncate, so a width converted to
        // progress and back can come out slightly lower.
        int progress = (int)Math.pow((width - PEN_MIN) / alpha, 1 / POWER);
        return progress;
    }

    public void setPenWidthChangedListener(PenWidthChangedListener penWidthChangedListener) {
        this.penWidthChangedListener = penWidthChangedListener;
    }

    /**
     * Called with the tracked bar's width whenever widths are set and whenever a bar is released.
     */
    public interface PenWidthChangedListener {
        public void penWidthChanged(int penWidth);
    }
}
