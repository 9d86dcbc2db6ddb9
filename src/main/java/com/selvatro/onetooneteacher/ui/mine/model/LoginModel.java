/*
 * Wraps a response made of a numeric code, a message text and a nested data object. The data
 * object carries ID, Name, HeadPortrait, EasemobID and UserLevel as strings, and the accessors
 * only store and return them.
 */
package com.selvatro.onetooneteacher.ui.mine.model;

/**
 * 登录
 */

public class LoginModel {

    private int code;
    private String message;
    /**
     * Null until setData is called, so calling getData().getID() without a check can throw
     * NullPointerException.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String ID;
        private String Name;
        private String HeadPortrait;
        private String EasemobID;
        /**
         * Kept as a String rather than a number, so comparisons on it are textual unless the
         * caller converts it first.
         */
        private String UserLevel;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getHeadPortrait() {
            return HeadPortrait;
        }

        public void setHeadPortrait(String HeadPortrait) {
            this.HeadPortrait = HeadPortrait;
        }

        public String getEasemobID() {
            return EasemobID;
        }

        public void setEasemobID(String EasemobID) {
            this.EasemobID = EasemobID;
        }

        public String getUserLevel() {
            return UserLevel;
        }

        public void setUserLevel(String UserLevel) {
            this.UserLevel = UserLevel;
        }
    }
}
