/*
 * Carries a password and a ready flag; setReady returns the same object so it can be chained after
 * the constructor.
 */
package com.alleno.dtrmyy_public.module.login.session;

public class LoginSession {
    public String password;

    public LoginSession(String password) {
        this.password = password;
    }

    public boolean ready;

    public LoginSession setReady(boolean ready) {
        this.ready = ready;
        return this;
    }

    public boolean isReady() {
        return ready;
    }

}
