/*
 * Wraps Glide requests that load image URLs into ImageViews as bitmaps, each with a PNG encoder at
 * quality 100 for the bitmaps Glide writes to its disk cache. Profile loads use a default avatar
 * placeholder without animation. Cut loads fade in over a grey placeholder. The progress bar
 * variants make the bar visible before the request and hand it to GlideVisibilityListener.
 * Requests started with a Fragment are tied by Glide to that fragment's lifecycle.
 */
package kr.selnoria.doodlr.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import kr.selnoria.doodlr.R;

public class Dlide {

    public static void loadProfile(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url)
                .asBitmap()
                .placeholder(R.drawable.profile_default)
                .dontAnimate()
                .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                .into(imageView);
    }

    public static void loadProfile(Context context, String url, ImageView imageView) {
        // The context must be an Activity, or this cast throws. Nothing is loaded once the
        // activity is finishing.
        if (!((Activity) context).isFinishing()) {
            Glide.with(context).load(url)
                    .asBitmap()
                    .placeholder(R.drawable.profile_default)
                    .dontAnimate()
                    .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                    .into(imageView);
        }
    }

    /**
     * Skips both the memory and disk caches, so every call fetches the URL again.
     */
    public static void loadCutWithoutCache(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment)
                .load(url)
                .asBitmap()
                .animate(new GlideFadeInAnimator())
                .placeholder(R.drawable.color_charcoal_grey_ten)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                .into(imageView);
    }

    public static void loadRoundedCutWithProgressBar(Fragment fragment, String url, ImageView imageView, final ProgressBar progressBar) {
        // The corner radius in pixels comes from card_inner_radius. With margin 0 and
        // CornerType.TOP, only the top two corners are rounded.
        int radius = fragment.getResources().getDimensionPixelOffset(R.dimen.card_inner_radius);

        // progressBar may be null here; the bar is shown only when one is given.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        Glide.with(fragment)
                .load(url)
                .asBitmap()
                .animate(new GlideFadeInAnimator())
                .placeholder(R.drawable.color_charcoal_grey_ten)
                .listener(new GlideVisibilityListener(progressBar))
                .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                .transform(new RoundedCornersTransformation(fragment.getContext(), radius, 0, RoundedCornersTransformation.CornerType.TOP))
                .into(imageView);
    }

    public static void loadCutWithProgressBar(Fragment fragment, String url, ImageView imageView, final ProgressBar progressBar) {
        fragment.getResources().getDimensionPixelOffset(R.dimen.card_inner_radius);

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        Glide.with(fragment)
                .load(url)
                .asBitmap()
                .animate(new GlideFadeInAnimator())
                .placeholder(R.drawable.color_charcoal_grey_ten)
                .listener(new GlideVisibilityListener(progressBar))
                .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                .into(imageView);
    }

    public static void loadCenterCroppedCutWithProgressBar(Fragment fragment, String url, ImageView imageView, final ProgressBar progressBar) {
        // Unlike the other progress variants, this method uses progressBar without a null check,
        // so callers must pass a non-null bar.
        progressBar.setVisibility(View.VISIBLE);

        // centerCrop scales the bitmap to fill the ImageView and trims whatever overflows.
        Glide.with(fragment).load(url)
                .asBitmap()
                .centerCrop()
                .animate(new GlideFadeInAnimator())
                .placeholder(R.drawable.color_charcoal_grey_ten)
                .listener(new GlideVisibilityListener(progressBar))
                .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                .into(imageView);
    }
}
