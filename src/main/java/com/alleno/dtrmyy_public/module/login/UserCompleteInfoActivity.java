/*
 * Asks a user for their real name and ID-card number, and can be opened through an ARouter path.
 * Commit checks that both fields are non-empty and sends them through
 * AccountService.updateProfile. A successful update, or tapping ignore, leads to jumpToMain, which
 * posts a BaseModel event, opens MainActivity and finishes. The title bar's back icon is hidden,
 * so back presses go through onBackPressed, which offers to keep editing or to log out.
 */
package com.alleno.dtrmyy_public.module.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.dialog.CustomDialog;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.account.AccountService;
import com.alleno.dtrmyy_public.common.base.BaseTitleActivity;
import com.alleno.dtrmyy_public.module.home.MainActivity;
import com.alleno.dtrmyy_public.module.login.bean.CompleteInfoParams;
import com.alleno.txutils.data.model.BaseModel;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import org.greenrobot.eventbus.EventBus;

/**
 * Other modules can open this screen through this route path instead of naming the class.
 */
@Route(path = "/wx8d35f6fa85988201/login/complete_info")
public class UserCompleteInfoActivity extends BaseTitleActivity {


    @Bind(R.id.edit_real_name)
    EditText mEditRealName;
    @Bind(R.id.edit_id_card)
    EditText mEditIdCard;
    @Bind(R.id.tv_ignore)
    TextView mTvIgnore;

    @OnClick({R.id.tv_commit, R.id.tv_ignore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                commitInfo();
                break;
            case R.id.tv_ignore:
                jumpToMain();
                break;
        }
    }

    /**
     * 提交基本信息
     */
    private void commitInfo() {
        String name = mEditRealName.getText().toString();
        String idCard = mEditIdCard.getText().toString();

        // Only emptiness is checked, name first, so at most one toast appears per tap.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入真实姓名");
        } else if (TextUtils.isEmpty(idCard)) {
            showToast("请输入正确的身份证号码");
        } else {
            //调用编辑个人信息
            CompleteInfoParams completeInfoParams = new CompleteInfoParams();
            completeInfoParams.setId_card(idCard);
            completeInfoParams.setName(name);
            // Only a successful update moves on; the error callback does nothing, so the user
            // stays on this screen.
            AccountService.updateProfile(this, completeInfoParams, new AccountService.AccountCallback() {
                @Override
                public void onSuccess(HttpResultNew result) {
                    onInfoCompleted();
                }

                @Override
                public void onError(TxException e) {
                }
            });
        }
    }

    /**
     * 信息完善时
     */
    private void onInfoCompleted() {
        jumpToMain();
    }

    /**
     * 跳转到首页
     */
    private void jumpToMain() {
        // The BaseModel event is posted before MainActivity opens; ignore and successful commit
        // both come through here.
        EventBus.getDefault().post(new BaseModel());
        openActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void setTitle(TextView titleTxt) {
        titleTxt.setText("完善个人信息");
        // Hiding the left icon removes the title bar's back control, leaving onBackPressed as the
        // only way back.
        ivLeft.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_complete_info;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes the screen directly. "Exit"
        // logs out and posts a "logout" string event, but this method does not finish the activity
        // itself.
        new CustomDialog(UserCompleteInfoActivity.this)
                .setTitleText("温馨提示")
                .setContentText(getResources().getString(R.string.tips_complete_real_name))
                .setTouchOutsideCancelable(false)
                .setCancelButton("继续完善", new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setConfirmButton("退出", new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        AccountService.logout(UserCompleteInfoActivity.this);
                        EventBus.getDefault().post("logout");
                    }
                }).showDialog();
    }
}
