/*
 * Carries one practice category between screens as a Parcelable. writeToParcel flattens kid, name
 * and shiti_count, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same order.
 */
package com.yd.ejzxtk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable practice category; kid is the subject id handed to PracticeActivity, shiti_count the
 * number of questions in it.
 */
public class ClassifyModel implements Parcelable {
    private String kid;
    private String name;
    private int shiti_count;

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShiti_count() {
        return shiti_count;
    }

    public void setShiti_count(int shiti_count) {
        this.shiti_count = shiti_count;
    }

    /**
     * Empty constructor for filling with setters; the Strings start null and shiti_count starts at
     * 0.
     */
    public ClassifyModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.kid);
        dest.writeString(this.name);
        dest.writeInt(this.shiti_count);
    }

    /**
     * Reads must match writeToParcel exactly: string, string, int. Swapping the kid and name reads
     * here would not fail, but it would swap their values.
     */
    protected ClassifyModel(Parcel in) {
        this.kid = in.readString();
        this.name = in.readString();
        this.shiti_count = in.readInt();
    }

    /**
     * The Android framework looks up this static CREATOR field to rebuild objects and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<ClassifyModel> CREATOR = new Parcelable.Creator<ClassifyModel>() {
        @Override
        public ClassifyModel createFromParcel(Parcel source) {
            return new ClassifyModel(source);
        }

        @Override
        public ClassifyModel[] newArray(int size) {
            return new ClassifyModel[size];
        }
    };
}
