package kr.selnoria.doodlr.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import kr.selnoria.doodlr.R;

/**
 * A simple badge layout with title.
 */
public class BadgeLayout extends RelativeLayout {

    @Bind(R.id.img_badge) ImageView imgBadge;
    @Bind(R.id.text_title) TextView textTitle;

    public BadgeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public BadgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BadgeLayout(Context context) {
        super(context);
        initialize();
    }

    /**
     * Every constructor runs this, so both bound views exist before any setter is called.
     */
    private void initialize() {
        // Inflates the badge layout as children of this view; the binding below needs those views
        // already attached.
        inflate(getContext(), R.layout.layout_badge, this);
        // Binding requires img_badge and text_title to be found, so a layout without them fails
        // here.
        ButterKnife.bind(this, getRootView());
    }

    /**
     * Sets title text.
     *
     * @param title title string
     */
    public void setText(String title) {
        textTitle.setText(title);
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        // Forwards selection so the title's selected state always follows this layout.
        textTitle.setSelected(isSelected);
    }

    /**
     * Sets whether the badge image should be shown.
     *
     * @param visible true if badge should be shown. false otherwise
     */
    public void setBadgeVisible(boolean visible) {
        imgBadge.setVisibility(visible? VISIBLE : GONE);
    }
}
