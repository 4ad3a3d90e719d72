/*
 * Base for the quest types: it holds an id, a hash tag, start and end date strings and an
 * activated flag, and defines the parcel layout that subclasses extend. Subclass Parcel
 * constructors call the Parcel constructor here, which dispatches to the overridden
 * readFromParcel. Overrides read the base fields first through super and then their own, mirroring
 * writeToParcel. Subclasses choose their screen through getLayoutResourceId.
 */
package kr.selnoria.doodlr.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Retouch 등 다른 종류의 Quest를 위해 Item을 overriding 하기 위한 base Class
 * (Quest와 RetouchQuest는 같은게 기본적으로 같아야 할 듯)
 */
public abstract class QuestModel implements Parcelable {

    
    protected String id;
    protected String hashTag;
    protected String startDate;
    protected String endDate;
    protected boolean activated;
    public static final String SOURCE_IMAGE_NAME_PREFIX = "src_";

    public QuestModel() {
    }

    public QuestModel(Parcel parcel) {
        // Runs before subclass field initializers, so subclasses must not give their parceled
        // fields initial values, or those values would overwrite what was just read.
        readFromParcel(parcel);
    }

    public String getId() {
        return id;
    }

    public String getHashTag() {
        return hashTag;
    }

    public abstract int getLayoutResourceId();


    // Parcelable implements STARTS from this
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(hashTag);
        parcel.writeString(startDate);
        parcel.writeString(endDate);
        // The flag is written as a one-element boolean array, so the reader must read it back the
        // same way, with an array of length 1.
        parcel.writeBooleanArray(new boolean[]{activated});
    }

    /**
     * 상속한 클래스에서 각자 필요한 나머지 변수를 추가로 읽어온다
     *
     * @param parcel
     */
    protected void readFromParcel(Parcel parcel) {
        id = parcel.readString();
        hashTag = parcel.readString();
        startDate = parcel.readString();
        endDate = parcel.readString();
        // readBooleanArray fills a caller-supplied array and throws if its length differs from the
        // written length, which is 1 here.
        boolean[] activatedArray = new boolean[1];
        parcel.readBooleanArray(activatedArray);
        activated = activatedArray[0];
    }

    public boolean isActivated() {
        return activated;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHashTag(String hashTag) {
        this.hashTag = hashTag;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public boolean equals(Object o) {
        // Compares by id only. Callers must pass a QuestModel and this id must be non-null, or a
        // ClassCastException or NullPointerException results.
        return this.id.equals(((QuestModel) o).getId());
    }
}
