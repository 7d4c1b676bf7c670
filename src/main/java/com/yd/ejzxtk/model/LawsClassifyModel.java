package com.yd.ejzxtk.model;

/**
 * One law category; id is passed on as a String to open its sub-list.
 */
public class LawsClassifyModel {
    /**
     * A String, so it is passed on without conversion.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
