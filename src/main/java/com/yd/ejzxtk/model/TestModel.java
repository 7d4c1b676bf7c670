package com.yd.ejzxtk.model;

import java.util.List;

/**
 * One exam paper: taoshu is the paper id the answers are reported against, shiti its questions.
 */
public class TestModel {
    /**
     * Must be sent back with the answers so they count for this paper.
     */
    private String taoshu;
    /**
     * Questions reuse PracticeTopicModel, with its client answer state.
     */
    private List<PracticeTopicModel> shiti;

    public String getTaoshu() {
        return taoshu;
    }

    public void setTaoshu(String taoshu) {
        this.taoshu = taoshu;
    }

    public List<PracticeTopicModel> getShiti() {
        return shiti;
    }

    public void setShiti(List<PracticeTopicModel> shiti) {
        this.shiti = shiti;
    }
}
