/*
 * Bean pairing an exam_title with a pid, both Strings, set and read through plain accessors
 * without checks.
 */
package com.yd.ejzxtk.model;

public class RankListModel {
    private String exam_title;
    private String pid;

    public String getExam_title() {
        return exam_title;
    }

    public void setExam_title(String exam_title) {
        this.exam_title = exam_title;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
