/*
 * Collects a new password entered twice. submitPassword validates the two entries and sends the
 * password through AccountService.updateProfile. On a zero result code, gotoMain posts an event,
 * opens MainActivity with show_lock set and finishes this screen. setTitle reads the from extra
 * into fromRegister, and initViews uses that flag to show the skip view, which calls gotoMain
 * without changing the password.
 */
package com.alleno.dtrmyy_public.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.account.AccountService;
import com.alleno.dtrmyy_public.common.base.BaseTitleActivity;
import com.alleno.dtrmyy_public.module.home.MainActivity;
import com.alleno.dtrmyy_public.module.login.bean.CompleteInfoParams;
import com.alleno.dtrmyy_public.utils.ToastUtils;
import com.alleno.dtrmyy_public.utils.ValidateUtils;
import com.alleno.txutils.data.model.BaseModel;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import org.greenrobot.eventbus.EventBus;

public class ResetNewPwdActivity extends BaseTitleActivity {

    /**
     * True only when the launching intent's from extra equals register; it stays false when the
     * extra is missing.
     */
    private boolean fromRegister;
    @Bind(R.id.edit_pwd)
    EditText editPwd;
    @Bind(R.id.edit_pwdconfirm)
    EditText editPwdconfirm;
    @Bind(R.id.tv_activity_done)
    TextView tvActivityDone;
    @Bind(R.id.tv_skip)
    TextView tvSkip;


    private void submitPassword() {
        String password = editPwd.getText().toString();
        String confirmPassword = editPwdconfirm.getText().toString();

        // Checks stop at the first failure: both filled, first password valid, both equal. Only
        // password is format-checked; confirmPassword is covered by the equality test.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.show("输入不能为空");
            return;
        } else if (!ValidateUtils.isValidPassword(password)) {
            ToastUtils.show(getString(R.string.find_pwd_error_pwd));
            return;
        } else if (!password.equals(confirmPassword)) {
            ToastUtils.show("两次密码不一致");
            return;
        }
        // Only the new password is set on the params. Example: the same valid password entered
        // twice is sent, while mismatched entries stop at a toast before any request.
        CompleteInfoParams params = new CompleteInfoParams();
        params.setNew_password(password);
        AccountService.updateProfile(this, params, new AccountService.AccountCallback() {
            @Override
            public void onError(TxException e) {
                ToastUtils.show(e.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew result) {
                // A non-zero code is wrapped in a TxException and shown through onError; only code
                // 0 leads to the main screen.
                if (result.getCode() == 0) {
                    ToastUtils.show("密码修改成功");
                    gotoMain();
                } else {
                    onError(new TxException(result));
                }
            }
        });


    }

    /**
     * 跳转到首页
     */
    private void gotoMain() {
        // An empty BaseModel is posted on the default EventBus before MainActivity starts, so any
        // subscriber registered at that moment receives it.
        EventBus.getDefault().post(new BaseModel());
        // show_lock is passed as true on both the submit path and the skip path.
        startIntent(new Intent(ResetNewPwdActivity.this, MainActivity.class).putExtra("show_lock",true));
        finish();
    }

    @Override
    protected void setTitle(TextView tv) {
        // fromRegister is set here, so initViews sees the correct value only if setTitle has
        // already run.
        if ("register".equals(getIntent().getStringExtra("from"))) {
            fromRegister = true;
        }
        tv.setText("设置密码");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_new_pwd;
    }

    @Override
    public void initViews() {
        // The skip view is visible only on the registration path, letting a new user leave without
        // setting a password.
        if (fromRegister) {
            tvSkip.setVisibility(View.VISIBLE);
        } else {
            tvSkip.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields to this activity's views after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_activity_done, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_done:
                submitPassword();
                break;
            case R.id.tv_skip:
                gotoMain();
                break;
        }
    }
}
