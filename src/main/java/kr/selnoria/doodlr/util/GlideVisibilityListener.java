/*
 * Hides the given view when a Glide bitmap request finishes, whether it loaded or failed; with a
 * null view both callbacks do nothing.
 */
package kr.selnoria.doodlr.util;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideVisibilityListener implements RequestListener<String, Bitmap> {

    private View view;

    public GlideVisibilityListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        if (this.view != null) {
            this.view.setVisibility(View.GONE);
        }
        // Returning false leaves Glide's normal handling in place, so the target still gets its
        // bitmap or error placeholder.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (this.view != null) {
            this.view.setVisibility(View.GONE);
        }
        return false;
    }
}
