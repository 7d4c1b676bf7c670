/*
 * Plain holder of one feedback entry with getters and setters; id and status are ints, and the
 * other fields are text as received.
 */
package com.yd.ejzxtk.model;

/**
 * One feedback entry; piclist is a comma-separated list of host-relative picture paths, "" when
 * there are none.
 */
public class FeedBackModel {
    private int id;
    private String wenti;
    private String create_time;
    /**
     * status is only stored as a number; this class checks no values, and an unset field stays 0.
     */
    private int status;
    private String reply_time;
    private String reply_content;
    /**
     * Split this only when it is non-empty. In Java, "".split(",") returns one empty string, not
     * zero parts, while "a.jpg,b.jpg" splits into two paths.
     */
    private String piclist;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWenti() {
        return wenti;
    }

    public void setWenti(String wenti) {
        this.wenti = wenti;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getPiclist() {
        return piclist;
    }

    public void setPiclist(String piclist) {
        this.piclist = piclist;
    }
}
