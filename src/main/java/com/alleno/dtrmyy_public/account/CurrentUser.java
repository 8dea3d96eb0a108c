/*
 * Returns the logged-in user cached by SessionManager, read back as a User.
 */
package com.alleno.dtrmyy_public.account;

import com.alleno.dtrmyy_public.module.personal.model.User;
import com.alleno.txutils.session.SessionManager;

/**
 * 从登录缓存中获取当前用户
 */
public class CurrentUser {
    public static User getCurrentUser() {
        return SessionManager.getUser(User.class);
    }
}
