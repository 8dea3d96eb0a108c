/*
 * Login response body that extends HttpResultNew with an auth block and a user object whose
 * concrete type the caller picks through T, which must be a TxUser subtype.
 */
package com.alleno.txutils.network.model;

public class LoginResult<T extends TxUser> extends HttpResultNew {
    private AuthBean auth;
    private T user;

    public AuthBean getAuth() {
        return auth;
    }

    public T getUser() {
        return user;
    }

    public void setAuth(AuthBean auth) {
        this.auth = auth;
    }

    public void setUser(T user) {
        this.user = user;
    }

    /**
     * Holds the token and expires_in exactly as set; no absolute expiry time is computed here.
     */
    public static class AuthBean {
        private int expires_in;
        private String token;

        public int getExpires_in() {
            return expires_in;
        }

        public String getToken() {
            return token;
        }

        public void setExpires_in(int expires_in) {
            this.expires_in = expires_in;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
