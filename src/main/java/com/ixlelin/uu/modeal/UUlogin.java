/*
 * The login answer. Gson fills OBJECT from the server's JSON, and OBJECT stays null until a login
 * answer is set, so callers check it before reading the user. Because User has a default
 * constructor, Gson keeps the "" initial value of userLifePhoto when the JSON omits that field.
 */
package com.ixlelin.uu.modeal;

import com.ixlelin.uu.entity.BaseEntity;

/**
 * 登录的应答, OBJECT 是登录的用户
 */
public class UUlogin extends BaseEntity {
    private User OBJECT;

    public User getOBJECT() {
        return OBJECT;
    }

    public static class User {
        private String userId;
        /**
         * 生活照, 逗号分隔的路径, 没有时为 ""
         */
        private String userLifePhoto = "";

        public String getUserId() {
            return userId;
        }

        public String getUserLifePhoto() {
            return userLifePhoto;
        }

        public void setUserLifePhoto(String userLifePhoto) {
            this.userLifePhoto = userLifePhoto;
        }
    }
}
