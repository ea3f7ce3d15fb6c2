/*
 * Parses one reply that carries both a list of dishes in returnResultList and a like summary in
 * returnResult. Either one is null if the server leaves its key out.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 幼儿食谱：当天的菜品和点赞
 */
public class MsgCookBookModel {
    private String errorCode;
    private List<ReturnResultListBean> returnResultList;
    private ReturnResultBean returnResult;

    /**
     * Returns null instead of throwing when Gson cannot parse the text.
     */
    public static MsgCookBookModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MsgCookBookModel.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    public List<ReturnResultListBean> getReturnResultList() {
        return returnResultList;
    }

    public ReturnResultBean getReturnResult() {
        return returnResult;
    }

    /**
     * 一道菜：recipetime 为 morning、morning+、noon、noon+ 或 night；color 为显示用的条纹颜色
     */
    public static class ReturnResultListBean {
        private String recipetime;
        private String name;
        /**
         * Price is kept as a string, so any sum or comparison needs parsing first.
         */
        private String price;
        /**
         * Starts at 0 when the JSON lacks it. setColor lets it be assigned after parsing.
         */
        private int color;

        public String getRecipetime() {
            return recipetime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    /**
     * 点赞数和本人是否已赞
     */
    public static class ReturnResultBean {
        private int goodnum;
        /**
         * Gson reads a JSON boolean here, and a missing key leaves it false. The getter name
         * isIsgood comes from the field name.
         */
        private boolean isgood;

        public int getGoodnum() {
            return goodnum;
        }

        public boolean isIsgood() {
            return isgood;
        }
    }
}
