/*
 * Retrofit interface with a single GET to the relative path version, sending client id and
 * platform as query parameters and returning the update details wrapped in HttpResultNew.
 */
package com.alleno.txutils.network.api;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.TxUpdateResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VersionService {

    /**
     * 获取当前版本信息
     *
     * @param clientId clientId
     * @param platform platform
     * @return TxUpdateResult
     */
    @GET("version")
    ApiCall<HttpResultNew<TxUpdateResult>> checkVersion(@Query("client_id") String clientId, @Query("platform") String platform);

}
