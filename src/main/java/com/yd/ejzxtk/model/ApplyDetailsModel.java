/*
 * Plain holder of one registration's detail values, with getters and setters and no logic of its
 * own.
 */
package com.yd.ejzxtk.model;

/**
 * One registration as shown on the details screen; every field goes straight into a TextView, so
 * all are Strings.
 */
public class ApplyDetailsModel {
    private String tname;
    private String uname;
    private String dname;
    /**
     * mobile is a String, so leading digits and any formatting stay exactly as received.
     */
    private String mobile;
    /**
     * exam_gtime and apply_time are kept as the received text; nothing here parses them into
     * times, so any reformatting is left to the reader.
     */
    private String exam_gtime;
    private String apply_time;

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getExam_gtime() {
        return exam_gtime;
    }

    public void setExam_gtime(String exam_gtime) {
        this.exam_gtime = exam_gtime;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }
}
