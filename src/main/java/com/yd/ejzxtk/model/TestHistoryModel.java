/*
 * Plain holder of one past exam record; every field is a String, with getters and setters only.
 */
package com.yd.ejzxtk.model;

/**
 * One past exam; exam_times is a numeric String in milliseconds, parsed with Long.valueOf by the
 * adapter.
 */
public class TestHistoryModel {
    private String exam_title;
    private String score;
    /**
     * This must hold whole digits, since Long.valueOf throws NumberFormatException for null, "" or
     * "12.5". For example, "90000" parses to 90000 ms, which is 90 seconds.
     */
    private String exam_times;
    private String create_time;

    public String getExam_title() {
        return exam_title;
    }

    public void setExam_title(String exam_title) {
        this.exam_title = exam_title;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getExam_times() {
        return exam_times;
    }

    public void setExam_times(String exam_times) {
        this.exam_times = exam_times;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
