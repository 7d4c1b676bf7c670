/*
 * Carries a department with its list of positions between screens as one Parcelable. writeToParcel
 * writes did and name, then hands the list to writeTypedList, which calls each TwoBean's own
 * writeToParcel. The Parcel constructor reads in the same order and rebuilds the list through
 * TwoBean.CREATOR.
 */
package com.yd.ejzxtk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable department with its positions (two); the picker shows "department-position" and
 * sends did and zid as strings.
 */
public class DepartmentModel implements Parcelable {
    private String did;
    private String name;
    /**
     * two may be null; writeTypedList then writes a null marker, and createTypedArrayList gives
     * back null, not an empty list.
     */
    private List<TwoBean> two;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TwoBean> getTwo() {
        return two;
    }

    public void setTwo(List<TwoBean> two) {
        this.two = two;
    }

    /**
     * Empty constructor for filling with setters; all fields start null.
     */
    public DepartmentModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.did);
        dest.writeString(this.name);
        dest.writeTypedList(this.two);
    }

    /**
     * The read order must mirror writeToParcel: string, string, typed list. A mismatch shifts
     * every later value into the wrong field.
     */
    protected DepartmentModel(Parcel in) {
        this.did = in.readString();
        this.name = in.readString();
        this.two = in.createTypedArrayList(TwoBean.CREATOR);
    }

    /**
     * The Android framework looks up this static CREATOR field to rebuild departments from a
     * Parcel.
     */
    public static final Parcelable.Creator<DepartmentModel> CREATOR = new Parcelable.Creator<DepartmentModel>() {
        @Override
        public DepartmentModel createFromParcel(Parcel source) {
            return new DepartmentModel(source);
        }

        @Override
        public DepartmentModel[] newArray(int size) {
            return new DepartmentModel[size];
        }
    };

    /**
     * One position inside the department; Parcelable so the list travels inside the parent.
     */
    public static class TwoBean implements Parcelable {
        private String zid;
        private String name;

        public String getZid() {
            return zid;
        }

        public void setZid(String zid) {
            this.zid = zid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public TwoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.zid);
            dest.writeString(this.name);
        }

        /**
         * Reads zid, then name, the same order TwoBean.writeToParcel writes them.
         */
        protected TwoBean(Parcel in) {
            this.zid = in.readString();
            this.name = in.readString();
        }

        /**
         * The parent's createTypedArrayList calls this CREATOR once for each position.
         */
        public static final Parcelable.Creator<TwoBean> CREATOR = new Parcelable.Creator<TwoBean>() {
            @Override
            public TwoBean createFromParcel(Parcel source) {
                return new TwoBean(source);
            }

            @Override
            public TwoBean[] newArray(int size) {
                return new TwoBean[size];
            }
        };
    }
}
