package com.alleno.dtrmyy_public.module.login.session;

public class LoginSession {
    public String token;

    public LoginSession(String token) {
        this.token = token;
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
