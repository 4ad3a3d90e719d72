/*
 * Derives pixel sizes for the drawing screen from the display size and dimension resources.
 * getToolLayoutWidth feeds getSeekBarRadius, which in turn feeds
 * calculateToolLayoutAdditionalHeight. getCanvasSize uses that value when the screen is too short
 * for a full-width canvas. The class also converts between dp and px using the display density.
 */
package kr.selnoria.doodlr.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import kr.selnoria.doodlr.R;

public class DisplayUtil {
    public static Point getDisplaySize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        // Fills point with the display width and height in pixels.
        display.getSize(point);
        return point;
    }

    public static int getSeekBarRadius(Context context) {
        Resources resources = context.getResources();

        // For example, a 1,080 px screen with 20 px tool margins gives a 1,040 px tool layout and
        // a base of 104 px.
        int seekBarWidth = (getToolLayoutWidth(context)) / 10;

        return seekBarWidth + resources.getDimensionPixelSize(R.dimen.draw_tool_layout_side_margin)
                - resources.getDimensionPixelSize(R.dimen.draw_side_margin)
                + resources.getDimensionPixelSize(R.dimen.seekbar_border);
    }

    public static int getToolLayoutWidth(Context context) {
        Point point = getDisplaySize(context);
        int width = point.x;

        Resources resources = context.getResources();
        return width - resources.getDimensionPixelSize(R.dimen.draw_tool_layout_side_margin) * 2;
    }

    /**
     * Normally returns the screen width less the side margins and borders. The result shrinks to
     * fit the height when the full width would leave the preview below a tenth of the usable
     * height.
     */
    public static int getCanvasSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        int additionalToolLayoutHeight = DisplayUtil.calculateToolLayoutAdditionalHeight(context) / 2; //HIGHER & LOWER
        Resources resources = context.getResources();

        int toolLayoutHeight = (int) resources.getDimension(R.dimen.draw_tool_layout_height);

        int displayHeight = displayMetrics.heightPixels - resources.getDimensionPixelSize(R.dimen.toolbar_height);
        int previewMinHeightSize = displayHeight / 10;
        int canvasHeightSize = displayMetrics.widthPixels;
        int canvasLayoutSideMargin = (int) resources.getDimension(R.dimen.draw_side_margin) * 2;
        int previewUpperMargin = (int) resources.getDimension(R.dimen.draw_preview_upper_margin);
        int cartoonViewUpperMargin = (int) resources.getDimension(R.dimen.draw_cartoonview_upper_margin);
        int canvasBorderSize = resources.getDimensionPixelOffset(R.dimen.canvas_border) * 2;

        // This is the height left for the preview if the canvas takes the full width. For example,
        // with 1,400 px of usable height the floor is 140 px. If this value comes to 120 px, the
        // canvas is instead sized from the height left after the minimum preview, the tool layout,
        // half the extra seek bar height and the borders.
        int previewHeight = displayHeight - previewUpperMargin - cartoonViewUpperMargin - (canvasHeightSize - canvasLayoutSideMargin) - toolLayoutHeight;
        if (previewHeight < previewMinHeightSize) {
            int canvasLayoutHeight = displayHeight - previewUpperMargin - previewMinHeightSize - cartoonViewUpperMargin;
            return (canvasLayoutHeight - toolLayoutHeight - additionalToolLayoutHeight) - canvasBorderSize;
        } else {
            return (canvasHeightSize - canvasLayoutSideMargin) - canvasBorderSize;
        }
    }

    public static int calculateToolLayoutAdditionalHeight(Context context) {
        // This is how much the seek bar's diameter exceeds the tool row height; a negative value
        // means the bar fits inside the row.
        return getSeekBarRadius(context) * 2 - context.getResources().getDimensionPixelSize(R.dimen.layout_tool_height);
    }

    public static float pxToDp(Context context, int px) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        float dp = px / metrics.density;
        return dp;
    }

    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // The result is truncated, so 5 dp at density 2.625 gives 13.125 and is stored as 13 px.
        int px = (int) (dp * metrics.density);
        return px;
    }
}
