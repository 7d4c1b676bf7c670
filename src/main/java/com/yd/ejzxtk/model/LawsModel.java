package com.yd.ejzxtk.model;

/**
 * One law entry; link is the page opened in the web view.
 */
public class LawsModel {
    private String title;
    private String introduction;
    /**
     * The only field used to open the page; title and introduction are list text.
     */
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
