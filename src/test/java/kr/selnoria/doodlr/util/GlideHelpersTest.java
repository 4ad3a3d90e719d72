/*
 * Robolectric tests for the Dlide image loaders and GlideFadeInAnimator. Before each test a
 * fragment with no view is added to a tutorial activity, and a 40×40 solid red PNG is written to
 * the files directory, its file URI kept in image. Target image views are placed in the activity
 * at 100×100 and remember the resource of the first drawable they get, which is the placeholder.
 * loaded polls until a bitmap not made from a resource shows up, waiting for Glide's threads, and
 * returns it so the tests can check pixels.
 */
package kr.selnoria.doodlr.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.Ui;
import kr.selnoria.doodlr.ui.activity.TutorialActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlideHelpersTest {
    private AppCompatActivity activity;
    private final Fragment fragment = new Fragment();
    private String image;

    @Before
    public void startFragmentAndWriteImage() throws Exception {
        activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // Added by tag with no container, so the fragment has no view but is attached to the
        // activity.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "loader").commit();
        // Runs the commit at once, so the fragment is attached before any test uses it.
        activity.getSupportFragmentManager().executePendingTransactions();

        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(activity.getFilesDir(), "cut.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI string is the form each loader takes as its image.
        image = Uri.fromFile(file).toString();
    }

    private <T extends View> T shown(T view) {
        // Views get a fixed 100×100 size inside the activity's content, so each target has a size
        // to load into.
        activity.addContentView(view, new ViewGroup.LayoutParams(100, 100));
        return view;
    }

    /** An image view that remembers the resource of the first drawable it was given. */
    private static class Target extends ImageView {
        /**
         * -1 means that no drawable has been set yet.
         */
        int firstResource = -1;

        Target(Context context) {
            super(context);
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            // Null drawables are ignored, and only the first one is recorded.
            if (firstResource == -1 && drawable != null) {
                firstResource = shadowOf(drawable).getCreatedFromResId();
            }
            super.setImageDrawable(drawable);
        }
    }

    private Target target() {
        return shown(new Target(activity));
    }

    private ProgressBar progressBar() {
        return shown(new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal));
    }

    /** The loaded image: a bitmap drawable that no resource made. */
    private static Bitmap loaded(ImageView view) throws Exception {
        // Placeholders are created from a resource (id > 0) and the decoded image is not, so this
        // condition is true only once the real image has arrived; waitFor gives up after about 500
        // tries of 10 ms.
        Ui.waitFor(() -> view.getDrawable() instanceof BitmapDrawable && shadowOf(view.getDrawable()).getCreatedFromResId() <= 0);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void loadersShowPlaceholderThenTheImage() throws Exception {
        Target profile = target();
        Dlide.loadProfile(fragment, image, profile);
        // The centre pixel of the decoded image is the red written in setup.
        assertEquals(Color.RED, loaded(profile).getPixel(20, 20));
        // The profile loader shows profile_default until the image arrives.
        assertEquals(R.drawable.profile_default, profile.firstResource);

        Target profileOfActivity = target();
        // The same loader called with the activity instead of the fragment.
        Dlide.loadProfile(activity, image, profileOfActivity);
        // Loaded before, the image comes from the memory cache without a placeholder.
        assertEquals(Color.RED, loaded(profileOfActivity).getPixel(20, 20));

        Target cut = target();
        Dlide.loadCutWithoutCache(fragment, image, cut);
        assertEquals(Color.RED, loaded(cut).getPixel(20, 20));
        // The cut loader uses color_charcoal_grey_ten as its placeholder.
        assertEquals(R.drawable.color_charcoal_grey_ten, cut.firstResource);
    }

    @Test
    public void fadeInAnimatorFadesFromClearToOpaqueInHalfASecond() {
        View view = shown(new View(activity));
        new GlideFadeInAnimator().animate(view);
        Animation animation = view.getAnimation();
        Transformation transformation = new Transformation();
        animation.getTransformation(0, transformation);
        // At 0 ms the view is fully clear.
        assertEquals(0f, transformation.getAlpha(), 0.01);
        animation.getTransformation(250, transformation);
        // Halfway, at 250 ms, alpha is 0.5, within 0.01.
        assertEquals(0.5f, transformation.getAlpha(), 0.01);
        animation.getTransformation(500, transformation);
        // At 500 ms the fade is complete.
        assertEquals(1f, transformation.getAlpha(), 0.01);
    }

    @Test
    public void progressBarGoesOnSuccessAndOnFailure() throws Exception {
        Target cut = target();
        ProgressBar progress = progressBar();
        // Hidden first, so the VISIBLE below shows that the loader itself turned the bar on.
        progress.setVisibility(View.GONE);
        Dlide.loadCutWithProgressBar(fragment, image, cut, progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(Color.RED, loaded(cut).getPixel(20, 20));
        assertEquals(R.drawable.color_charcoal_grey_ten, cut.firstResource);
        // Once the image has loaded, the bar is hidden again.
        assertEquals(View.GONE, progress.getVisibility());

        Target missing = target();
        ProgressBar failing = progressBar();
        // Pointing at a file that was never written makes the load fail.
        Dlide.loadCenterCroppedCutWithProgressBar(fragment, image.replace("cut.png", "none.png"), missing, failing);
        Ui.waitFor(() -> failing.getVisibility() == View.GONE);
        // After the failure the bar is hidden and the view shows color_charcoal_grey_ten.
        assertEquals(R.drawable.color_charcoal_grey_ten, shadowOf(missing.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void roundedLoaderLeavesOnlyTheTopCornersTransparent() throws Exception {
        Target cut = target();
        // A null progress bar is accepted.
        Dlide.loadRoundedCutWithProgressBar(fragment, image, cut, null);
        Bitmap rounded = loaded(cut);
        int last = rounded.getWidth() - 1;
        // Both top corners are cut away to transparent.
        assertEquals(Color.TRANSPARENT, rounded.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, rounded.getPixel(last, 0));
        // Both bottom corners keep the red, so only the top corners are rounded.
        assertEquals(Color.RED, rounded.getPixel(0, last));
        assertEquals(Color.RED, rounded.getPixel(last, last));
        // The middle of the top edge is still red, so the rounding is confined to the corners.
        assertEquals(Color.RED, rounded.getPixel(last / 2, 0));
    }
}
