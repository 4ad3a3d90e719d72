/*
 * Square overlay that lets one TextView be dragged, pinch-resized and rotated. Each touch event
 * goes to three detectors in turn. Their listeners write the shared moveX, moveY, rotationDegrees
 * and textSize state straight onto the TextView. setDoodleColorSet must run before
 * invertTextColor. initTextVariable returns size, rotation and position to their defaults.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.model.DoodleColorSet;
import kr.selnoria.doodlr.ui.component.drawing.gesture.MoveGestureDetector;
import kr.selnoria.doodlr.ui.component.drawing.gesture.RotateGestureDetector;

public class TextLayout extends FrameLayout {

    private static final float TEXT_SIZE_MIN = 10;
    private static final float TEXT_SIZE_MAX = 100;
    private static final float TEXT_SIZE_DEFAULT = 35;

    private DoodleColorSet doodleColorSet;
    @Bind(R.id.text_adding) TextView textAdding;

    private MoveGestureDetector moveGestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private RotateGestureDetector rotateGestureDetector;

    /**
     * Last clamped top-left of the text view in layout pixels, written by the move listener.
     */
    private int moveX, moveY;
    /**
     * textSize holds the current text size in sp.
     */
    private float rotationDegrees, textSize;

    public TextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.moveGestureDetector = new MoveGestureDetector(getContext(), new DoodlrMoveGestureListener());
        this.scaleGestureDetector = new ScaleGestureDetector(getContext(), new DoodlrScaleGestureListener());
        this.rotateGestureDetector = new RotateGestureDetector(getContext(), new DoodlrRotateGestureListener());

        inflate(getContext(), R.layout.layout_text, this);
        // Binding must follow inflate, and initTextVariable must follow binding because it writes
        // to textAdding.
        ButterKnife.bind(this);

        // During construction the layout is not yet measured, so getWidth and getHeight return 0
        // and the text starts at the top-left corner.
        initTextVariable();
        textAdding.setTypeface(Typeface.DEFAULT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Square whose side is the offered width.
        setMeasuredDimension(width, width);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches all three detectors, so one two-finger gesture can move, scale and
        // rotate at once. Returning true keeps the rest of the gesture coming to this view.
        super.onTouchEvent(event);
        moveGestureDetector.onTouchEvent(event);
        scaleGestureDetector.onTouchEvent(event);
        rotateGestureDetector.onTouchEvent(event);

        return true;
    }

    public void initTextVariable() {
        rotationDegrees = 0.0f;
        textSize = TEXT_SIZE_DEFAULT;
        moveX = getWidth() / 2;
        moveY = getHeight() / 2;

        textAdding.setTextSize(TEXT_SIZE_DEFAULT);
        textAdding.setX(getWidth() / 2);
        textAdding.setY(getHeight() / 2);
        textAdding.setRotation(0.0f);
    }

    public void setText(String text) {
        textAdding.setText(text);
    }

    public void setDoodleColorSet(DoodleColorSet doodleColorSet) {
        this.doodleColorSet = doodleColorSet;
        textAdding.setTextColor(doodleColorSet.getForeColor());
    }

    /**
     * Toggles between the set's fore and back colors; any other current color switches to the fore
     * color.
     */
    public void invertTextColor() {
        if(textAdding.getCurrentTextColor() == doodleColorSet.getForeColor()) {
            textAdding.setTextColor(doodleColorSet.getBackColor());
        } else {
            textAdding.setTextColor(doodleColorSet.getForeColor());
        }
    }

    public TextView getTextAdding() {
        return textAdding;
    }

    //Classes for listeners
    private class DoodlrScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // The raw factor is pulled toward 1 to slow resizing. A factor of 1.2 becomes 1.01, so
            // size 35 grows to 35.35, which is then clamped to 10..100.
            textSize *= makeCloserToSpecificNumber(scaleGestureDetector.getScaleFactor(), 1 , 0.05f);
            textSize = Math.max(TEXT_SIZE_MIN, Math.min(textSize, TEXT_SIZE_MAX));

            textAdding.setTextSize(textSize);
            // Returning true makes the detector measure each factor from the previous event's
            // span, so a pinch held at one spread keeps the size.
            return true;
        }

        private float makeCloserToSpecificNumber(float number, int closerTo, float amount)
        {
            return (number - closerTo) * amount + closerTo;
        }
    }

    private class DoodlrMoveGestureListener extends MoveGestureDetector.SimpleOnMoveGestureListener
    {
        @Override
        public boolean onMove(MoveGestureDetector detector)
        {
            PointF focusDelta = detector.getFocusDelta();

            // New top-left is the current position plus the focus movement since the previous
            // event.
            moveX =  (int)(textAdding.getX() + focusDelta.x);
            moveY =  (int)(textAdding.getY() + focusDelta.y);

            // Clamps so the text's centre stays inside the layout: a 100-wide text in a 1000-wide
            // layout may sit at x -50 to 950.
            moveX = Math.max(-(textAdding.getWidth() / 2), Math.min(moveX, getWidth() - (textAdding.getWidth() / 2)));
            moveY = Math.max(-(textAdding.getHeight() / 2), Math.min(moveY, getHeight() - (textAdding.getHeight() / 2)));

            textAdding.setX(moveX);
            textAdding.setY(moveY);
            return true;
        }
    }

    private class DoodlrRotateGestureListener extends RotateGestureDetector.SimpleOnRotateGestureListener {

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // The folded delta is scaled by 1.5 and subtracted, so the text turns 1.5 times the
            // detector's delta with its sign inverted.
            rotationDegrees -= adjustAngleRange(detector.getRotationDegreesDelta()) * 1.5;
            textAdding.setRotation(rotationDegrees);
            return true;
        }

        /**
         * Deltas beyond ±180 are folded back: 350 gives -10, and -350 gives 10.
         */
        private double adjustAngleRange(double angle)
        {
            if(angle > 180) {
                angle = angle - 360;
            } else if(angle < -180) {
                angle = 360 + angle;
            }
            return angle;
        }
    }
}
