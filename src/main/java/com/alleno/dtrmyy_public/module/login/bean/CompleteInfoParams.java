/*
 * Holds the profile fields sent when a user completes their information. The setters keep the
 * current value when given null or empty text, and store the new password only as its MD5 hash.
 * The six-argument constructor assigns every field as passed, including an unhashed password.
 */
package com.alleno.dtrmyy_public.module.login.bean;

import android.text.TextUtils;

import com.alleno.txutils.util.Md5Utils;

public class CompleteInfoParams {
    private String avatar;
    private String id_card;
    private String address;
    private String name;
    private String new_password;
    private String intro;


    public CompleteInfoParams() {
    }

    public CompleteInfoParams(String avatar, String id_card, String address, String name, String new_password, String intro) {
        this.avatar = avatar;
        this.id_card = id_card;
        this.address = address;
        this.name = name;
        this.new_password = new_password;
        this.intro = intro;
    }

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getId_card() {
        return id_card;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public String getNew_password() {
        return new_password;
    }

    /**
     * Each setter below ignores null or empty input, so once a field is set it cannot be cleared
     * through its setter.
     */
    public void setAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            this.address = address;
        }
    }

    public void setAvatar(String avatar) {
        if (!TextUtils.isEmpty(avatar)) {
            this.avatar = avatar;
        }
    }

    public void setId_card(String id_card) {
        if (!TextUtils.isEmpty(id_card)) {
            this.id_card = id_card;
        }
    }

    public void setIntro(String intro) {
        if (!TextUtils.isEmpty(intro)) {
            this.intro = intro;
        }
    }

    public void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            this.name = name;
        }
    }

    /**
     * Callers pass the plain password. Passing the value returned by getNew_password back in would
     * hash it a second time.
     */
    public void setNew_password(String new_password) {
        if (!TextUtils.isEmpty(new_password)) {
            this.new_password = Md5Utils.md5(new_password);
        }
    }
}
