/*
 * Holds a city list reply: a status code, a message, and a list of DataBean groups that each hold
 * a list of CityListBean entries. CityListBean implements the indexable-list library's
 * IndexableEntity interface. That library reads and writes the entry's index text and pinyin
 * through the three overridden methods.
 */
package com.tellalor.ticket.bean;

import me.yokeyword.indexablerv.IndexableEntity;

import java.util.List;

/**
 * The city list reply: code 0 is success.
 */
public class CityListInfo {

    private int code;
    private String message;
    private List<DataBean> data;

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

    public static class DataBean {
        private List<CityListBean> cityList;

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public void setCityList(List<CityListBean> cityList) {
            this.cityList = cityList;
        }

        /**
         * Indexed by its Chinese name.
         */
        public static class CityListBean implements IndexableEntity {
            /**
             * city3code is only stored and returned; it plays no part in indexing.
             */
            private String city3code;
            private String cityCnName;
            private String pinyin;

            public String getCity3code() {
                return city3code;
            }

            public void setCity3code(String city3code) {
                this.city3code = city3code;
            }

            public String getCityCnName() {
                return cityCnName;
            }

            public void setCityCnName(String cityCnName) {
                this.cityCnName = cityCnName;
            }

            /**
             * The index field is the same cityCnName that getCityCnName returns, so both accessors
             * see one value.
             */
            @Override
            public String getFieldIndexBy() {
                return cityCnName;
            }

            /**
             * Writing the index field overwrites cityCnName, so a value set here replaces the name
             * set by setCityCnName.
             */
            @Override
            public void setFieldIndexBy(String indexField) {
                this.cityCnName = indexField;
            }

            /**
             * The pinyin supplied here goes into its own field, kept apart from the Chinese name.
             */
            @Override
            public void setFieldPinyinIndexBy(String pinyin) {
                this.pinyin = pinyin;
            }
        }
    }
}
