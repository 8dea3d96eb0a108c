/*
 * Lets the user set a new password by SMS verification: they enter a phone number, request a code,
 * then enter the code and the new password twice and submit. sendVerifyCode starts the countdown
 * on the resend view and asks AccountService for a code, setting codeSent once that call reaches
 * onSuccess. submitReset runs validateInput, which copies the four inputs into fields and checks
 * them, and then doResetPassword sends those fields. setTitle picks the mode from the "from"
 * extra: in modify mode a successful reset forces a relogin, otherwise the screen simply closes.
 * The countdown callbacks disable the resend view while a countdown runs and enable it again
 * afterwards.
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

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.account.AccountService;
import com.alleno.dtrmyy_public.common.base.BaseTitleActivity;
import com.alleno.dtrmyy_public.module.login.session.LoginSession;
import com.alleno.dtrmyy_public.network.subscriber.BaseSubscriber;
import com.alleno.dtrmyy_public.utils.ToastUtils;
import com.alleno.dtrmyy_public.utils.ValidateUtils;
import com.alleno.dtrmyy_public.widget.TimeCountDown;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.session.SessionManager;
import com.alleno.txutils.util.ActivityManager;
import com.alleno.txutils.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 忘记密码
 */
public class ResetPwdActivity extends BaseTitleActivity implements TimeCountDown.OnTimerCountDownListener {


    /**
     * These bound fields must stay non-private because the generated ViewBinder assigns them
     * directly.
     */
    @Bind(R.id.edit_pwd)
    EditText editPwd;
    @Bind(R.id.edit_re_pwd)
    EditText editRePwd;
    /**
     * 提交修改密码
     */
    @Bind(R.id.tv_activity_done)
    TextView tvActivityDone;
    /**
     * This view is both the countdown display and the button that requests a code, so its
     * clickability is toggled by the countdown callbacks.
     */
    @Bind(R.id.tv_resend)
    TimeCountDown tvResend;
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.edit_code)
    EditText mEditCode;
    @Bind(R.id.ll_anim)
    LinearLayout llAnim;
    /**
     * validateInput fills these fields and doResetPassword reads them, so they always hold the
     * values that were last validated.
     */
    private String phoneNumber;
    private String verifyCode;
    private String newPassword;
    /**
     * This flag becomes true only after the SMS request reaches onSuccess, and validateInput
     * refuses to submit while it is false.
     */
    private boolean codeSent = false;
    private String confirmPassword;
    @Bind(R.id.imageView)
    ImageView imageView;

    @SuppressLint("WrongConstant")
    private void animateView(final View view, float value) {
        // Hiding and then showing the view makes sure it is visible before the slide starts.
        view.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        // The slide runs vertically from value times the view's own height down to its laid-out
        // position. With 0.5f the view starts half its height lower and moves up into place over
        // 600 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, value, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(600);
        view.startAnimation(animation);
    }

    /**
     * setTitle sets this when the "from" extra equals "modify_pwd"; doResetPassword reads it on
     * success.
     */
    private boolean isModifyMode = false;

    /**
     * 强制退出重登
     */
    private void forceRelogin(String newPassword) {
        // This posts a LoginSession carrying the new password, marked not ready, to EventBus
        // subscribers. It then clears the stored session, closes every activity that
        // ActivityManager tracks, and only then starts LoginActivity with extra_token_expires set.
        EventBus.getDefault().post(new LoginSession(newPassword)
                .setReady(false));
        ToastUtils.show("密码修改成功，请重新登录");
        clearSession();
        ActivityManager.getInstance().finishAll();
        Intent intent = new Intent(ResetPwdActivity.this, LoginActivity.class);
        intent.putExtra("extra_token_expires", true);
        startActivity(intent);
    }

    @OnClick({R.id.tv_resend, R.id.tv_activity_done})
    public void onViewClicked(View view) {
        // Both ids reach this method through the listeners installed by the ViewBinder.
        switch (view.getId()) {
            case R.id.tv_resend:
                sendVerifyCode();
                break;
            case R.id.tv_activity_done:
                submitReset();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        String phone = mEtPhone.getText().toString();
        // The checks run empty first, then format, so the countdown and the request happen only
        // for a phone number that passes both.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }

        if (!ValidateUtils.isValidPhone(phone)) {
            ToastUtils.show(R.string.find_pwd_error_phone);
            return;
        }

        // The countdown starts before the network call, so the resend view stays disabled for the
        // whole countdown even if the request fails.
        tvResend.startCountDown();
        Logger.d("TimeCountDown", "点击");
        AccountService.sendSmsCode(mEtPhone.getText().toString(), new BaseSubscriber<HttpResultNew>(this) {
            @Override
            public void onError(TxException e) {
                ToastUtils.show(e.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew httpResultNew) {
                codeSent = true;
                // A call that succeeds but returns a nonzero result code goes to onError, so the
                // server's detail message is shown.
                if (httpResultNew.getCode() != 0) {
                    onError(new TxException(httpResultNew));
                }
            }
        });
    }

    private void submitReset() {
        if (validateInput()) {
            doResetPassword();
        }
    }

    /**
     * 找回密码
     */
    private void doResetPassword() {
        AccountService.resetPassword(phoneNumber, verifyCode, newPassword, new BaseSubscriber<HttpResultNew>(this) {
            @Override
            public void onError(TxException e) {
                // Result code 30012 gets a fixed "phone number does not exist" message; every
                // other code shows the server's detail text.
                switch (e.getResultCode()) {
                    case 30012:
                        ToastUtils.show("该手机号不存在");
                        break;
                    default:
                        ToastUtils.show(e.getDetailMessage());
                }
            }

            @Override
            public void onSuccess(HttpResultNew httpResultNew) {
                if (httpResultNew.getCode() == 0) {
                    // In modify mode the user is already logged in with the old password, so every
                    // open screen is closed and a new login is required.
                    if (isModifyMode) {
                        // 修改密码状态，需要清除当前存在的Activity退出重登
                        forceRelogin(newPassword);
                    } else {
                        ToastUtils.show("密码修改成功");
                        finish();
                    }
                } else {
                    onError(new TxException(httpResultNew));
                }
            }
        });
    }

    /**
     * 清除当前会话
     */
    private void clearSession() {
        SessionManager.getInstance().clearSession(this);
    }


    /**
     * 验证输入参数
     */
    private boolean validateInput() {
        // All four inputs are read before any check, so the fields are refreshed even when
        // validation stops early.
        phoneNumber = mEtPhone.getText().toString();
        verifyCode = mEditCode.getText().toString();
        newPassword = editPwd.getText().toString();
        confirmPassword = editRePwd.getText().toString();
        // The checks stop at the first failure and show one toast each. For example, a valid phone
        // with an empty code stops at find_pwd_empty_verify_code.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(R.string.find_pwd_empty_phone);
            return false;
        }

        if (!ValidateUtils.isValidPhone(phoneNumber)) {
            ToastUtils.show(R.string.find_pwd_error_phone);
            return false;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(R.string.find_pwd_empty_verify_code);
            return false;
        }

        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.show(R.string.find_pwd_empty_new_pwd);
            return false;
        }

        if (!ValidateUtils.isValidPassword(newPassword)) {
            ToastUtils.show(getString(R.string.find_pwd_error_pwd));
            return false;
        }

        // The allowed length is 6 to 20 characters inclusive: 5 characters are rejected and 20 are
        // accepted. This check runs after isValidPassword, so the message shown depends on which
        // check fails first.
        if (newPassword.length() < 6 || newPassword.length() > 20) {
            ToastUtils.show(getString(R.string.modify_passwd_length_pwd));
            return false;
        }

        // This check comes after the password checks, so a user who never requested a code sees
        // password errors first.
        if (!codeSent) {
            ToastUtils.show(R.string.find_error_verify_code);
            return false;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.show(R.string.hint_surepasswd);
            return false;
        }

        // TextUtils.equals compares the exact text and treats two nulls as equal.
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            ToastUtils.show(R.string.modify_passwd_check_confirm);
            return false;
        }

        return true;
    }

    @Override
    public void onTick(int count) {

    }

    @Override
    protected void setTitle(TextView titleTxt) {
        // A missing "from" extra fails this comparison, so the screen falls back to reset mode.
        if (TextUtils.equals("modify_pwd", getIntent().getStringExtra("from"))) {
            isModifyMode = true;
            titleTxt.setText("修改密码");
        } else {
            titleTxt.setText("重置密码");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_resetpwd;
    }

    @Override
    public void initViews() {

        // Registering the listener lets onCountDownStart and onComplete switch the resend view's
        // clickability.
        tvResend.setOnTimerCountDownListener(this);
        // Posting delays the slide until after the current setup code has run, so the view is
        // attached before the relative offset is applied.
        llAnim.post(new Runnable() {
            @Override
            public void run() {
                animateView(llAnim, 0.5f);
            }
        });
    }

    @Override
    public void loadData() {
        // A phone number passed in the intent wins. Otherwise the stored "user_name" preference is
        // used, but only if it is a valid phone number; if neither applies, the field stays empty.
        String phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) {
            String user_phone = (String) SpUtils.get(this, "user_name", "");
            if (!TextUtils.isEmpty(user_phone) && ValidateUtils.isValidPhone(user_phone)) {
                mEtPhone.setText(ValidateUtils.formatPhone(user_phone));
            }
        } else {
            mEtPhone.setText(ValidateUtils.formatPhone(phone));
        }
    }

    @Override
    public void onCountDownStart() {
        // This disables the resend view so a new code cannot be requested while the countdown
        // runs.
        tvResend.setClickable(false);
    }

    @Override
    public void onCancel() {

    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before super.onDestroy so it does not keep calling back into a
        // destroyed screen.
        tvResend.stopCountDown();
        super.onDestroy();

    }

    @Override
    public void onComplete() {
        // This makes the resend view tappable again once the countdown finishes.
        tvResend.setClickable(true);
    }
}
