package com.yd.ejzxtk.model;

import java.util.List;

/**
 * Wrapper of the case-analysis categories; only catelist is used, one tab per entry.
 */
public class CaseAnalysisModel {
    /**
     * Stays null unless set; CasePageAdapter calls size() on its list, so it needs a non-null one.
     */
    private List<CatelistBean> catelist;

    public List<CatelistBean> getCatelist() {
        return catelist;
    }

    public void setCatelist(List<CatelistBean> catelist) {
        this.catelist = catelist;
    }

    /**
     * One category: name is the tab title, id is sent as cid when the tab loads its cases.
     */
    public static class CatelistBean {
        /**
         * Kept as a String and sent as cid unchanged.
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
}
