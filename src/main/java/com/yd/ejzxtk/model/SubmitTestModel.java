/*
 * Carries one exam submission between Android components as a Parcelable: timing, score, the weida
 * and cuowu item strings, user and exam identifiers, and a creation time. writeToParcel and the
 * Parcel constructor must handle the nine fields in the same order and with the same types,
 * because Parcel data has no field names. CREATOR rebuilds instances through that constructor.
 */
package com.yd.ejzxtk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmitTestModel implements Parcelable {
    /**
     * Stored as a long, like create_time; both go through writeLong and readLong, so no truncation
     * happens across the parcel.
     */
    private long exam_times;
    private int score;
    private String weida_shiti;
    private String cuowu_shiti;
    private String uid;
    private String exam_type;
    private String exam_id;
    private String tid;
    private long create_time;

    public long getExam_times() {
        return exam_times;
    }

    public void setExam_times(long exam_times) {
        this.exam_times = exam_times;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getWeida_shiti() {
        return weida_shiti;
    }

    public void setWeida_shiti(String weida_shiti) {
        this.weida_shiti = weida_shiti;
    }

    public String getCuowu_shiti() {
        return cuowu_shiti;
    }

    public void setCuowu_shiti(String cuowu_shiti) {
        this.cuowu_shiti = cuowu_shiti;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getExam_type() {
        return exam_type;
    }

    public void setExam_type(String exam_type) {
        this.exam_type = exam_type;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is exam_times, score, six strings, then create_time. A new field must be
        // inserted at the same position in the Parcel constructor, or every later field reads
        // shifted data.
        dest.writeLong(this.exam_times);
        dest.writeInt(this.score);
        dest.writeString(this.weida_shiti);
        dest.writeString(this.cuowu_shiti);
        dest.writeString(this.uid);
        dest.writeString(this.exam_type);
        dest.writeString(this.exam_id);
        dest.writeString(this.tid);
        dest.writeLong(this.create_time);
    }

    /**
     * No-argument constructor for building an instance field by field; every field starts at zero
     * or null.
     */
    public SubmitTestModel() {
    }

    protected SubmitTestModel(Parcel in) {
        this.exam_times = in.readLong();
        this.score = in.readInt();
        this.weida_shiti = in.readString();
        this.cuowu_shiti = in.readString();
        this.uid = in.readString();
        this.exam_type = in.readString();
        this.exam_id = in.readString();
        this.tid = in.readString();
        this.create_time = in.readLong();
    }

    public static final Parcelable.Creator<SubmitTestModel> CREATOR = new Parcelable.Creator<SubmitTestModel>() {
        @Override
        public SubmitTestModel createFromParcel(Parcel source) {
            return new SubmitTestModel(source);
        }

        @Override
        public SubmitTestModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new SubmitTestModel[size];
        }
    };
}
