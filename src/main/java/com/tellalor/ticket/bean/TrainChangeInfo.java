/*
 * Models a response holding a status code, a message, a deptTime, a price and a list of DataBean
 * entries. Each entry describes one train with counts and prices per category and can carry its
 * own list of SeatInfoBean entries. All members are stored fields with pass-through getters and
 * setters, and no method derives, validates or copies anything, so whatever fills the object
 * decides which fields hold values. The two nested classes implement Serializable; the outer class
 * does not.
 */
package com.tellalor.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 改签实体
 */

public class TrainChangeInfo {

    /**
     * Stored as a long here, while TrainChoosePayInfo keeps its deptTime as a String, so moving a
     * value between the two needs a conversion.
     */
    private long deptTime;
    /**
     * Primitive int, so an unset price reads 0 and only whole numbers fit, unlike the Double
     * prices inside DataBean.
     */
    private int price;
    /**
     * Primitive int that defaults to 0 when never set; nothing in this class checks it against
     * message or data.
     */
    private int code;
    private String message;
    /**
     * Null until set, because no empty list is created, so code that iterates getData() must check
     * for null first.
     */
    private List<DataBean> data;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setDeptTime(long deptTime) {
        this.deptTime = deptTime;
    }

    public long getDeptTime() {
        return deptTime;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One train entry, in which counts are Strings and most prices are boxed Doubles. An absent
     * value therefore stays null instead of 0, and unboxing such a price into a double without a
     * null check throws NullPointerException.
     */
    public static class DataBean implements Serializable{

        /**
         * Boxed Integer, so null stays distinct from 0, and the same holds for runTimeMinute,
         * trainStatus and arriveDays.
         */
        private Integer canAlternate;
        private String startTime;
        private String runTime;
        private Integer runTimeMinute;
        /**
         * Seat counts are held as text, so comparing them as numbers needs parsing first, and
         * parsing a non-numeric value such as an empty string throws NumberFormatException.
         */
        private String yzNum;
        private String ydzNum;
        private String edzNum;
        private String gjrwNum;
        private String saleDateTime;
        private String trainCode;
        private String startSaleTime;
        private String swzNum;
        private String note;
        private String endStationName;
        private String startStationName;
        private String toStationCode;
        private String fromStationCode;
        private Double edzPrice;
        private Double rwPrice;
        private Double ywPrice;
        private Double rzPrice;
        private Double tdzPrice;
        private Double swzPrice;
        /**
         * The only price with an initialiser: it starts at 0.00, so getZdPrice() returns 0.0
         * rather than null unless something later sets it to null.
         */
        private Double zdPrice=0.00;
        private Double yzPrice;
        private Double wzPrice;
        private String trainType;
        private String arriveTime;
        private Integer trainStatus;
        private Integer arriveDays;
        /**
         * Null until set, like data in the outer class.
         */
        private List<SeatInfoBean> seatInfoData;

        private String fromStationName;
        private String toStationName;
        private String dwNum;
        private String rwNum;
        private String ywNum;
        private String rzNum;
        private String wzNum;
        private String trainNo;
        private String accessByIdcard;
        private String trainStartDate;
        /**
         * Each of the four Xia prices sits beside a count with the same prefix (gjrwNum, ywNum,
         * rwNum, dwNum). They are independent fields, and nothing here keeps them in step with
         * those counts or with any other price.
         */
        private Double gjrwXiaPrice;
        private Double ywXiaPrice;
        private Double rwXiaPrice;
        private Double dwXiaPrice;
        /**
         * Primitive int that defaults to 0, whereas trainType holds a String; the two are set
         * separately, and nothing here keeps them consistent.
         */
        private int  trainTypeCode;
        /**
         * checkSeatType, checkPrice and checkPriceCode have the same types as seatType, zwPrice
         * and zwPriceCode in SeatInfoBean (String, Double, String), so values taken from one
         * SeatInfoBean can be copied across without conversion.
         */
        private String checkSeatType;
        private Double checkPrice;
        private String checkPriceCode;

        public String getCheckPriceCode(){
            return checkPriceCode;
        }

        public void setCheckPriceCode(String checkPriceCode){
            this.checkPriceCode=checkPriceCode;
        }

        public int getTrainTypeCode(){
            return trainTypeCode;
        }

        public void setTrainTypeCode(int trainTypeCode){
            this.trainTypeCode=trainTypeCode;
        }

        public Double getCheckPrice(){
            return checkPrice;
        }

        public void setCheckPrice(Double checkPrice){
            this.checkPrice=checkPrice;
        }

        public String getCheckSeatType(){
            return checkSeatType;
        }

        public void setCheckSeatType(String checkSeatType){
            this.checkSeatType=checkSeatType;
        }

        public Double getZdPrice(){
            return zdPrice;
        }

        public void setZdPrice(Double zdPrice){
            this.zdPrice=zdPrice;
        }

        public Double getRwXiaPrice(){
            return rwXiaPrice;
        }

        public void setRwXiaPrice(Double rwXiaPrice){
            this.rwXiaPrice=rwXiaPrice;
        }

        public String getYdzNum(){
            return ydzNum;
        }

        public void setYdzNum(String ydzNum){
            this.ydzNum=ydzNum;
        }

        public String getToStationCode(){
            return toStationCode;
        }

        public void setToStationCode(String toStationCode){
            this.toStationCode=toStationCode;
        }

        public Double getGjrwXiaPrice(){
            return gjrwXiaPrice;
        }

        public void setGjrwXiaPrice(Double gjrwXiaPrice){
            this.gjrwXiaPrice=gjrwXiaPrice;
        }

        public String getTrainNo(){
            return trainNo;
        }

        public void setTrainNo(String trainNo){
            this.trainNo=trainNo;
        }

        public String getTrainStartDate(){
            return trainStartDate;
        }

        public void setTrainStartDate(String trainStartDate){
            this.trainStartDate=trainStartDate;
        }

        public String getSwzNum(){
            return swzNum;
        }

        public void setSwzNum(String swzNum){
            this.swzNum=swzNum;
        }

        /**
         * qtxbPrice and ydzPrice below are Strings while the other prices are Doubles, so both
         * must be parsed before any arithmetic with the rest.
         */
        private String qtxbPrice;
        private String tdzNum;

        public String getDwNum(){
            return dwNum;
        }

        public void setDwNum(String dwNum){
            this.dwNum=dwNum;
        }

        private String ydzPrice;
        /**
         * The stu prices (stuYzPrice, stuEdzPrice, and stuWzPrice and stuYwPrice declared further
         * down) are separate Doubles beside the yz, edz, wz and yw prices, and each is null until
         * set.
         */
        private Double stuYzPrice;
        private Double stuEdzPrice;

        public String getYdzPrice(){
            return ydzPrice;
        }

        public void setYdzPrice(String ydzPrice){
            this.ydzPrice=ydzPrice;
        }

        public Double getStuYzPrice(){
            return stuYzPrice;
        }

        public void setStuYzPrice(Double stuYzPrice){
            this.stuYzPrice=stuYzPrice;
        }

        public Double getStuEdzPrice(){
            return stuEdzPrice;
        }

        public void setStuEdzPrice(Double stuEdzPrice){
            this.stuEdzPrice=stuEdzPrice;
        }

        public String getAccessByIdcard(){
            return accessByIdcard;
        }

        public void setAccessByIdcard(String accessByIdcard){
            this.accessByIdcard=accessByIdcard;
        }

        public String getRunTime(){
            return runTime;
        }

        public void setRunTime(String runTime){
            this.runTime=runTime;
        }

        public Double getTdzPrice(){
            return tdzPrice;
        }

        public void setTdzPrice(Double tdzPrice){
            this.tdzPrice=tdzPrice;
        }

        /**
         * Despite its name this is a String, not a boolean, so a caller has to compare its text
         * rather than test it as a flag.
         */
        public String getCanBuyNow(){
            return canBuyNow;
        }

        public void setCanBuyNow(String canBuyNow){
            this.canBuyNow=canBuyNow;
        }

        public Double getStuWzPrice(){
            return stuWzPrice;
        }

        public void setStuWzPrice(Double stuWzPrice){
            this.stuWzPrice=stuWzPrice;
        }

        /**
         * Fields declared between accessors act the same as those at the top: in Java, where a
         * field is declared does not limit which methods in the class can use it.
         */
        private String canBuyNow;
        private Double stuWzPrice;

        public Integer getRunTimeMinute(){
            return runTimeMinute;
        }

        public void setRunTimeMinute(Integer runTimeMinute){
            this.runTimeMinute=runTimeMinute;
        }

        public String getSaleDateTime(){
            return saleDateTime;
        }

        public void setSaleDateTime(String saleDateTime){
            this.saleDateTime=saleDateTime;
        }

        public String getEndStationName(){
            return endStationName;
        }

        public void setEndStationName(String endStationName){
            this.endStationName=endStationName;
        }

        public Integer getTrainStatus(){
            return trainStatus;
        }

        public void setTrainStatus(Integer trainStatus){
            this.trainStatus=trainStatus;
        }

        public Double getYwXiaPrice(){
            return ywXiaPrice;
        }

        public void setYwXiaPrice(Double ywXiaPrice){
            this.ywXiaPrice=ywXiaPrice;
        }

        public Double getSwzPrice(){
            return swzPrice;
        }

        public void setSwzPrice(Double swzPrice){
            this.swzPrice=swzPrice;
        }

        public String getToStationName(){
            return toStationName;
        }

        public void setToStationName(String toStationName){
            this.toStationName=toStationName;
        }

        public Double getRzPrice(){
            return rzPrice;
        }

        public void setRzPrice(Double rzPrice){
            this.rzPrice=rzPrice;
        }

        public Double getYwPrice(){
            return ywPrice;
        }

        public void setYwPrice(Double ywPrice){
            this.ywPrice=ywPrice;
        }

        public Double getDwXiaPrice(){
            return dwXiaPrice;
        }

        public void setDwXiaPrice(Double dwXiaPrice){
            this.dwXiaPrice=dwXiaPrice;
        }

        public Double getYzPrice(){
            return yzPrice;
        }

        public void setYzPrice(Double yzPrice){
            this.yzPrice=yzPrice;
        }

        public Double getRwPrice(){
            return rwPrice;
        }

        public void setRwPrice(Double rwPrice){
            this.rwPrice=rwPrice;
        }

        public String getTdzNum(){
            return tdzNum;
        }

        public void setTdzNum(String tdzNum){
            this.tdzNum=tdzNum;
        }

        public String getFromStationCode(){
            return fromStationCode;
        }

        public void setFromStationCode(String fromStationCode){
            this.fromStationCode=fromStationCode;
        }

        public String getNote(){
            return note;
        }

        public void setNote(String note){
            this.note=note;
        }


        public Integer getArriveDays(){
            return arriveDays;
        }

        public void setArriveDays(Integer arriveDays){
            this.arriveDays=arriveDays;
        }

        public String getYzNum(){
            return yzNum;
        }

        public void setYzNum(String yzNum){
            this.yzNum=yzNum;
        }

        public String getFromStationName(){
            return fromStationName;
        }

        public void setFromStationName(String fromStationName){
            this.fromStationName=fromStationName;
        }

        public String getTrainCode(){
            return trainCode;
        }

        public void setTrainCode(String trainCode){
            this.trainCode=trainCode;
        }

        public String getStartSaleTime(){
            return startSaleTime;
        }

        public void setStartSaleTime(String startSaleTime){
            this.startSaleTime=startSaleTime;
        }

        public String getArriveTime(){
            return arriveTime;
        }

        public void setArriveTime(String arriveTime){
            this.arriveTime=arriveTime;
        }

        public Double getStuYwPrice(){
            return stuYwPrice;
        }

        public void setStuYwPrice(Double stuYwPrice){
            this.stuYwPrice=stuYwPrice;
        }

        private Double stuYwPrice;

        public String getEdzNum(){
            return edzNum;
        }

        public void setEdzNum(String edzNum){
            this.edzNum=edzNum;
        }

        public String getStartTime(){
            return startTime;
        }

        public void setStartTime(String startTime){
            this.startTime=startTime;
        }

        public String getStartStationName(){
            return startStationName;
        }

        public void setStartStationName(String startStationName){
            this.startStationName=startStationName;
        }

        public Double getEdzPrice(){
            return edzPrice;
        }

        public void setEdzPrice(Double edzPrice){
            this.edzPrice=edzPrice;
        }

        public String getRzNum(){
            return rzNum;
        }

        public void setRzNum(String rzNum){
            this.rzNum=rzNum;
        }

        public Integer getCanAlternate(){
            return canAlternate;
        }

        public void setCanAlternate(Integer canAlternate){
            this.canAlternate=canAlternate;
        }

        public String getWzNum(){
            return wzNum;
        }

        public void setWzNum(String wzNum){
            this.wzNum=wzNum;
        }

        public String getYwNum(){
            return ywNum;
        }

        public void setYwNum(String ywNum){
            this.ywNum=ywNum;
        }

        public Double getDwPrice(){
            return dwPrice;
        }

        public void setDwPrice(Double dwPrice){
            this.dwPrice=dwPrice;
        }

        private Double dwPrice;

        public Double getWzPrice(){
            return wzPrice;
        }

        public void setWzPrice(Double wzPrice){
            this.wzPrice=wzPrice;
        }

        public String getQtxbPrice(){
            return qtxbPrice;
        }

        public void setQtxbPrice(String qtxbPrice){
            this.qtxbPrice=qtxbPrice;
        }

        public String getRwNum(){
            return rwNum;
        }

        public void setRwNum(String rwNum){
            this.rwNum=rwNum;
        }

        public String getGjrwNum(){
            return gjrwNum;
        }

        public void setGjrwNum(String gjrwNum){
            this.gjrwNum=gjrwNum;
        }

        public String getTrainType(){
            return trainType;
        }

        public void setTrainType(String trainType){
            this.trainType=trainType;
        }

        /**
         * Returns the stored list reference rather than a copy, and the setter stores the caller's
         * list the same way. Changes made through either reference therefore show up in this
         * entry.
         */
        public List<SeatInfoBean> getSeatInfoData(){
            return seatInfoData;
        }

        public void setSeatInfoData(List<SeatInfoBean> seatInfoData){
            this.seatInfoData=seatInfoData;
        }

        /**
         * One seat option inside a DataBean entry: a count held as a String, a price as a boxed
         * Double, seat type and price code as text, and a selection flag.
         */
        public static class SeatInfoBean implements Serializable{

            private String zwNum;
            private Double zwPrice;
            private String seatType;
            private String zwPriceCode;
            /**
             * Primitive boolean, so every seat starts unselected (false) until setSelect(true) is
             * called. Nothing here clears the flag on other seats, so keeping a single seat
             * selected is up to the caller.
             */
            private boolean isSelect;

            public String getZwPriceCode(){
                return zwPriceCode;
            }

            public void setZwPriceCode(String zwPriceCode){
                this.zwPriceCode=zwPriceCode;
            }

            public String getSeatType(){
                return seatType;
            }

            public void setSeatType(String seatType){
                this.seatType=seatType;
            }

            public String getZwNum(){
                return zwNum;
            }

            public void setZwNum(String zwNum){
                this.zwNum=zwNum;
            }

            public Double getZwPrice(){
                return zwPrice;
            }

            public void setZwPrice(Double zwPrice){
                this.zwPrice=zwPrice;
            }

            /**
             * The accessor pair isSelect()/setSelect() follows bean naming for a boolean property
             * called select, while the field is named isSelect. A tool that maps by field name and
             * one that maps by accessor will therefore use different keys.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
