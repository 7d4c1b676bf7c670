/*
 * Bean holding four Strings for an ad entry: adTypeId, adType, adMode and codeId. Each is set and
 * read as given, with no validation and no default beyond null.
 */
package com.yd.ejzxtk.model;

public class adModel {

    private String adTypeId;
    private String adType;
    private String adMode;
    private String codeId;

    public String getAdTypeId() {
        return adTypeId;
    }

    public void setAdTypeId(String adTypeId) {
        this.adTypeId = adTypeId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdMode() {
        return adMode;
    }

    public void setAdMode(String adMode) {
        this.adMode = adMode;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

}
