/*
 * Declares Retrofit endpoints for the user account, each returning an ApiCall over the
 * HttpResultNew wrapper. bindPhone sends phone and code as query parameters and yields a
 * SessionResult. Password changes and resets take a prebuilt RequestBody, and the phone state goes
 * into the URL path.
 */
package com.alleno.dtrmyy_public.module.personal.api;

import com.alleno.dtrmyy_public.module.personal.model.User;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserApi {
    @POST("user/phone")
    ApiCall<HttpResultNew<SessionResult>> bindPhone(@Query("phone") String phone, @Query("code") String code);

    @PATCH("user/password")
    ApiCall<HttpResultNew<User>> changePassword(@Body RequestBody body);

    @PATCH("user/phone/state/{state}")
    ApiCall<HttpResultNew<User>> changePhoneState(@Path("state") int state);

    /**
     * Declared with a raw HttpResultNew, so no payload type is fixed for the response.
     */
    @PUT("password/phone")
    ApiCall<HttpResultNew> resetPasswordByPhone(@Body RequestBody body);
}
