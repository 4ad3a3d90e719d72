/*
 * A quest type that carries an int limit on top of the base QuestModel fields; limit is set only
 * through a constructor and read through getLimit. An instance is either built with a limit or
 * rebuilt from a Parcel, in which case readFromParcel reads limit after the base fields.
 */
package kr.selnoria.doodlr.model;

import android.os.Parcel;
import android.os.Parcelable;

import kr.selnoria.doodlr.R;

public class TimeAttackQuestModel extends QuestModel {
    /**
     * Has no initializer and no setter, so the value read inside the super constructor is kept.
     */
    private int limit;


    public TimeAttackQuestModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * There is no no-argument constructor, so a new instance always gets its limit here, while the
     * base fields start unset.
     */
    public TimeAttackQuestModel(int limit) {
        this.limit = limit;
    }

    // Parcelable implements STARTS from this
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public QuestModel createFromParcel(Parcel src) {
            return new TimeAttackQuestModel(src);
        }

        @Override
        public QuestModel[] newArray(int size) {
            return new TimeAttackQuestModel[size];
        }
    };

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_doodle_quest_timeattack;
    }

    public int getLimit() {
        return limit;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Appended after the base fields, to match the read order in readFromParcel.
        parcel.writeInt(limit);
    }

    @Override
    protected void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        limit = parcel.readInt();
    }
}
