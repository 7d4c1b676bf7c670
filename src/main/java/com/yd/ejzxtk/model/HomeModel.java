package com.yd.ejzxtk.model;

import java.util.List;

/**
 * Home data: banner slides and notices (gonggao); both lists are expected non-null.
 */
public class HomeModel {
    /**
     * Nothing here fills these; unset they stay null.
     */
    private List<BannerBean> banner;
    /**
     * One marquee line per entry, in list order.
     */
    private List<GonggaoBean> gonggao;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<GonggaoBean> getGonggao() {
        return gonggao;
    }

    public void setGonggao(List<GonggaoBean> gonggao) {
        this.gonggao = gonggao;
    }

    /**
     * One banner slide: pic is the picture shown, link the page opened on click ("" means not
     * clickable), name the title of that page.
     */
    public static class BannerBean {
        private String name;
        /**
         * Compare with "": the empty string, not only null, is the not-clickable value.
         */
        private String link;
        /**
         * The only field needed just to show the slide.
         */
        private String pic;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * One notice line of the home marquee.
     */
    public static class GonggaoBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
