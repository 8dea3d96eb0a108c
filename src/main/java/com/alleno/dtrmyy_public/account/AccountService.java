/*
 * Wraps the account and user endpoints: building JSON request bodies, sending them through a
 * lazily created service, and handing results to the caller's subscriber or callback. The static
 * accountApi is shared by most methods; each one creates it on first use, so no setup call is
 * needed before any of them. Login flows chain together: signIn calls loginWithDevice, then stores
 * the returned tokens in SessionManager before forwarding the result. Profile updates also write
 * the changed fields into the cached user and broadcast them on RxBus. Logout tears down push
 * alias, session, open activities and WebView storage, in that order.
 */
package com.alleno.dtrmyy_public.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alleno.dtrmyy_public.CustomApplication;
import com.alleno.dtrmyy_public.bus.RxBus;
import com.alleno.dtrmyy_public.module.login.bean.CompleteInfoParams;
import com.alleno.dtrmyy_public.module.mdt.HybridStorage;
import com.alleno.dtrmyy_public.module.personal.api.UserApi;
import com.alleno.dtrmyy_public.module.personal.model.User;
import com.alleno.dtrmyy_public.network.subscriber.BaseSubscriber;
import com.alleno.dtrmyy_public.utils.ToastUtils;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.data.model.ItemInfo;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.session.SessionManager;
import com.alleno.txutils.util.ActivityManager;
import com.alleno.txutils.util.DeviceInfoUtils;
import com.alleno.txutils.util.FileUtils;
import com.alleno.txutils.util.IdCardUtils;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.Md5Utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class AccountService {
    /**
     * Created on first use by whichever method runs first and then reused; deleteSession,
     * resetPassword, changePassword and registerByPhone build a fresh service instead.
     */
    public static com.alleno.txutils.network.api.AccountService accountApi;

    /**
     * Two-way result for updateProfile: onSuccess only for a server code of 0, onError for
     * transport failures and for any non-zero code.
     */
    public interface AccountCallback {
        void onSuccess(HttpResultNew data);
        void onError(TxException e);
    }

    /**
     * 更新用户信息
     * @param context
     * @param p
     * @param callback
     */
    public static ApiCall updateProfile(Context context, final CompleteInfoParams p, final AccountCallback callback) {
        // The submitted values are captured here so the success handler copies exactly what was
        // sent into the cached user.
        final String avatar = p.getAvatar();
        final String idCard = p.getId_card();
        final String address = p.getAddress();
        final String name = p.getName();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(p));
        BaseSubscriber<HttpResultNew> subscriber = new BaseSubscriber<HttpResultNew>(context) {
            @Override
            public void onError(TxException e) {
                ToastUtils.show("修改失败，请稍后再试");
                callback.onError(e);
            }

            @Override
            public void onSuccess(HttpResultNew httpResult) {
                // The request can succeed at the HTTP level yet carry a non-zero code; that case
                // is routed to the else branch as an error.
                if (httpResult.getCode() == 0) {
                    // 修改成功
                    callback.onSuccess(httpResult);
                    final User user = CurrentUser.getCurrentUser();
                    // Only non-empty fields overwrite the cached user; a null or empty field in
                    // the params leaves the stored value as it was.
                    if (!TextUtils.isEmpty(avatar)) {
                        user.setAvatar(avatar);
                    }

                    if (!TextUtils.isEmpty(idCard)) {
                        user.setId_card(idCard);
                        // Gender is read from the ID card, not from the params: a result of "F"
                        // gives 0, any other result gives 1.
                        final int gender = "F".equals(IdCardUtils.getGender(idCard)) ?
                                0 : 1;
                        user.setGender(gender);
                    }

                    if (!TextUtils.isEmpty(address)) {
                        // The address lives on the user's detail object; if that object is absent,
                        // the new address is not stored locally.
                        if (user.getDetail() != null) {
                            user.getDetail().setAddress(address);
                        }
                    }

                    if (!TextUtils.isEmpty(name)) {
                        user.setName(name);
                    }
                    // The whole user is re-serialized and saved, so later getCurrentUser calls
                    // return the merged values.
                    SessionManager.getInstance().saveUserJson(JsonUtils.toJson(user));

                    // Listeners receive the raw submitted values in order avatar, idCard, address,
                    // name, including empty ones that were not applied.
                    final ItemInfo params = new ItemInfo();
                    params.text1 = avatar;
                    params.text2 = idCard;
                    params.text3 = address;
                    params.text4 = name;
                    RxBus.getInstance().post(params);
                } else {
                    ToastUtils.show("修改失败，请稍后再试");
                    // The server message becomes the exception text, so the caller sees why the
                    // update was rejected.
                    callback.onError(new TxException(httpResult.getMessage()));
                }
            }
        };

        if (accountApi == null) {
            accountApi = ServiceFactory.createService(com.alleno.txutils.network.api.AccountService.class);
        }
        ApiCall<HttpResultNew> call = accountApi.updateUser(body);
        call.subscribe(subscriber);
        return call;
    }

    /**
     * 上报设备信息
     */
    public static ApiCall registerDevice(String id, String name, String version) {
        if (accountApi == null) {
            accountApi = ServiceFactory.createService(com.alleno.txutils.network.api.AccountService.class);
        }
        JSONObject param = new JSONObject();
        try {
            param.put("device_id", id);
            param.put("device_name", name);
            param.put("device_version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());
        ApiCall ac = accountApi.addDevice(body);
        // The result is ignored on both paths; the call is returned so the caller still holds it.
        ac.subscribe(new BaseSubscriber() {
            @Override
            public void onError(TxException e) {
            }

            @Override
            public void onSuccess(Object s) {
            }
        });
        return ac;
    }

    /**
     * 根据用户信息登录
     */
    public static ApiCall login(String grantType, String phone, String password, String deviceId, BaseSubscriber subscriber) {
        if (accountApi == null) {
            accountApi = ServiceFactory.createService(com.alleno.txutils.network.api.AccountService.class);
        }

        JSONObject param = new JSONObject();
        try {
            param.put("grant_type", grantType);
            // Only the Md5Utils digest of the password goes in the body, and the phone is sent as
            // the username.
            param.put("password", Md5Utils.md5(password));
            param.put("username", phone);
            param.put("device_id", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());
        ApiCall ac = accountApi.createSession(body);
        ac.subscribe(subscriber);
        return ac;
    }

    /**
     * 退出登录
     * @param activity
     */
    public static void logout(Activity activity) {
        // The cast requires the activity to belong to CustomApplication, otherwise it throws
        // ClassCastException.
        CustomApplication customApplication = (CustomApplication) activity.getApplication();
        customApplication.removePushAlias();
        // The session is cleared before the activities are finished; the web cleanup then runs
        // with the finished activity as its context.
        SessionManager.getInstance().clearSession(activity);
        ActivityManager.getInstance().finishAll();
        clearSessionCache(activity);
    }

    /**
     * 清除 web 缓存
     * @param context
     */
    public static void clearSessionCache(Context context) {
        System.gc();
        // CookieSyncManager.getInstance throws unless createInstance has run first, so this call
        // must stay ahead of the sync below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // WebView local storage is deleted both under the app's data directory and under the fixed
        // /data/data path for the package.
        FileUtils.deleteRecursively(new File(context.getFilesDir().getParent() + "/app_webview/Local Storage"));
        FileUtils.deleteRecursively(new File("/data/data/" + context.getPackageName() + "/app_webview/Local Storage"));
        // clearCache(true) also removes the WebView disk cache, not just the in-memory cache.
        new DWebView(context).clearCache(true);
        HybridStorage.clear(context);
    }

    /**
     * 加入设备信息，登录，获取session
     * @param phone
     * @param smsCode
     * @param subscriber
     */
    public static void signIn(Context context, String phone, String smsCode, final BaseSubscriber subscriber) {
        loginWithDevice(context, phone, smsCode, new BaseSubscriber<HttpResultNew<SessionResult>>() {
            @Override
            public void onError(TxException e) {
                subscriber.onError(e);
            }

            @Override
            public void onSuccess(HttpResultNew<SessionResult> s) {
                // Codes 0 and 30020 both count as a successful login and store tokens; any other
                // code is wrapped as an error with the full result.
                if (s.getCode() != 0 && s.getCode() != 30020) {
                    subscriber.onError(new TxException(s));
                } else {
                    // Tokens are saved with the TxManager context, not the context passed in, and
                    // the caller's onSuccess runs only after both are saved.
                    SessionManager.getInstance().saveAccessToken(TxManager.getInstance().getContext(),
                            s.getData().getAccess_token());
                    SessionManager.getInstance().saveRefreshToken(TxManager.getInstance().getContext(),
                            s.getData().getRefresh_token());
                    subscriber.onSuccess(s);
                }
            }
        });
    }

    public static void deleteSession(BaseSubscriber<HttpResultNew> subscriber) {
        // Ends the session on the server only; local session clearing is done by logout.
        ServiceFactory.createService(com.alleno.txutils.network.api.AccountService.class).logout().subscribe(subscriber);
    }

    /**
     * 发送短信验证码
     * @param phone
     * @param subscriber
     */
    public static void sendSmsCode(String phone, BaseSubscriber<HttpResultNew> subscriber) {
        if (accountApi == null) {
            accountApi = ServiceFactory.createService(com.alleno.txutils.network.api.AccountService.class);
        }
        accountApi.sendSms(phone).subscribe(subscriber);
    }

    /**
     * 使用手机号和验证码登录
     * @param phone
     * @param smsCode
     * @param subscriber
     */
    public static void loginBySmsCode(String phone, String smsCode, BaseSubscriber<HttpResultNew<SessionResult>> subscriber) {
        if (accountApi == null) {
            accountApi = ServiceFactory.createService(com.alleno.txutils.network.api.AccountService.class);
        }
        accountApi.loginByPhone(phone, smsCode).subscribe(subscriber);
    }

    /**
     * 重设密码
     * @param phone
     * @param smsCode
     * @param password
     * @param subscriber
     */
    public static void resetPassword(String phone, String smsCode, String password, BaseSubscriber<HttpResultNew> subscriber){
        // The new password is sent as its Md5Utils digest; if building the body fails, the request
        // is not sent and only a toast is shown.
        JSONObject param = new JSONObject();
        try {
            param.put("phone", phone);
            param.put("code", smsCode);
            param.put("new_password", Md5Utils.md5(password));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());
            ServiceFactory.createService(UserApi.class).resetPasswordByPhone(body).subscribe(subscriber);
        } catch (JSONException e) {
            ToastUtils.show("有数据为空，请核对后再试");
            e.printStackTrace();
        }
    }

    /**
     * 修改密码
     */
    public static ApiCall changePassword(String oldPwd, String newPwd, BaseSubscriber<HttpResultNew<User>> subscriber) {
        JSONObject param = new JSONObject();
        try {
            param.put("old_password", Md5Utils.md5(oldPwd));
            param.put("password", Md5Utils.md5(newPwd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());
        ApiCall<HttpResultNew<User>> call = ServiceFactory.createService(UserApi.class).changePassword(body);
        call.subscribe(subscriber);
        return call;
    }

    /**
     * 获取手机设备信息，登录，获取session
     * @param context
     * @param phone
     * @param smsCode
     * @param subscriber
     */
    public static void loginWithDevice(Context context, String phone, String smsCode, final BaseSubscriber<HttpResultNew<SessionResult>> subscriber){
        if (accountApi == null) {
            accountApi = ServiceFactory.createService(com.alleno.txutils.network.api.AccountService.class);
        }

        // The body carries device identity, while phone and code are passed separately to
        // loginByPhoneV2.
        JSONObject param = new JSONObject();
        try {
            param.put("device_id", DeviceInfoUtils.getDeviceId(context));
            param.put("device_name", DeviceInfoUtils.getDeviceName());
            param.put("device_version", DeviceInfoUtils.getDeviceVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());
        accountApi.loginByPhoneV2(phone, smsCode, body).subscribe(subscriber);
    }

    /**
     * 使用手机号和验证码注册
     * @param phone
     * @param smsCode
     * @param subscriber
     */
    public static void registerByPhone(String phone, String smsCode, BaseSubscriber<HttpResultNew<SessionResult>> subscriber) {
        ServiceFactory.createService(UserApi.class).bindPhone(phone, smsCode).subscribe(subscriber);
    }
}
