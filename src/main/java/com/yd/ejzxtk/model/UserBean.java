/*
 * Plain holder of the user record from account replies, with getters and setters; status is the
 * only int field, and nothing here checks any value.
 */
package com.yd.ejzxtk.model;

/**
 * The user returned by login, register, password reset and profile calls; status 1 may log in, 2
 * waits for review. The String fields are what PrefsUtil.setUser stores.
 */
public class UserBean {
    /**
     * An object never given a status keeps 0, which is neither the may-log-in value nor the review
     * value.
     */
    private int status;
    private String uid;
    private String username;
    private String avatar;
    /**
     * mobile is text, so MatchUtil.isPhone can check it, but that call throws on null.
     */
    private String mobile;
    private String did;
    private String zid;
    private String gangwei;
    private String line;
    /**
     * time is kept as the received text; no parsing happens in this class.
     */
    private String time;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public String getGangwei() {
        return gangwei;
    }

    public void setGangwei(String gangwei) {
        this.gangwei = gangwei;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
