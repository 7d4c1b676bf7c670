/*
 * Plain holder of one case entry with getters and setters; every field except reading is text as
 * received.
 */
package com.yd.ejzxtk.model;

/**
 * One case-analysis entry; thumb is used as a full image URL and link is opened in the web view.
 */
public class CaseModel {
    private String title;
    private String introduction;
    /**
     * reading is the only int field; an object that is never given a value keeps 0.
     */
    private int reading;
    /**
     * create_time stays as the received text; no date parsing happens in this class.
     */
    private String create_time;
    private String thumb;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getReading() {
        return reading;
    }

    public void setReading(int reading) {
        this.reading = reading;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
