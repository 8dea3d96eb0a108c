/*
 * Screen where the user enters a 4-character SMS code for a phone number and logs in with it.
 * initViews reads the phone and an optional target class from the launching intent, masks the
 * number for display and starts the resend countdown, whose start and complete callbacks switch
 * off and on whether resend can be tapped. On a successful login the tokens and user JSON are
 * stored, a push alias is added, then the screen either posts a LoginSession event or opens the
 * target screen, and finishes. Server replies with a non-zero code go to onError, which shows the
 * detail message as a toast.
 */
package com.alleno.dtrmyy_public.module.security_verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alleno.dtrmyy_public.CustomApplication;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.account.AccountService;
import com.alleno.dtrmyy_public.common.base.BaseTitleActivity;
import com.alleno.dtrmyy_public.module.login.ResetNewPwdActivity;
import com.alleno.dtrmyy_public.module.login.session.LoginSession;
import com.alleno.dtrmyy_public.network.subscriber.BaseSubscriber;
import com.alleno.dtrmyy_public.utils.ToastUtils;
import com.alleno.dtrmyy_public.widget.TimeCountDown;
import com.alleno.txutils.session.SessionManager;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.JsonUtils;

import org.greenrobot.eventbus.EventBus;

public class VerifyCodeActivity extends BaseTitleActivity implements TimeCountDown.OnTimerCountDownListener {

    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_activity_next)
    TextView tvActivityNext;
    @Bind(R.id.tv_resend)
    TimeCountDown tvResend;//倒计时重发验证码
    @Bind(R.id.edit_code)
    EditText editCode;
    /**
     * Raw, unmasked phone number from the intent; both the resend and the login requests send this
     * value.
     */
    private String phone;

    /**
     * Screen to open after login, read from the serializable "target_class" extra; null means
     * ResetNewPwdActivity is opened instead.
     */
    private Class<?> targetClass;

    /**
     * The bundle must carry a non-null "phone" of at least 3 characters, because initViews masks
     * it. "target_class" is optional.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void setTitle(TextView mTitleText) {
        mTitleText.setText("填写验证码");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verifycode;
    }

    @Override
    public void initViews() {
        tvResend.startCountDown();
        tvResend.setOnTimerCountDownListener(this);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        //隐藏手机号中间四位
        StringBuilder builder = new StringBuilder(phone);
        // Characters 3 to 6 are replaced: 13800001234 becomes 138****1234, and a shorter number is
        // masked to its end, so 12345 becomes 123****.
        builder.replace(3, 7, "****");
        tvPhone.setText(builder.toString());
        targetClass = (Class<?>) intent.getSerializableExtra("target_class");

    }


    @Override
    public void loadData() {

    }


    @Override
    public void onTick(int millisUntilFinished) {

    }

    @Override
    public void onCountDownStart() {
        // Blocks taps on resend while the countdown runs; onComplete makes it clickable again.
        tvResend.setClickable(false);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete() {
        tvResend.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before super.onDestroy, while tvResend is still bound.
        tvResend.stopCountDown();
        super.onDestroy();

    }

    @OnClick({R.id.tv_resend, R.id.tv_activity_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_resend:
                // The countdown restarts as soon as resend is tapped, before the SMS request
                // returns, and a failed request does not reset it.
                tvResend.startCountDown();
                Log.d("TimeCountDown", "点击");
                AccountService.sendSmsCode(phone, new BaseSubscriber<HttpResultNew>(this) {
                    @Override
                    public void onSuccess(HttpResultNew hrn) {
                        // A reply that arrives but carries a non-zero code is treated as a failure
                        // and reported through onError, like a network error.
                        if (hrn.getCode() != 0) {
                            onError(new TxException(hrn));
                        }

                    }

                    @Override
                    public void onError(TxException e) {
                        ToastUtils.show(e.getDetailMessage());
                    }

                });
                break;
            case R.id.tv_activity_next:
                // Only a code of exactly 4 characters is sent; for example "123" or "12345" shows
                // the format toast and no request is made. This length test alone does not check
                // that the characters are digits.
                if (editCode.getText().length() == 4) {
                    AccountService.loginBySmsCode(phone, editCode.getText().toString(), new BaseSubscriber<HttpResultNew<SessionResult>>(this) {
                        @Override
                        public void onSuccess(HttpResultNew<SessionResult> hrn) {
                            // Code 0 means success; any other code goes to onError and the screen
                            // stays open.
                            if (hrn.getCode() == 0) {
                                //成功后保存token
                                SessionManager.getInstance().saveAccessToken(TxManager.getInstance().getContext(), hrn.getData().getAccess_token());
                                SessionManager.getInstance().saveRefreshToken(TxManager.getInstance().getContext(), hrn.getData().getRefresh_token());
                                // Access token, refresh token and user JSON are all stored before
                                // the push alias, the event or any navigation.
                                SessionManager.getInstance().saveUserJson(JsonUtils.toJson(hrn.getData().getUser()));
                                ((CustomApplication) getApplication()).addPushAlias();
                                // The match is by simple name, so any class called LoginActivity
                                // takes this branch. It posts the "mima" extra, the password the
                                // login screen sent along, instead of opening a screen.
                                if (targetClass!=null&&targetClass.getSimpleName().equals("LoginActivity")){
                                    EventBus.getDefault().post(new LoginSession(getIntent().getStringExtra("mima")));
                                }else{
                                    // startIntent comes from the base activity; with no target
                                    // class the user is sent on to ResetNewPwdActivity.
                                    VerifyCodeActivity.this.startIntent(new Intent(VerifyCodeActivity.this,
                                            null == targetClass ? ResetNewPwdActivity.class : targetClass));
                                }

                                // finish runs in both branches, so this screen closes after every
                                // successful login.
                                finish();
                            } else {
                                this.onError(new TxException(hrn));
                            }
                        }

                        @Override
                        public void onError(TxException e) {
                            // Both failure paths end here: transport errors and non-zero codes
                            // passed on from onSuccess.
                            ToastUtils.show(e.getDetailMessage());
                        }


                    });
                } else {
                    // Shown for any code whose length is not 4.
                    showToast("验证码格式不正确");
                }


                break;
        }
    }

}
