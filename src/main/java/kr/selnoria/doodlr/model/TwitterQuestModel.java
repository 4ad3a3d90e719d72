/*
 * A quest type that adds an optional trend string, which is parceled after the base fields and
 * appended to the hash tag when present. CREATOR rebuilds instances through the Parcel
 * constructor, and the base class then calls the readFromParcel override here.
 */
package kr.selnoria.doodlr.model;

import android.os.Parcel;
import android.os.Parcelable;

import kr.selnoria.doodlr.R;

public class TwitterQuestModel extends QuestModel {


    public TwitterQuestModel(Parcel parcel) {
        super(parcel);
    }

    public TwitterQuestModel() {
    }

    /**
     * Has no initializer, so the trend that readFromParcel sets inside super(parcel) is kept.
     */
    private String trend;


    public String getHashTag() {
        // For example, hashTag "#a" with trend "#b" gives "#a #b", and with a null trend gives
        // "#a". A null base hashTag becomes the text "null" through string concatenation.
        return super.getHashTag() + (trend == null ? "" : " " + trend);
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }

    public String getTrend() {
        return trend;
    }


    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public QuestModel createFromParcel(Parcel src) {
            return new TwitterQuestModel(src);
        }


        @Override
        public QuestModel[] newArray(int size) {
            return new TwitterQuestModel[size];
        }

    };

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_doodle_quest_twitter;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // writeString accepts null and readString returns it as null, so an absent trend survives
        // the round trip.
        parcel.writeString(trend);
    }

    @Override
    protected void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        trend = parcel.readString();
    }


    public boolean hasHashTag() {
        // True only when trend is set and contains a '#' anywhere; the base hashTag is not
        // checked.
        return trend != null && trend.contains("#");
    }
}
