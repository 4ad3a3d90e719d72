/*
 * A quest type that adds one int, srcSize, to the base QuestModel fields and selects the retouch
 * quest layout. writeToParcel appends the int after the base fields, and readFromParcel reads it
 * back in the same order when the base Parcel constructor calls it.
 */
package kr.selnoria.doodlr.model;

import android.os.Parcel;
import android.os.Parcelable;

import kr.selnoria.doodlr.R;

public class RetouchQuestModel extends QuestModel {

    /**
     * Has no initializer, so the value assigned by readFromParcel inside the super constructor is
     * not reset to zero afterwards.
     */
    private int srcSize;

    public RetouchQuestModel(Parcel parcel) {
        super(parcel);
    }

    public RetouchQuestModel() {
    }


    // Parcelable implements STARTS from this
    // super로 부터 기본 attribute를 복제 전달받고,
    // Retouch Quest Model 특유의 attribute에 대한 복제를 행한다
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public QuestModel createFromParcel(Parcel src) {
            return new RetouchQuestModel(src);
        }

        @Override
        public QuestModel[] newArray(int i) {
            return new RetouchQuestModel[i];
        }
    };

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_doodle_quest_retouch;
    }

    public int getSrcSize() {
        return srcSize;
    }

    public void setSrcSize(int srcSize) {
        this.srcSize = srcSize;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // srcSize follows the base fields: a parcel written here holds four strings, a one-element
        // boolean array, then this int.
        parcel.writeInt(srcSize);
    }

    @Override
    protected void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        // Must read the int after super.readFromParcel, or it would take bytes that belong to the
        // base fields.
        srcSize = parcel.readInt();
    }
}
