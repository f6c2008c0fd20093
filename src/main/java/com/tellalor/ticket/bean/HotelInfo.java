/*
 * Holds a list of hotel entries. Each entry is a HotelListBean with an id, a city code, a comment
 * score, a picture reference, a Chinese name and a price. The outer class only wraps the list, and
 * the getter returns the same list object that was set, so changes made through it show up in this
 * holder.
 */
package com.tellalor.ticket.bean;

import java.util.List;

/**
 * The hot hotels shown on the home tab.
 */
public class HotelInfo {

    /**
     * hotelList stays null until setHotelList is called, so callers must check it before
     * iterating.
     */
    private List<HotelListBean> hotelList;

    public List<HotelListBean> getHotelList() {
        return hotelList;
    }

    public void setHotelList(List<HotelListBean> hotelList) {
        this.hotelList = hotelList;
    }

    public static class HotelListBean {
        private int id;
        private String cityCode;
        /**
         * commentScore and hotelPic are strings while price is an int, and no conversion happens
         * between them here.
         */
        private String commentScore;
        private String hotelPic;
        private String chineseName;
        /**
         * price reads 0 when the source gives none, so 0 cannot be told apart from a missing
         * price.
         */
        private int price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCommentScore() {
            return commentScore;
        }

        public void setCommentScore(String commentScore) {
            this.commentScore = commentScore;
        }

        public String getHotelPic() {
            return hotelPic;
        }

        public void setHotelPic(String hotelPic) {
            this.hotelPic = hotelPic;
        }

        public String getChineseName() {
            return chineseName;
        }

        public void setChineseName(String chineseName) {
            this.chineseName = chineseName;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
