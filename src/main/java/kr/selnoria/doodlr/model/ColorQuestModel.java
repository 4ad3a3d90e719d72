/*
 * A quest type that adds one DoodleColorSet to the base QuestModel fields. writeToParcel appends
 * the color set after the base fields. readFromParcel, which the base constructor calls, reads it
 * back in that same order. CREATOR rebuilds instances through that Parcel constructor.
 */
package kr.selnoria.doodlr.model;

import android.os.Parcel;
import android.os.Parcelable;

import kr.selnoria.doodlr.R;

public class ColorQuestModel extends QuestModel {

    /**
     * Has no initializer, so the value that readFromParcel assigns inside the super constructor is
     * not overwritten afterwards. It stays null unless it is set or read from a parcel.
     */
    private DoodleColorSet doodleColorSet;

    public ColorQuestModel(Parcel parcel) {
        super(parcel);
    }

    public ColorQuestModel() {
    }


    // Parcelable implements STARTS from this
    // super로 부터 기본 attribute를 복제 전달받고,
    // Color Quest Model 특유의 attribute에 대한 복제를 행한다
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public QuestModel createFromParcel(Parcel src) {
            return new ColorQuestModel(src);
        }

        @Override
        public QuestModel[] newArray(int i) {
            return new ColorQuestModel[i];
        }
    };

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_doodle_quest_color;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Must come after super.writeToParcel, to match the read order in readFromParcel.
        parcel.writeParcelable(doodleColorSet, 0);
    }

    @Override
    protected void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        // Passing DoodleColorSet's class loader lets readParcelable find that class's CREATOR when
        // it unparcels the object.
        doodleColorSet = parcel.readParcelable(DoodleColorSet.class.getClassLoader());
    }

    public DoodleColorSet getDoodleColorSet() {
        return doodleColorSet;
    }

    public void setDoodleColorSet(DoodleColorSet doodleColorSet) {
        this.doodleColorSet = doodleColorSet;
    }
}
