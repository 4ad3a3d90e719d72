/*
 * Bundles the colors for one drawing pen (back, fore, a guide color and a thumb border color) and
 * can travel in a Parcel. The guide color is stored as given, and three getters derive variants
 * from it each time they are called, using ColorUtil.makeAlpha with alpha arguments 112, 26 and
 * 204. SAMPLES holds six fixed presets, and defaultDoodlrPen builds one set from resources. Only
 * the back and fore colors can change after construction.
 */
package kr.selnoria.doodlr.model;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.util.ColorUtil;

public class DoodleColorSet implements Parcelable {

    /**
     * The arguments come back-first, but the parcel form stores fore before back, so these two
     * orders must not be mixed up.
     */
    public DoodleColorSet(int backColor, int foreColor, int guideColor, int thumbColor) {
        super();

        this.backColor = backColor;
        this.foreColor = foreColor;
        this.originalGuideColor = guideColor;
        this.thumbColor = thumbColor;
    }

    /**
     * Reads the four ints in the exact order that writeToParcel writes them: fore, back, guide,
     * thumb.
     */
    public DoodleColorSet(Parcel parcel) {
        super();
        this.foreColor = parcel.readInt();
        this.backColor = parcel.readInt();
        this.originalGuideColor = parcel.readInt();
        this.thumbColor = parcel.readInt();
    }

    /**
     * Uses a white back color and a black fore color, and takes both the guide and thumb colors
     * from the seafoam_blue resource.
     */
    public static DoodleColorSet defaultDoodlrPen(Context context) {
        return new DoodleColorSet(Color.WHITE, Color.BLACK,
                context.getResources().getColor(R.color.seafoam_blue),
                context.getResources().getColor(R.color.seafoam_blue));
    }

    /**
     * All six presets pass the same guide color string. Color.parseColor throws
     * IllegalArgumentException on a malformed string, which here would fail class initialization.
     */
    public static final DoodleColorSet[] SAMPLES = new DoodleColorSet[]{
            new DoodleColorSet(Color.parseColor("#ff7c65"), Color.parseColor("#00006a"), Color.parseColor("#6db7db"), Color.parseColor("#4772af")),
            new DoodleColorSet(Color.parseColor("#3b253a"), Color.parseColor("#ff9e39"), Color.parseColor("#6db7db"), Color.parseColor("#4992d3")),
            new DoodleColorSet(Color.parseColor("#f24f3e"), Color.parseColor("#378715"), Color.parseColor("#6db7db"), Color.parseColor("#8dc1e6")),
            new DoodleColorSet(Color.parseColor("#f4efdb"), Color.parseColor("#b6c7c6"), Color.parseColor("#6db7db"), Color.parseColor("#4772af")),
            new DoodleColorSet(Color.parseColor("#adbd33"), Color.parseColor("#dee763"), Color.parseColor("#6db7db"), Color.parseColor("#4772af")),
            new DoodleColorSet(Color.parseColor("#176795"), Color.parseColor("#bbd8d0"), Color.parseColor("#6db7db"), Color.parseColor("#6db8db")),
    };

    /**
     * backColor and foreColor are the only colors with setters; guide and thumb are final once the
     * object is built.
     */
    private int backColor;


    private int foreColor;

    public int getBackColor() {
        return backColor;
    }

    public int getForeColor() {
        return foreColor;
    }


    /**
     * The getter recomputes from this raw value with alpha argument 112 on every call, so no
     * derived color is stored; getOriginalGuideColor returns the raw value unchanged.
     */
    private final int originalGuideColor;//drawguide 3등분 선과 pen thumb에 적용된다
    public int getGuideColor() {
        return ColorUtil.makeAlpha(112, originalGuideColor);
    }


    private final int thumbColor;//pen thumb border에 적용된다
    public int getThumbColor() {
        return thumbColor;
    }


    /**
     * Derived from the guide color with alpha argument 26, the lowest of the three derived colors.
     */
    public int getZoomBackgroundColor() {
        return ColorUtil.makeAlpha(26, originalGuideColor);
    }


    /**
     * Derived from the guide color with alpha argument 204, the highest of the three.
     */
    public int getZoomBorderColor() {
        return ColorUtil.makeAlpha(204, originalGuideColor);
    }

    public int getOriginalGuideColor() {
        return originalGuideColor;
    }

    public void setForeColor(int foreColor) {
        this.foreColor = foreColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fore is written before back, the reverse of the public constructor's argument order; the
        // Parcel constructor reads them in this order.
        dest.writeInt(foreColor);
        dest.writeInt(backColor);
        dest.writeInt(originalGuideColor);
        dest.writeInt(thumbColor);
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        public DoodleColorSet createFromParcel(Parcel in) {
            return new DoodleColorSet(in);
        }

        public DoodleColorSet[] newArray(int size) {
            return new DoodleColorSet[size];
        }
    };


}
