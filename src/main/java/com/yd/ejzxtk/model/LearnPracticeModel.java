package com.yd.ejzxtk.model;

/**
 * One practice subject; kid is the subject id handed to PracticeActivity.
 */
public class LearnPracticeModel {
    /**
     * A String, like ClassifyModel.kid, handed to PracticeActivity.
     */
    private String kid;
    private String name;

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
