/*
 * Registers a user by phone and SMS code. The resend view validates the phone, starts its
 * countdown and requests a code. The done view, or a phone and code passed in the launching
 * intent, runs validateInput and then the register call. On a zero result code the phone, session
 * tokens and user JSON are stored, the ActivityManager finishes activities other than
 * MainActivity, and the password screen opens marked as coming from registration. The countdown's
 * start and complete callbacks lock and unlock the resend view, and onDestroy stops the countdown.
 */
package com.alleno.dtrmyy_public.module.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alleno.dtrmyy_public.CustomApplication;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.account.AccountService;
import com.alleno.dtrmyy_public.common.base.BaseTitleActivity;
import com.alleno.dtrmyy_public.module.home.MainActivity;
import com.alleno.dtrmyy_public.network.subscriber.BaseSubscriber;
import com.alleno.dtrmyy_public.utils.ToastUtils;
import com.alleno.dtrmyy_public.utils.ValidateUtils;
import com.alleno.dtrmyy_public.widget.TimeCountDown;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.session.SessionManager;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.ActivityManager;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.SpUtils;

public class RegisterActivity extends BaseTitleActivity implements TimeCountDown.OnTimerCountDownListener {
    @Bind(R.id.tv_resend)
    TimeCountDown tvResend;
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.edit_code)
    EditText mEditCode;
    @Bind(R.id.ll_anim)
    LinearLayout llAnim;
    @Bind(R.id.imageView)
    ImageView imageView;

    /**
     * Filled by validateInput and read by doRegister, so doRegister must only run after a
     * validation that returned true.
     */
    private String phone;
    private String code;

    @SuppressLint("WrongConstant")
    private void animateView(View view, float fromYDelta) {
        view.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        // Y moves from fromYDelta times the view's own height to zero. With 0.5 the view starts
        // half its height below its place and slides up over 600 ms.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYDelta,
                Animation.RELATIVE_TO_SELF, 0f);
        ta.setDuration(600);
        view.startAnimation(ta);
    }

    /**
     * Re-checks the result code. If the code is zero but the user object is null, nothing is saved
     * and the screen stays open with no message.
     */
    private void onRegisterSuccess(String phone, HttpResultNew<SessionResult> t) {
        if (t.getCode() == 0) {
            SessionResult.UserBean user = t.getData().getUser();
            if (user != null) {
                SpUtils.put(TxManager.getInstance().getContext(), "user_name", phone);
                SessionManager.getInstance().saveAccessToken(TxManager.getInstance().getContext(), t.getData().getAccess_token());
                SessionManager.getInstance().saveRefreshToken(TxManager.getInstance().getContext(), t.getData().getRefresh_token());
                SessionManager.getInstance().saveUserJson(JsonUtils.toJson(user));
                // Asks the ActivityManager to finish its activities other than MainActivity before
                // the password screen is started.
                ActivityManager.getInstance().finishAllExcept(MainActivity.class);
                ((CustomApplication) getApplication()).addPushAlias();
                // The from=register extra is what makes ResetNewPwdActivity show its skip view.
                startIntent(new Intent(RegisterActivity.this, ResetNewPwdActivity.class).putExtra("from", "register"));
                finish();
            }
        }
    }

    private void sendVerifyCode() {
        String s = mEtPhone.getText().toString();
        // An empty input and an invalid number each get their own toast and return before any
        // countdown or request.
        if (TextUtils.isEmpty(s)) {
            ToastUtils.show("请输入手机号");
            return;
        } else if (!ValidateUtils.isValidPhone(s)) {
            ToastUtils.show(R.string.find_pwd_error_phone);
            return;
        }
        // The countdown starts before the request is sent, so the resend view stays locked for the
        // whole countdown even when the request fails.
        tvResend.startCountDown();
        Logger.i("TimeCountDown", "点击");
        AccountService.sendSmsCode(mEtPhone.getText().toString(), new BaseSubscriber<HttpResultNew>(RegisterActivity.this) {

            @Override
            public void onError(TxException e) {
                ToastUtils.show(e.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew result) {
                // A response with a non-zero code is turned into a TxException and shown through
                // the same onError toast.
                if (result.getCode() != 0) {
                    onError(new TxException(result));
                }
            }
        });

    }

    private void submitRegister() {
        if (validateInput()) {
            doRegister();
        }
    }

    private void doRegister() {
        AccountService.registerByPhone(phone, code, new BaseSubscriber<HttpResultNew<SessionResult>>(RegisterActivity.this) {
            @Override
            public void onError(TxException e) {
                ToastUtils.show(e.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew<SessionResult> t) {
                // Only code 0 goes on to store the session. Any other code reuses onError to show
                // the exception's detail message.
                if (t.getCode() == 0) {
                    onRegisterSuccess(phone, t);
                } else {
                    onError(new TxException(t));
                }
            }
        });
    }

    private boolean validateInput() {

        phone = mEtPhone.getText().toString();
        code = mEditCode.getText().toString();

        // Checks run in order and stop at the first failure: empty phone, invalid phone, then
        // empty code. The code's format is not checked. Example: a valid phone with an empty code
        // shows the empty-code toast and returns false.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.find_pwd_empty_phone);
        } else if (!ValidateUtils.isValidPhone(phone)) {
            ToastUtils.show(R.string.find_pwd_error_phone);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.find_pwd_empty_verify_code);
        } else {
            return true;
        }
        return false;
    }


    @Override
    protected void setTitle(TextView tv) {
        tv.setText("注册");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        tvResend.setOnTimerCountDownListener(this);
        // Deferred with post, so the slide starts after initViews has returned.
        llAnim.post(new Runnable() {
            @Override
            public void run() {
                animateView(llAnim, 0.5f);
            }
        });
    }

    @Override
    public void loadData() {
        String phone = getIntent().getStringExtra("phone");
        String code = getIntent().getStringExtra("code");
        // An intent carrying a valid phone and a non-empty code fills both fields and submits at
        // once, with no tap needed. Otherwise the screen waits for input.
        if (!TextUtils.isEmpty(phone) && ValidateUtils.isValidPhone(phone) && !TextUtils.isEmpty(code)) {
            mEtPhone.setText(phone);
            mEditCode.setText(code);
            submitRegister();
        }
    }

    @Override
    public void onCountDownStart() {
        // Disabling clicks during the countdown blocks a second SMS request until onComplete
        // enables them again.
        tvResend.setClickable(false);
    }

    @Override
    public void onTick(int secondsUntilFinished) {

    }

    @Override
    public void onComplete() {
        tvResend.setClickable(true);
    }

    @Override
    public void onCancel() {

    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped here so it does not keep running after the activity is
        // destroyed.
        tvResend.stopCountDown();
        super.onDestroy();
    }

    @OnClick({R.id.tv_resend, R.id.tv_activity_done})
    public void onViewClicked(View view) {
        // Both bound ids arrive here: resend requests a code and done submits the registration.
        switch (view.getId()) {
            case R.id.tv_resend:
                sendVerifyCode();
                break;
            case R.id.tv_activity_done:
                submitRegister();
                break;
        }
    }
}
