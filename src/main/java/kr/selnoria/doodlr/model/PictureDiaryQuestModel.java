/*
 * A quest type that adds one int, srcSize, to the base QuestModel fields and selects the picture
 * diary layout. The int is written after the base fields and read back in that order by
 * readFromParcel, which the base Parcel constructor calls. CREATOR rebuilds instances through that
 * constructor.
 */
package kr.selnoria.doodlr.model;

import android.os.Parcel;
import android.os.Parcelable;

import kr.selnoria.doodlr.R;

public class PictureDiaryQuestModel extends QuestModel {

    /**
     * Has no initializer, so the value read inside the super constructor survives field
     * initialization.
     */
    private int srcSize;

    public PictureDiaryQuestModel(Parcel parcel) {
        super(parcel);
    }

    public PictureDiaryQuestModel() {
    }


    // Parcelable implements STARTS from this
    // super로 부터 기본 attribute를 복제 전달받고,
    // Picture Diary Quest Model 특유의 attribute에 대한 복제를 행한다
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public QuestModel createFromParcel(Parcel src) {
            return new PictureDiaryQuestModel(src);
        }

        @Override
        public QuestModel[] newArray(int i) {
            return new PictureDiaryQuestModel[i];
        }
    };

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_doodle_quest_picture_diary;
    }

    public int getSrcSize() {
        return 1;
    }

    public void setSrcSize(int srcSize) {
        this.srcSize = srcSize;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Written last, to match readFromParcel, which reads the base fields first and then this
        // int.
        parcel.writeInt(srcSize);
    }

    @Override
    protected void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        srcSize = parcel.readInt();
    }
}
