/*
 * Bean carrying five record figures (count, jige, bujige, max, average), all stored as Strings.
 * Any arithmetic or formatting needs parsing by the caller, and a field left unset reads back as
 * null.
 */
package com.yd.ejzxtk.model;

public class MyGradeModel {
    private String count_record;
    private String jige_record;
    private String bujige_record;
    private String max_record;
    /**
     * The average is kept as text, so its precision is whatever the string passed to the setter
     * carried.
     */
    private String average_record;

    public String getCount_record() {
        return count_record;
    }

    public void setCount_record(String count_record) {
        this.count_record = count_record;
    }

    public String getJige_record() {
        return jige_record;
    }

    public void setJige_record(String jige_record) {
        this.jige_record = jige_record;
    }

    public String getBujige_record() {
        return bujige_record;
    }

    public void setBujige_record(String bujige_record) {
        this.bujige_record = bujige_record;
    }

    public String getMax_record() {
        return max_record;
    }

    public void setMax_record(String max_record) {
        this.max_record = max_record;
    }

    public String getAverage_record() {
        return average_record;
    }

    public void setAverage_record(String average_record) {
        this.average_record = average_record;
    }
}
