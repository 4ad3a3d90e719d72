package kr.selnoria.doodlr;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives views the way a finger does, and waits for work posted to the main thread or done by
 * Glide's threads.
 */
public class Ui {
    /**
     * Preference reads that the app does on RxJava's io scheduler run at once, so their result is
     * on the main looper when idle() runs it.
     */
    public static void readPreferencesAtOnce() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Sends one event with a finger at each (x, y) pair, in the view's own coordinates.
     */
    public static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /**
     * One finger goes down at the first point, moves through the others in steps of at most 10
     * px, and goes up at the last.
     */
    public static void drag(View view, float... xy) {
        touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            slide(view, xy[i - 2], xy[i - 1], xy[i], xy[i + 1]);
        }
        touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    /**
     * Moves one finger that is down from (fromX, fromY) to (toX, toY) in steps of at most 10 px.
     */
    public static void slide(View view, float fromX, float fromY, float toX, float toY) {
        int steps = (int) Math.ceil(Math.max(Math.abs(toX - fromX), Math.abs(toY - fromY)) / 10);
        for (int step = 1; step <= steps; step++) {
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / steps, fromY + (toY - fromY) * step / steps);
        }
    }

    public static void tap(View view) {
        drag(view, view.getWidth() / 2f, view.getHeight() / 2f);
        // ButterKnife takes a second click only after its debounce is reset on the main looper.
        idle();
    }

    /**
     * Two fingers go down at (x0, y0) and (x1, y1), move in ten steps to (x2, y2) and (x3, y3),
     * and go up one after the other.
     */
    public static void twoFingers(View view, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x0, y0, x1, y1);
        for (int step = 1; step <= 10; step++) {
            touch(view, MotionEvent.ACTION_MOVE,
                    x0 + (x2 - x0) * step / 10, y0 + (y2 - y0) * step / 10,
                    x1 + (x3 - x1) * step / 10, y1 + (y3 - y1) * step / 10);
        }
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x2, y2, x3, y3);
        touch(view, MotionEvent.ACTION_UP, x2, y2);
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Picks an item of the latest list dialog, as a tap on that row does.
     */
    public static void chooseItem(int which) {
        AlertDialog dialog = (AlertDialog) dialog();
        dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    public static void pressButton(int whichButton) {
        ((AlertDialog) dialog()).getButton(whichButton).performClick();
        idle();
    }

    public static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static boolean isDark(int color) {
        return Color.red(color) < 80 && Color.green(color) < 80 && Color.blue(color) < 80;
    }
}
