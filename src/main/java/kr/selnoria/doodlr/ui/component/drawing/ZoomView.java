/*
 * Bordered view measured at the offered size divided by zoomRatio, with the canvas scaled by
 * zoomRatio before drawing. changeZoomRatio re-runs layout so the size follows the new ratio.
 * changeBackgroundColor swaps in a border background colored from a DoodleColorSet.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.model.DoodleColorSet;

/**
 * 확대 미리보기 영역
 */
public class ZoomView extends View {

    private float zoomRatio = 2;

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundResource(R.drawable.background_zoom_border);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Offered 600 by 400 at ratio 2, it measures 300 by 200; the cast truncates any fraction.
        setMeasuredDimension((int) (width / zoomRatio), (int) (height / zoomRatio));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.scale(zoomRatio, zoomRatio);
        super.onDraw(canvas);
    }

    public void changeZoomRatio(float zoomRatio) {
        this.zoomRatio = zoomRatio;
        requestLayout();
    }

    public void changeBackgroundColor(DoodleColorSet doodleColorSet) {
        GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.background_zoom_border);
        gradientDrawable.setColor(doodleColorSet.getZoomBackgroundColor());
        // The stroke width is 1 raw pixel, not scaled by density.
        gradientDrawable.setStroke(1, doodleColorSet.getZoomBorderColor());

        // setBackground exists only from API 16, so older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(gradientDrawable);
        } else {
            setBackgroundDrawable(gradientDrawable);
        }
    }
}
