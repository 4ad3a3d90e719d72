/*
 * Draws an activity's decor view into an ARGB bitmap of the same size and saves it as a PNG under
 * target/screens, relative to the working directory; a later shot with the same name overwrites
 * the earlier one.
 */
package kr.selnoria.doodlr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes what an activity's window shows to target/screens/<name>.png.
 */
public class Screens {
    public static void shot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap() throws if the width or height is 0, so the activity must already be laid
        // out, as setup() does.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
