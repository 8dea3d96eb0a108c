/*
 * Signs a user in either with a phone number and four-character SMS code or with an account and
 * password; smsLoginMode chooses the mode. Every bound tap goes through onViewClicked. It copies
 * the inputs into the account/password fields, then calls sendSmsCode, loginWithSmsCode or
 * loginWithPassword. Both login paths end in handleLoginResponse, which branches on the result
 * code. Code 0 stores the session and opens MainActivity. Other codes lead to VerifyCodeActivity,
 * a registration prompt or a toast. The TimeCountDown resend view reports its start and finish
 * through the listener methods, and EventBus events can fill in the password, trigger a login or
 * close the screen.
 */
package com.alleno.dtrmyy_public.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.dialog.CustomDialog;
import com.alleno.dtrmyy_public.CustomApplication;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.account.AccountService;
import com.alleno.dtrmyy_public.account.AppUpdater;
import com.alleno.dtrmyy_public.common.base.BaseTitleActivity;
import com.alleno.dtrmyy_public.module.home.MainActivity;
import com.alleno.dtrmyy_public.module.login.session.LoginSession;
import com.alleno.dtrmyy_public.module.security_verify.VerifyCodeActivity;
import com.alleno.dtrmyy_public.network.subscriber.BaseSubscriber;
import com.alleno.dtrmyy_public.utils.KeyboardUtils;
import com.alleno.dtrmyy_public.utils.ToastUtils;
import com.alleno.dtrmyy_public.utils.ValidateUtils;
import com.alleno.dtrmyy_public.widget.TimeCountDown;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.data.model.BaseModel;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.session.SessionManager;
import com.alleno.txutils.util.ActivityManager;
import com.alleno.txutils.util.DeviceInfoUtils;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.SpUtils;
import com.alleno.txutils.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers this activity with ARouter under the given path, so other modules can open it by path
 * rather than by class.
 */
@Route(path = "/wx8d35f6fa85988201/login")
public class LoginActivity extends BaseTitleActivity implements TimeCountDown.OnTimerCountDownListener {

    /**
     * Sent as the first argument of AccountService.login to select password sign-in.
     */
    private static final String PASSWORD_LOGIN_MODE = "password";
    @Bind(R.id.tv_forget_passwd)
    TextView tvForgetPasswd;
    @Bind(R.id.edit_account)
    EditText editAccount;
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.tv_resend)
    TimeCountDown tvResend;
    @Bind(R.id.ll_login_sms)
    LinearLayout llLoginSms;
    @Bind(R.id.edit_pwd)
    EditText editPwd;
    @Bind(R.id.ll_login_pwd)
    LinearLayout llLoginPwd;
    @Bind(R.id.tv_activity_next)
    TextView tvActivityNext;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_switch_login_way)
    TextView tvSwitchLoginWay;

    /**
     * Only the tv_switch_login_way tap flips this flag. tv_activity_next reads it to choose which
     * login method runs.
     */
    private boolean smsLoginMode = true;

    /**
     * The countdown starts before the request, so onCountDownStart disables the resend view at
     * once. The countdown is not stopped on failure, so the user waits out the timer either way.
     */
    private void sendSmsCode(String phone) {
        tvResend.startCountDown();
        Log.d("TimeCountDown", "点击");
        AccountService.sendSmsCode(phone, new BaseSubscriber<HttpResultNew>(this) {
            @Override
            public void onError(TxException exception) {
                ToastUtils.show(exception.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew hrn) {
                // A delivered response with a nonzero code is routed into onError, so network
                // errors and rejected requests show the same toast.
                if (hrn.getCode() != 0) {
                    onError(new TxException(hrn));
                }
            }

        });
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText("登录");
    }

    /**
     * userName is what gets saved under "user_name", which initViews later uses to prefill the
     * account field.
     */
    private void handleLoginResponse(String userName, HttpResultNew<SessionResult> hrn) {
        if (hrn.getCode() == 0) {
            SessionResult.UserBean user = hrn.getData().getUser();
            // A code of 0 with no user object does nothing: no toast, and the screen stays open.
            if (user != null) {
                SpUtils.put(TxManager.getInstance().getContext(), "user_name", userName);
                SessionManager.getInstance().saveAccessToken(TxManager.getInstance().getContext(), hrn.getData().getAccess_token());
                SessionManager.getInstance().saveRefreshToken(TxManager.getInstance().getContext(), hrn.getData().getRefresh_token());
                SessionManager.getInstance().saveUserJson(JsonUtils.toJson(user));
                //关闭除MainActivity以外的activity
                ActivityManager.getInstance().finishAllExcept(MainActivity.class);
                ((CustomApplication) getApplication()).addPushAlias();
                startIntent(new Intent(LoginActivity.this, MainActivity.class)
                        .putExtra("show_lock", true));
                // Finishing here means Back does not return to the login screen after a successful
                // sign-in.
                LoginActivity.this.finish();
            }
        } else if (hrn.getCode() == 30020) {
            ToastUtils.show(getResources().getString(R.string.find_pwd_no_safe));
            SpUtils.put(TxManager.getInstance().getContext(), "user_name", userName);
            startActivity(new Intent(LoginActivity.this, VerifyCodeActivity.class)
                    .putExtra("phone", hrn.getData().getUser().getPhone()));
        } else if (hrn.getCode() == 30400) {
            Bundle bundle = new Bundle();
            // phone and new_device are added only when the data and its user are present.
            // target_class and the password are always added.
            if (hrn.getData() != null && hrn.getData().getUser() != null) {
                bundle.putString("phone", hrn.getData().getUser().getPhone());
                bundle.putBoolean("new_device", true);
            }
            bundle.putSerializable("target_class", LoginActivity.class);
            // password holds whatever editPwd contained at the last login tap, even in SMS mode.
            bundle.putString("mima", password);
            VerifyCodeActivity.start(this, bundle);
        } else if (hrn.getCode() == 30012) {

            // Code 30012 shows the same registration prompt that the error callbacks show for that
            // code.
            showUnregisteredDialog(userName);
        } else {
            // Any other code shows the server's message as a toast.
            ToastUtils.show(hrn.getMessage());
        }


    }

    /**
     * The checks run in order: blank phone, invalid phone, blank code, code length not 4. The
     * first failure shows one toast and no request is sent. For example, a code of "123" passes
     * the blank check but has length 3, so it gets the format toast.
     */
    private void loginWithSmsCode(final String phone, String code) {
        if (StringUtils.isBlank(phone)) {
            showToast("请输入手机号");
        } else if (!ValidateUtils.isValidPhone(phone)) {
            showToast("请输入正确的手机号");
        } else if (StringUtils.isBlank(code)) {
            showToast("请输入验证码");
        } else if (editCode.getText().length() != 4) {
            showToast("验证码格式不正确");
        } else {
            AccountService.signIn(this, phone, code, new BaseSubscriber<HttpResultNew<SessionResult>>(this, false) {
                @Override
                public void onError(TxException exception) {
                    // An error whose result code is 30012 opens the registration prompt instead of
                    // a toast.
                    if (exception.getResultCode() == 30012) {
                        showUnregisteredDialog(account);
                    } else {
                        ToastUtils.show(exception.getDetailMessage());
                    }

                }

                @Override
                public void onSuccess(HttpResultNew<SessionResult> hrn) {
                    handleLoginResponse(phone, hrn);
                }
            });
        }

    }

    /**
     * The confirm button passes the current editAccount and editCode text to RegisterActivity as
     * "phone" and "code". The user name saved beforehand comes from the account field, not from
     * the parameter.
     */
    private void showUnregisteredDialog(String phone) {
        SpUtils.put(TxManager.getInstance().getContext(), "user_name", account);

        new CustomDialog(LoginActivity.this)
                .setTitleText("提示")
                .setContentText("该账号暂未注册，点击确定进行注册操作")
                .setConfirmButton("确定", new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, View view) {
                        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                        intent.putExtra("phone", editAccount.getText().toString());
                        intent.putExtra("code", editCode.getText().toString());
                        startActivity(intent);
                        onRegisterPromptDone();
                    }
                })
                .setCancelButton("取消", null)
                .showDialog();
    }

    /**
     * Reads the account and password fields rather than parameters, so onViewClicked must fill
     * them first. It checks only for empty input, with no phone-format check, so password accounts
     * need not be phone numbers. The request handle is kept in request, and the device id is sent
     * with the credentials.
     */
    private void loginWithPassword() {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(this, "请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, "请输入密码");
        } else {
            request = AccountService.login(PASSWORD_LOGIN_MODE, account, password,
                    DeviceInfoUtils.getDeviceId(LoginActivity.this),
                    new BaseSubscriber<HttpResultNew<SessionResult>>(LoginActivity.this) {
                        @Override
                        public void onError(TxException exception) {
                            if (exception.getResultCode() == 30012) {
                                showUnregisteredDialog(account);
                            } else {
                                ToastUtils.show(exception.getDetailMessage());
                            }
                        }

                        @Override
                        public void onSuccess(HttpResultNew<SessionResult> hrn) {
                            handleLoginResponse(account, hrn);
                        }
                    });

        }
    }

    /**
     * Filled on each resend or login tap. Both login paths, the registration prompt and the 30400
     * branch of handleLoginResponse share these values.
     */
    String account;
    String password;


    @Override
    public void onComplete() {
        // Re-enables the resend view once the countdown ends. The null check skips this when the
        // field is not bound.
        if (tvResend != null) {
            tvResend.setClickable(true);
        }
    }

    @Override
    public void onTick(int time) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_login;
    }

    @Override
    public void initViews() {
        //自动填充用户名
        String userName = (String) SpUtils.get(this, "user_name", "");
        editAccount.setText(userName);

        AppUpdater.checkUpdate(this);
        tvResend.setOnTimerCountDownListener(this);//给控件设置监听

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("注册");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开注册界面
                openActivity(RegisterActivity.class);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initAll() {
        // The EventBus subscription is enabled before the base setup runs, so the @Subscribe
        // methods below can receive events.
        enableEventBus();
        super.initAll();
    }

    @Override
    public void onCountDownStart() {
        // Disabling the view during the countdown stops another SMS request until onComplete
        // re-enables it.
        tvResend.setClickable(false);
    }

    @Override
    public int getRootViewId() {
        return 0;
    }

    @Override
    public void onCancel() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate, so the layout must already be inflated by then. The
        // bound fields are null before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before teardown so its callbacks stop reaching this activity.
        tvResend.stopCountDown();
        super.onDestroy();
    }


    /**
     * With BACKGROUND mode, an event posted from the main thread is delivered on EventBus's
     * background thread. The device is registered and then the screen is finished.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onPatientCompleteEvent(BaseModel event) {
        Logger.log("PatientCompleteEvent");
        AccountService.registerDevice(DeviceInfoUtils.getDeviceId(this),
                DeviceInfoUtils.getDeviceName(), DeviceInfoUtils.getDeviceVersion());
        if (this != null) {
            this.finish();
        }
    }

    /**
     * 忘记密码之后填入新密码直接登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetPwdLoginEvent(LoginSession event) {
        Log.d("ResetPwdLoginEvent", "received");
        // The received password fills editPwd. When the event is ready, performClick runs the
        // tv_activity_next branch of onViewClicked, which logs in using whichever mode
        // smsLoginMode currently selects.
        editPwd.setText(event.password);
        if (event.isReady()) {
            tvActivityNext.performClick();
        }
        // The stored "mima" preference is overwritten with an empty string, and then the device is
        // registered.
        SpUtils.put(this, "mima", "");
        AccountService.registerDevice(DeviceInfoUtils.getDeviceId(this), DeviceInfoUtils.getDeviceName(), DeviceInfoUtils.getDeviceVersion());

    }

    private void onRegisterPromptDone() {
    }

    @OnClick({R.id.tv_forget_passwd, R.id.tv_resend, R.id.tv_activity_next, R.id.tv_switch_login_way,
            R.id.tv_register, R.id.ll_login_sms, R.id.ll_login_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_passwd:
                startIntent(new Intent(LoginActivity.this, ResetPwdActivity.class));
                break;
            case R.id.tv_register:
                openActivity(RegisterActivity.class);
                break;
            case R.id.tv_resend:
                // The account is read from the field on every tap. An SMS code is sent only when
                // ValidateUtils accepts it as a phone number.
                account = editAccount.getText().toString();
                if (!ValidateUtils.isValidPhone(account)) {
                    showToast("请输入正确的手机号");
                } else {
                    sendSmsCode(account);
                }
                break;
            case R.id.tv_activity_next:
                // Both fields are read before the keyboard is hidden. smsLoginMode then decides
                // between the SMS and password paths.
                account = editAccount.getText().toString();
                password = editPwd.getText().toString();
                KeyboardUtils.hideKeyboardForView(LoginActivity.this, getCurrentFocus());
                if (smsLoginMode) {
                    loginWithSmsCode(account, editCode.getText().toString());
                } else {
                    loginWithPassword();
                }
                break;
            case R.id.tv_switch_login_way:
                // Leaving SMS mode hides the code row, shows the password row and the
                // forgot-password link, and switches the account hint. The else branch reverses
                // each of these.
                if (smsLoginMode) {
                    llLoginSms.setVisibility(View.GONE);
                    llLoginPwd.setVisibility(View.VISIBLE);
                    tvSwitchLoginWay.setText("验证码登录");
                    tvForgetPasswd.setVisibility(View.VISIBLE);
                    editAccount.setHint(R.string.login_account_hint);
                } else {
                    llLoginSms.setVisibility(View.VISIBLE);
                    llLoginPwd.setVisibility(View.GONE);
                    tvSwitchLoginWay.setText("密码登录");
                    tvForgetPasswd.setVisibility(View.GONE);
                    editAccount.setHint(R.string.login_account_phone_hint);
                }
                // The flag flips only after the views change, so the if above tests the mode being
                // left.
                smsLoginMode = !smsLoginMode;
                break;
            default:
                break;
        }
    }
}
