/*
 * Starts the manifest's launcher activity and checks that it shows a white canvas, and that it has
 * already saved that blank first cut as the only file in files/doodle.
 */
package kr.selnoria.doodlr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import kr.selnoria.doodlr.ui.component.drawing.CanvasView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensDoodleScreenWithBlankFirstCut() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launch intent, so the test follows whatever the manifest marks
        // as the launcher.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Screens.shot(activity, "launcher");

        Bitmap bitmap = ((CanvasView) activity.findViewById(R.id.canvasView)).getBitmap();
        assertEquals(Color.WHITE, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        File[] cuts = new File(activity.getFilesDir(), "doodle").listFiles();
        assertEquals(1, cuts.length);
        // The cut file is named 0_, then lower-case letters or digits, then .png; the saved image
        // has the canvas's width and is white at its centre.
        assertTrue(cuts[0].getName().matches("0_[0-9a-z]+\\.png"));
        Bitmap saved = BitmapFactory.decodeFile(cuts[0].getPath());
        assertEquals(bitmap.getWidth(), saved.getWidth());
        assertEquals(Color.WHITE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }
}
