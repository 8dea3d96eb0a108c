/*
 * Checked exception carrying a server result code and a readable message, built from a code and
 * message or straight from an HttpResultNew reply. Each code-taking constructor first resolves a
 * message through getTxExceptionMessage, passes it to the String constructor, then stores the
 * code. The String constructor alone leaves the code at its default of 0, the same value as
 * SYSTEM_SUCCESS. A supplied non-empty message wins, and the code table is only consulted when
 * that message is null or empty.
 */
package com.alleno.txutils.network.exception;

import android.text.TextUtils;

import com.alleno.txutils.network.model.HttpResultNew;

/**
 * TxException 提供基础的异常信息
 */

public class TxException extends Exception {

    /**
     * Stays 0 for exceptions made from a plain message, so such an exception cannot be told apart
     * from one given SYSTEM_SUCCESS.
     */
    private int resultCode;//结果码
    /**
     * 详情信息
     */
    private String detailMessage = "";


    /**
     * Codes fall into bands: 30001 to 30014 general, 30015 to 30022 password and phone, 30030 to
     * 30032 SMS, and 30400 for review status.
     */
    public static final int SYSTEM_SUCCESS = 0;//成功，不需要用户检查缺省值
    public static final int SYSTEM_ERROR = 30001;//系统错误
    public static final int PERMISSSION_DENIED = 30002;//没有权限
    public static final int INVALID_CLIENTID = 30003;//无效的client_id
    public static final int WRONG_USERNAME = 30004;//用户名或密码错误
    public static final int INVALID_EXPIRED_CAPTCHA = 30005;//验证码错误
    public static final int INVALID_TOKEN = 30006;//登入信息已失效，即token不正确
    public static final int EXPIRED_TOKEN = 30007;//token过期
    public static final int USER_EXIST = 30008;//用户已存在
    public static final int RECORD_EXIST = 30009;//记录已存在
    public static final int SEND_FAILED = 30010;//发送失败
    public static final int EMPTY_PARAM = 30011;//缺少必须参数
    public static final int NO_RECORD = 30012;//没有数据
    public static final int CONNECT_TIMEOUT = 30013;//连接超时
    public static final int SERVICE_NOTFOUND = 30014;//找不到服务

    public static final int INVALID_OLDPWD = 30015;//原密码错误
    public static final int PWD_NOTINIT = 30020;//密码未初始化
    public static final int PWD_SIMPLE = 30021;//密码过于简单
    public static final int NO_PHONE = 30022;//未登记手机号码

    public static final int SMS_SENDFAIL = 30030;//验证码发送失败
    public static final int WRONG_CODE = 30031;//验证码错误
    public static final int CODE_SEND_LIMIT = 30032;  //超过限制   12小时内只能发送10次验证码

    public static final int NEED_VERFY = 30400;//尚未审核通过


    @Deprecated
    public TxException(int error) {
        this(getTxExceptionMessage(error, ""));
        this.resultCode = error;
    }

    /**
     * Example: code 30007 with a null or empty message yields 登录已过期，请重新登录, while code 30007 with a
     * non-empty message keeps that message unchanged; either way getResultCode returns 30007.
     */
    public TxException(int error, String message) {
        this(getTxExceptionMessage(error, message));
        this.resultCode = error;
    }

    /**
     * The reply must be non-null, since its code and message are read first; a non-empty server
     * message takes precedence over the local table.
     */
    public TxException(HttpResultNew baseModel) {
        this(getTxExceptionMessage(baseModel.getCode(), baseModel.getMessage()));
        this.resultCode = baseModel.getCode();
    }

    /**
     * 构造一个{@code TxException}.
     *
     * @param detailMessage 错误信息详情.
     */
    public TxException(String detailMessage) {
        super(detailMessage);
        // Kept apart from the Throwable message so getDetailMessage returns the same text; the
        // code-based constructors also pass through here, so this holds their resolved message.
        this.detailMessage = detailMessage;
    }


    private static String getTxExceptionMessage(int error, String message) {
        // TextUtils.isEmpty treats null and a zero-length string alike, so both trigger the lookup
        // below.
        if (TextUtils.isEmpty(message)) {
            switch (error) {
                case SYSTEM_SUCCESS:
                    message = "";
                    break;
                case SYSTEM_ERROR:
                    message = "系统错误";
                    break;
                case PERMISSSION_DENIED:
                    message = "权限认证失败";
                    break;
                case INVALID_CLIENTID:
                    message = "client_id不正确";
                    break;
                case WRONG_USERNAME:
                    message = "用户名或密码错误";
                    break;
                // INVALID_EXPIRED_CAPTCHA and WRONG_CODE map to the same text, so the message
                // alone does not tell them apart.
                case INVALID_EXPIRED_CAPTCHA:
                    message = "验证码错误";
                    break;
                case INVALID_TOKEN:
                    message = "登录已失效，请重新登录";
                    break;
                case EXPIRED_TOKEN:
                    message = "登录已过期，请重新登录";
                    break;
                case USER_EXIST:
                    message = "用户已存在";
                    break;
                case RECORD_EXIST:
                    message = "记录已存在";
                    break;
                case SEND_FAILED:
                    message = "发送失败，请重试";
                    break;
                case EMPTY_PARAM:
                    message = "数据不全";
                    break;
                case NO_RECORD:
                    message = "暂无相关数据";
                    break;
                case CONNECT_TIMEOUT:
                    message = "连接超时，请重试";
                    break;
                case SERVICE_NOTFOUND:
                    message = "服务未找到";
                    break;
                case INVALID_OLDPWD:
                    message = "原密码错误";
                    break;
                case PWD_NOTINIT:
                    message = "密码未初始化";
                    break;
                case PWD_SIMPLE:
                    message = "密码过于简单，请重新设置";
                    break;
                case NO_PHONE:
                    message = "未登记手机号";
                    break;
                case SMS_SENDFAIL:
                    message = "验证码发送失败";
                    break;
                case WRONG_CODE:
                    message = "验证码错误";
                    break;
                case CODE_SEND_LIMIT:
                    message = "12小时内只能发送10次验证码";
                    break;

                // Any code not listed, for example 30016, falls back to 未知错误.
                default:
                    if (TextUtils.isEmpty(message)) {
                        message = "未知错误";
                    }
                    break;

            }
        }


        // SYSTEM_SUCCESS with no message comes back as an empty string, so that exception carries
        // no visible text.
        return message;
    }

    /**
     * 返回详情信息
     *
     * @return 详情信息
     */
    public String getDetailMessage() {
        return detailMessage;
    }

    public int getResultCode() {
        return resultCode;
    }


}
