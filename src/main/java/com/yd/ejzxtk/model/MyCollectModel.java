package com.yd.ejzxtk.model;

/**
 * One bookmarked question as listed; only the title is shown.
 */
public class MyCollectModel {
    /**
     * The only field; nothing else of the question is kept.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
