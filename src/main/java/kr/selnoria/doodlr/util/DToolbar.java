/*
 * Installs a Toolbar as the activity's support action bar and styles it. A custom title TextView
 * replaces the built-in title, and then the navigation icon, an optional background color and a 5
 * dp right padding are applied. The shorter overloads pass null for the icon and color they omit.
 */
package kr.selnoria.doodlr.util;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import kr.selnoria.doodlr.R;

public class DToolbar {
    public static void setStyle(final Toolbar toolbar, String title, Integer navigationIcon, Integer backgroundColor) {
        // The toolbar's context must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) toolbar.getContext();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The title view is optional; layouts without R.id.text_title skip title handling
        // entirely.
        final TextView textTitle = (TextView) toolbar.findViewById(R.id.text_title);

        if (textTitle != null) {
            if (TextUtils.isEmpty(title)) {
                textTitle.setText("");
                textTitle.setVisibility(View.GONE);
            } else {
                textTitle.setText(title);
                textTitle.setVisibility(View.VISIBLE);
                // Selection is what lets a marquee-ellipsized TextView scroll a long title.
                textTitle.setSelected(true);
            }
        }

        if (navigationIcon != null) {
            toolbar.setNavigationIcon(navigationIcon);
        } else {
            // A null icon clears any icon set earlier, whereas a null color below leaves the
            // current background in place.
            toolbar.setNavigationIcon(null);
        }

        if (backgroundColor != null) {
            toolbar.setBackgroundColor(backgroundColor);
        }

        toolbar.setPadding(0, 0, DisplayUtil.dpToPx(toolbar.getContext(), 5), 0);
    }

    public static void setStyle(final Toolbar toolbar, String title, Integer navigationIcon) {
        setStyle(toolbar, title, navigationIcon, null);
    }

    public static void setStyle(final Toolbar toolbar, String title) {
        setStyle(toolbar, title, null, null);
    }
}
