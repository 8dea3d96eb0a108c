/*
 * Login reply with the two token strings and a nested user. Only the getters reach the tokens, so
 * they are read but never changed here. SessionManager keeps them under its own keys. The user
 * type extends TxUser, so SessionManager.setCurrentUser can store it as JSON. The user carries
 * profile fields and a DetailBean. Only a few user fields can be written back, and the DetailBean
 * can only be written.
 */
package com.alleno.txutils.network.model;

/**
 * Reply of the login endpoints: the tokens and the signed-in user.
 */
public class SessionResult {
    private String access_token;
    private String refresh_token;
    private UserBean user;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Extends TxUser only to fit SessionManager.setCurrentUser(TxUser); TxUser declares nothing,
     * so every field lives here.
     */
    public static class UserBean extends TxUser {
        private String id;
        private String username;
        private String name;
        private String phone;
        private String avatar;
        private String id_card;
        /**
         * 0 female, 1 male.
         */
        private int gender;
        private String dept_name;
        private String docLevel;
        /**
         * 1 when the phone number is hidden from others.
         */
        private int is_hide;
        private DetailBean detail;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        /**
         * Only name, avatar, id_card and gender have setters. id, username, phone, dept_name,
         * docLevel and is_hide stay as received.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getId_card() {
            return id_card;
        }

        /**
         * id_card can be read by IdCardUtils. Its getGender returns "F" or "M", but the gender
         * field here holds 0 or 1, so a value taken from it must be mapped before setGender.
         */
        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getDept_name() {
            return dept_name;
        }

        public String getDocLevel() {
            return docLevel;
        }

        public int getIs_hide() {
            return is_hide;
        }

        public DetailBean getDetail() {
            return detail;
        }
    }

    /**
     * All three fields are strings, age included, and the class has setters only. A value put here
     * is never read back through this class.
     */
    public static class DetailBean {
        private String address;
        private String age;
        private String birthday;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }
}
