/*
 * Lets the logged-in user change their password. The title bar's right button, labelled 完成, runs
 * checkInput, which reads the three inputs into oldPassword and newPassword and toasts the first
 * rule they break. Only when every rule passes is the keyboard hidden and modifyPassword called
 * with those fields. A server code of 0 posts the new password on EventBus, clears the session,
 * finishes the open activities and starts LoginActivity; any other code or error ends in a toast.
 * The forgot-password link opens ResetPwdActivity instead.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.account.AccountService;
import com.alleno.dtrmyy_public.common.base.BaseTitleActivity;
import com.alleno.dtrmyy_public.module.login.LoginActivity;
import com.alleno.dtrmyy_public.module.login.ResetPwdActivity;
import com.alleno.dtrmyy_public.module.login.session.LoginSession;
import com.alleno.dtrmyy_public.module.personal.model.User;
import com.alleno.dtrmyy_public.network.subscriber.BaseSubscriber;
import com.alleno.dtrmyy_public.utils.KeyboardUtils;
import com.alleno.dtrmyy_public.utils.ToastUtils;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.session.SessionManager;
import com.alleno.txutils.util.ActivityManager;
import com.alleno.txutils.widget.CleanableEditText;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/wx8d35f6fa85988201/setting/modify_password")
public class ModifyPasswdActivity extends BaseTitleActivity {
	/**
	 * Set by checkInput and read later by modifyPassword and its success callback, so they hold
	 * the values from the last validation run.
	 */
	String oldPassword;
	String newPassword;
	
	@Bind(R.id.et_oldPasswd)
	CleanableEditText etOldPasswd;
	@Bind(R.id.et_newPasswd)
	CleanableEditText etNewPasswd;
	@Bind(R.id.et_newPasswd2)
	CleanableEditText etNewPasswd2;
	@Bind(R.id.tv_forget_old_pwd)
	TextView tvForgetOldPwd;

	@Override
	public void initViews() {
		
	}
	
	@Override
	public void loadData() {
		
	}
	
	@Override
	protected void setTitle(TextView tvTitle) {
		tvTitle.setText("修改密码");
		initRightButton();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_modify_passwd;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
	
	
	private void initRightButton() {
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("完成");
		tvRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A failed check has already shown its toast, so nothing else happens; on success
				// the keyboard is hidden before the request starts.
				if(checkInput()){
					KeyboardUtils.hideKeyboardForView(ModifyPasswdActivity.this, getCurrentFocus());
					modifyPassword();
				}
			}
		});
	}
	
	
	private void modifyPassword(){
		request = AccountService.changePassword(this.oldPassword,
				this.newPassword, new BaseSubscriber<HttpResultNew<User>>(this) {
					@Override
					public void onSuccess(HttpResultNew<User> result) {
						// Only code 0 counts as success; any other code is wrapped in a
						// TxException and routed through onError, so the user sees its detail
						// message.
						if (result.getCode() == 0) {
							// 发送新密码事件
							EventBus.getDefault().post(
									new LoginSession(ModifyPasswdActivity.this.newPassword).setReady(true));
							ToastUtils.show("密码修改成功，请重新登录");
							// The session is cleared and the activities finished before
							// LoginActivity starts, so the user has to sign in again with the new
							// password.
							clearSession();
							ActivityManager.getInstance().finishAll();
							Intent intent = new Intent(ModifyPasswdActivity.this, LoginActivity.class);
							intent.putExtra("extra_token_expires", true);
							startActivity(intent);
						} else {
							onError(new TxException(result));
						}
					}

					@Override
					public void onError(TxException e) {
						ToastUtils.show(e.getDetailMessage());
					}

				});

	}
	
	private void clearSession(){
		SessionManager.getInstance().clearSession(this);
	}
	
	@OnClick(R.id.tv_forget_old_pwd)
	public void onViewClicked() {
		startIntent(new Intent(this, ResetPwdActivity.class).putExtra("from","modify_pwd"));

	}
	
	/**
	 * 检查用户输入数据
	 */
	private boolean checkInput() {
		boolean flag = false;
		// The fields are assigned before any rule runs, so even a failed check overwrites the
		// previous values.
		oldPassword = etOldPasswd.getText().toString();
		newPassword = etNewPasswd.getText().toString();
		String surePassword = etNewPasswd2.getText().toString();

		if (TextUtils.isEmpty(oldPassword)) {
			ToastUtils.show(getString(R.string.modify_passwd_empty_old));
		} else if (TextUtils.isEmpty(newPassword)) {
			ToastUtils.show(getString(R.string.modify_passwd_empty_new));
		} else if (TextUtils.isEmpty(surePassword)) {
			ToastUtils.show(ModifyPasswdActivity.this,R.string.hint_surepasswd);
		} else if (newPassword.contains(" ")) {
			ToastUtils.show(getString(R.string.modify_passwd_contain_blank));
		} else if (!Pattern.matches("[^\\u4e00-\\u9fa5]+", newPassword)) {
			ToastUtils.show(getString(R.string.modify_passwd_chinese_pwd));
		} else if (newPassword.length() < 6 || newPassword.length() > 20) {
			ToastUtils.show(getString(R.string.modify_passwd_length_pwd));
		} else if (oldPassword.equals(newPassword)) {
			ToastUtils.show(ModifyPasswdActivity.this,R.string.modify_passwd_same);
		} else if (!newPassword.equals(surePassword)) {
			ToastUtils.show(ModifyPasswdActivity.this,R.string.modify_passwd_check_confirm);
		}else{
			flag = true;
		}

		return flag;
	}
	
}
