/*
 * Plain bean holding an integer day_num and a string shiti_num, read and written only through its
 * getters and setters, with no checks.
 */
package com.yd.ejzxtk.model;

public class DayIntroModel {
    private int day_num;
    private String shiti_num;

    public int getDay_num() {
        return day_num;
    }

    public void setDay_num(int day_num) {
        this.day_num = day_num;
    }

    public String getShiti_num() {
        return shiti_num;
    }

    public void setShiti_num(String shiti_num) {
        this.shiti_num = shiti_num;
    }
}
