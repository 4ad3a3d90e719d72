/*
 * A quest type with no fields of its own: it parcels only the base QuestModel state and selects
 * the camera quest layout. CREATOR rebuilds an instance through the Parcel constructor, which
 * reads the fields in the same order that writeToParcel writes them.
 */
package kr.selnoria.doodlr.model;

import android.os.Parcel;
import android.os.Parcelable;

import kr.selnoria.doodlr.R;

public class CameraQuestModel extends QuestModel {

    public CameraQuestModel(Parcel parcel) {
        super(parcel);
    }

    public CameraQuestModel() {
    }


    // Parcelable implements STARTS from this : Camera Quest Model 내에 별도로 추가된 attribute는 없기 때문에 super에서 담당한다
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public QuestModel createFromParcel(Parcel src) {
            return new CameraQuestModel(src);
        }

        @Override
        public QuestModel[] newArray(int size) {
            return new CameraQuestModel[size];
        }
    };

    @Override
    public int getLayoutResourceId() {
        // PhotoQuestModel returns this same layout id.
        return R.layout.fragment_doodle_quest_camera;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Nothing is added after the base fields, so the parcel's layout is exactly QuestModel's.
        super.writeToParcel(parcel, flags);
    }

    @Override
    protected void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
    }
}
