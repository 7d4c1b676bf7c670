/*
 * Describes one exam for passing between Android components: id, exam_time, exam_score, begin and
 * end times kept as Strings, and a title. It is a Parcelable whose writeToParcel and Parcel
 * constructor must list the six fields in matching order, three ints and then three strings.
 * CREATOR reads new instances back through that constructor.
 */
package com.yd.ejzxtk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TestIntroModel implements Parcelable {
    private int id;
    private int exam_time;
    private int exam_score;
    /**
     * Begin and end times are kept as unparsed Strings, so no date format is enforced here.
     */
    private String exam_bgtime;
    private String exam_egtime;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExam_time() {
        return exam_time;
    }

    public void setExam_time(int exam_time) {
        this.exam_time = exam_time;
    }

    public int getExam_score() {
        return exam_score;
    }

    public void setExam_score(int exam_score) {
        this.exam_score = exam_score;
    }

    public String getExam_bgtime() {
        return exam_bgtime;
    }

    public void setExam_bgtime(String exam_bgtime) {
        this.exam_bgtime = exam_bgtime;
    }

    public String getExam_egtime() {
        return exam_egtime;
    }

    public void setExam_egtime(String exam_egtime) {
        this.exam_egtime = exam_egtime;
    }

    public TestIntroModel() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, hence zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is id, exam_time, exam_score, exam_bgtime, exam_egtime, title. Swapping two
        // int writes would silently swap their values on read, since Parcel keeps no names.
        dest.writeInt(this.id);
        dest.writeInt(this.exam_time);
        dest.writeInt(this.exam_score);
        dest.writeString(this.exam_bgtime);
        dest.writeString(this.exam_egtime);
        dest.writeString(this.title);
    }

    protected TestIntroModel(Parcel in) {
        this.id = in.readInt();
        this.exam_time = in.readInt();
        this.exam_score = in.readInt();
        this.exam_bgtime = in.readString();
        this.exam_egtime = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<TestIntroModel> CREATOR = new Parcelable.Creator<TestIntroModel>() {
        @Override
        public TestIntroModel createFromParcel(Parcel source) {
            return new TestIntroModel(source);
        }

        @Override
        public TestIntroModel[] newArray(int size) {
            return new TestIntroModel[size];
        }
    };
}
