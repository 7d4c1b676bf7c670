package com.yd.ejzxtk.model;

/**
 * One row of the user's registrations; exam_status 1 opens the details, any other value the exam.
 */
public class ApplyModel {
    private String tid;
    private String tname;
    /**
     * Defaults to 0 when unset, which takes the exam branch, not the details.
     */
    private int exam_status;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public int getExam_status() {
        return exam_status;
    }

    public void setExam_status(int exam_status) {
        this.exam_status = exam_status;
    }
}
