/*
 * Retrofit declarations for the account endpoints: logout, SMS code requests, phone login, session
 * creation, token refresh, device listing and registration, public messages and user updates.
 * Paths are relative, so Retrofit resolves them against the base URL of whatever instance creates
 * this service. Each method returns an ApiCall whose HttpResultNew carries the server code and,
 * where it is typed, a payload.
 */
package com.alleno.txutils.network.api;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.DeviceInfo;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.MsgListBean;
import com.alleno.txutils.network.model.NewTokenResult;
import com.alleno.txutils.network.model.SessionResult;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AccountService {


    /**
     * 登出
     */
    @DELETE("session")
    ApiCall<HttpResultNew> logout();

    /**
     * 获取短信
     */
    @POST("sms")
    ApiCall<HttpResultNew> sendSms(@Query("phone") String phone);

    /**
     * 手机号登陆
     * /session/phone
     */
    @POST("session/phone")
    ApiCall<HttpResultNew<SessionResult>> loginByPhone(@Query("phone") String phone, @Query("code") String code);

    /**
     * 手机号登陆
     */
    @POST("v2/session/phone")
    ApiCall<HttpResultNew<SessionResult>> loginByPhoneV2(@Query("phone") String phone, @Query("code") String code, @Body RequestBody device);

    /**
     * 登陆
     */
    @POST("v2/session")
    ApiCall<HttpResultNew<SessionResult>> createSession(@Body RequestBody body);

    @GET("device")
    ApiCall<HttpResultNew<List<DeviceInfo>>> getDevices();

    /**
     * Uses the same session path that logout deletes; the refresh token travels as a query
     * parameter and the reply holds the new token.
     */
    @PUT("session")
    ApiCall<HttpResultNew<NewTokenResult>> refreshToken(@Query("refresh_token") String refreshToken);

    /**
     * The source argument is sent under the query name type.
     */
    @GET("public/msg/{username}")
    ApiCall<HttpResultNew<List<MsgListBean>>> getPublicMessages(@Path("username") String username, @Query("type") String source);

    @POST("device")
    ApiCall<HttpResultNew> addDevice(@Body RequestBody body);

    @PATCH("user")
    ApiCall<HttpResultNew> updateUser(@Body RequestBody body);
}
