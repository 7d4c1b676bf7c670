package com.yd.ejzxtk.model;

import java.util.List;

/**
 * The user's ranks for one exam session plus the ranking rows; the ranks are shown as text.
 */
public class RankModel {
    /**
     * Both ranks are text and shown unchanged, so a non-numeric value still displays.
     */
    private String my_best_rank;
    private String my_rank;
    /**
     * Stays null unless set; check before iterating.
     */
    private List<RankListBean> rank_list;

    public String getMy_best_rank() {
        return my_best_rank;
    }

    public void setMy_best_rank(String my_best_rank) {
        this.my_best_rank = my_best_rank;
    }

    public String getMy_rank() {
        return my_rank;
    }

    public void setMy_rank(String my_rank) {
        this.my_rank = my_rank;
    }

    public List<RankListBean> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<RankListBean> rank_list) {
        this.rank_list = rank_list;
    }

    /**
     * One ranking row; exam_times is a numeric String parsed as a long, avatar a host-relative
     * path.
     */
    public static class RankListBean {
        /**
         * Kept as text; nothing here parses it.
         */
        private String score;
        /**
         * Parsed as a long: "" or non-digit text throws NumberFormatException.
         */
        private String exam_times;
        private String username;
        /**
         * Needs the host prepended before loading.
         */
        private String avatar;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getExam_times() {
            return exam_times;
        }

        public void setExam_times(String exam_times) {
            this.exam_times = exam_times;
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
    }
}
