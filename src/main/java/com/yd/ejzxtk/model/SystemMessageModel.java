/*
 * Plain holder of one message row with getters and setters; aid, is_read and exam_status are ints,
 * and the rest is text as received.
 */
package com.yd.ejzxtk.model;

/**
 * One system message (type 1) or exam notice (type 2); is_read 0 means unread, and exam_status 1
 * means the user has registered for the exam named by tid.
 */
public class SystemMessageModel {
    /**
     * aid is an int while tid is a String, so each has to be passed on in its own type.
     */
    private int aid;
    private String title;
    private String link;
    private String introduction;
    private String create_time;
    /**
     * setIs_read changes only this in-memory object.
     */
    private int is_read;
    private String tid;
    /**
     * Any value other than 1 is not the registered case, including the 0 that an unset field
     * keeps.
     */
    private int exam_status;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getExam_status() {
        return exam_status;
    }

    public void setExam_status(int exam_status) {
        this.exam_status = exam_status;
    }
}
