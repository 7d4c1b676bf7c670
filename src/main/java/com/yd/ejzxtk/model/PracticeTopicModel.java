/*
 * Holds one question, with answer_a to answer_d, the answer and the introduction, plus the user's
 * own state on it, and carries it between screens as a Parcelable. writeToParcel writes every
 * field in declaration order, and the Parcel constructor reads them back the same way, so status
 * and answer_sel survive the trip along with the server fields. An object rebuilt from a Parcel is
 * a new instance, so in-place changes to it do not reach the original.
 */
package com.yd.ejzxtk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable question. type is 1 判断, 2 单选, 3 多选; answer holds the correct letters sorted
 * ("AC"). status (0 unanswered, 1 right, 2 wrong) and answer_sel are client state, changed in
 * place by the question pages; is_collection 0 means not bookmarked.
 */
public class PracticeTopicModel implements Parcelable {
    private String sid;
    private String kid;
    private int type;
    private String title;
    private String answer_a;
    private String answer_b;
    private String answer_c;
    private String answer_d;
    /**
     * If answer_sel is compared to answer as text, a multiple-choice pick must be put in the same
     * sorted order: choosing C then A has to become "AC", since "CA" would not match.
     */
    private String answer;
    private String introduction;
    private int is_collection;
    /**
     * A new object starts with status 0, the unanswered value.
     */
    private int status;
    /**
     * Null until a choice is stored; writeString and readString carry null through a Parcel
     * unchanged.
     */
    private String answer_sel;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswer_a() {
        return answer_a;
    }

    public void setAnswer_a(String answer_a) {
        this.answer_a = answer_a;
    }

    public String getAnswer_b() {
        return answer_b;
    }

    public void setAnswer_b(String answer_b) {
        this.answer_b = answer_b;
    }

    public String getAnswer_c() {
        return answer_c;
    }

    public void setAnswer_c(String answer_c) {
        this.answer_c = answer_c;
    }

    public String getAnswer_d() {
        return answer_d;
    }

    public void setAnswer_d(String answer_d) {
        this.answer_d = answer_d;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAnswer_sel() {
        return answer_sel;
    }

    public void setAnswer_sel(String answer_sel) {
        this.answer_sel = answer_sel;
    }

    /**
     * Empty constructor for filling with setters; the Strings start null and the ints start at 0.
     */
    public PracticeTopicModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sid);
        dest.writeString(this.kid);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.answer_a);
        dest.writeString(this.answer_b);
        dest.writeString(this.answer_c);
        dest.writeString(this.answer_d);
        dest.writeString(this.answer);
        dest.writeString(this.introduction);
        // The last three writes are the client-side fields. A new field has to be added at the
        // same position here and in the Parcel constructor.
        dest.writeInt(this.is_collection);
        dest.writeInt(this.status);
        dest.writeString(this.answer_sel);
    }

    /**
     * Reads follow the writes one to one. Swapping two adjacent string reads, such as answer_a and
     * answer_b, would not fail, but it would exchange their texts.
     */
    protected PracticeTopicModel(Parcel in) {
        this.sid = in.readString();
        this.kid = in.readString();
        // type is the one int between strings; reading it with readString would misalign every
        // later field.
        this.type = in.readInt();
        this.title = in.readString();
        this.answer_a = in.readString();
        this.answer_b = in.readString();
        this.answer_c = in.readString();
        this.answer_d = in.readString();
        this.answer = in.readString();
        this.introduction = in.readString();
        this.is_collection = in.readInt();
        this.status = in.readInt();
        this.answer_sel = in.readString();
    }

    /**
     * The Android framework looks up this static CREATOR to rebuild questions, and through
     * newArray arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<PracticeTopicModel> CREATOR = new Parcelable.Creator<PracticeTopicModel>() {
        @Override
        public PracticeTopicModel createFromParcel(Parcel source) {
            return new PracticeTopicModel(source);
        }

        @Override
        public PracticeTopicModel[] newArray(int size) {
            return new PracticeTopicModel[size];
        }
    };
}
