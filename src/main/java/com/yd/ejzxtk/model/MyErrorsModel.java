/*
 * Bean for error statistics: errors_count and errors_today are ints that default to zero,
 * today_errors_shiti is a String, and errors_kemu is a list of nested ErrorsKemuBean entries.
 * Setters store values as given, so the list stays null until it is set.
 */
package com.yd.ejzxtk.model;

import java.util.List;

/**
 * Holder for error totals.
 */
public class MyErrorsModel {
    private int errors_count;
    private String today_errors_shiti;
    private int errors_today;
    private List<ErrorsKemuBean> errors_kemu;

    public String getToday_errors_shiti() {
        return today_errors_shiti;
    }

    public void setToday_errors_shiti(String today_errors_shiti) {
        this.today_errors_shiti = today_errors_shiti;
    }

    public int getErrors_count() {
        return errors_count;
    }

    public void setErrors_count(int errors_count) {
        this.errors_count = errors_count;
    }

    public int getErrors_today() {
        return errors_today;
    }

    public void setErrors_today(int errors_today) {
        this.errors_today = errors_today;
    }

    public List<ErrorsKemuBean> getErrors_kemu() {
        return errors_kemu;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getErrors_kemu.
     */
    public void setErrors_kemu(List<ErrorsKemuBean> errors_kemu) {
        this.errors_kemu = errors_kemu;
    }

    /**
     * One entry per kid, pairing the kemu label with its total.
     */
    public static class ErrorsKemuBean {
        /**
         * Nothing enforces unique kid values across the list; duplicate entries are kept as given.
         */
        private int kid;
        private int total;
        private String kemu;

        public int getKid() {
            return kid;
        }

        public void setKid(int kid) {
            this.kid = kid;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getKemu() {
            return kemu;
        }

        public void setKemu(String kemu) {
            this.kemu = kemu;
        }
    }
}
