/*
 * Login reply model with only getters, so its fields are filled by a reflection-based parser such
 * as Gson, which matches field names to JSON keys. Besides success, message and code, it carries
 * the data string, the SIP account and password, and nested user and cell details.
 */
package com.privinex.banjubaowy.beans;

/**
 * 登录返回：data 为 token
 */
public class BaseLogin {
    private boolean success;
    private String message;
    private String code;
    private String data;
    private String sip;
    private String sipPass;
    private UserDTOBean userDTO;
    /**
     * Either nested object stays null when its key is absent from the JSON, so check before use.
     */
    private CellInfoDTOBean cellInfoDTO;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getSip() {
        return sip;
    }

    public String getSipPass() {
        return sipPass;
    }

    public UserDTOBean getUserDTO() {
        return userDTO;
    }

    public CellInfoDTOBean getCellInfoDTO() {
        return cellInfoDTO;
    }

    /**
     * User part of the reply: name, phone and head image reference.
     */
    public static class UserDTOBean {
        private String userName;
        private String userPhone;
        private String headImg;

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getHeadImg() {
            return headImg;
        }
    }

    public static class CellInfoDTOBean {
        private String cellId;
        private String cellName;
        private String userPhone;

        public String getCellId() {
            return cellId;
        }

        public String getCellName() {
            return cellName;
        }

        public String getUserPhone() {
            return userPhone;
        }
    }
}
