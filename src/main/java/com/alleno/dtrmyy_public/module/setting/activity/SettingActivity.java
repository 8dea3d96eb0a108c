/*
 * Settings screen with entries for privacy, about, device list, cache clearing, logout and a
 * hidden tap target. Every tap reaches onViewClicked, which switches on the view id to open a
 * screen, show a confirmation dialog or count hidden taps. initViews shows logout and the device
 * list only when SessionManager reports a logged-in session. Logging out fires a remote session
 * delete, opens MainActivity, clears the local session and posts a "logout" string on EventBus.
 */
package com.alleno.dtrmyy_public.module.setting.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.dialog.CustomDialog;
import com.alleno.dtrmyy_public.AboutActivity;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.account.AccountService;
import com.alleno.dtrmyy_public.common.base.BaseTitleActivity;
import com.alleno.dtrmyy_public.module.home.MainActivity;
import com.alleno.dtrmyy_public.module.personal.activity.PrivateActivity;
import com.alleno.dtrmyy_public.network.subscriber.BaseSubscriber;
import com.alleno.dtrmyy_public.widget.bottomlist.BottomListPopup;
import com.alleno.txutils.session.SessionManager;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/wx8d35f6fa85988201/setting")
public class SettingActivity extends BaseTitleActivity {

    @Bind(R.id.tv_about_app)
    TextView tvAboutApp;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.tv_logout_line_top)
    View tvLogoutLineTop;
    @Bind(R.id.tv_logout_line_bottom)
    View tvLogoutLineBottom;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    @Bind(R.id.ll_device_list)
    LinearLayout llDeviceList;
    /**
     * Counts taps on hideView since the activity was created or last resumed; onCreate and
     * onResume both reset it to 0.
     */
    int clickCount;

    private void onHiddenEntryTriggered() {


    }

    private void showLogoutDialog() {
        // The popup has a single item, built from HTML so its text shows in red (#ff3b3b); tapping
        // it runs the whole logout.
        BottomListPopup dialog = new BottomListPopup(this);
        dialog.setTitle("确定退出此账号吗");
        dialog.setItems(new CharSequence[]{Html.fromHtml("<font color='#ff3b3b'>退出</font>")});
        dialog.show();
        dialog.setItemClick((view, value) -> {
            //退出
            AccountService.deleteSession(new BaseSubscriber<HttpResultNew>() {
                @Override
                public void onSuccess(HttpResultNew httpSession) {
                    Logger.i(SessionManager.TAG, "logout success");
                }

                @Override
                public void onError(TxException e) {
                    Logger.i(SessionManager.TAG, "logout remote error: " + e.getDetailMessage());
                }
            });
            // MainActivity is started before logout clears the local session and posts the event.
            startActivity(new Intent(SettingActivity.this, MainActivity.class));
            logout();
        });
    }

    private void logout() {
        // Clears the locally held session, then notifies EventBus subscribers with the plain
        // string "logout", so only subscribers that take a String, or a supertype of it, receive
        // it.
        AccountService.logout(this);
        //发送事件
        EventBus.getDefault().post("logout");

    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText("设置");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        // When no one is logged in, these four views keep the visibility the layout gives them.
        if (SessionManager.isLoggedIn()) {
            tvLogout.setVisibility(View.VISIBLE);
            llDeviceList.setVisibility(View.VISIBLE);
            tvLogoutLineTop.setVisibility(View.VISIBLE);
            tvLogoutLineBottom.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void loadData() {
        // The label is built at load time from the app_name resource, as 关于 followed by that name.
        tvAboutApp.setText("关于" + getString(R.string.app_name));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound right after super.onCreate, before the tap counter is reset.
        ButterKnife.bind(this);
        prefs = getSharedPreferences("zdyy", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        clickCount = 0;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means leaving the screen and coming back starts the hidden tap count
        // over.
        clickCount = 0;
    }

    @OnClick({R.id.ll_setting_about_us, R.id.tv_logout, R.id.ll_clear_cache, R.id.ll_about, R.id.hideView, R.id.ll_device_list,R.id.ll_private})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_private:
                startActivity(new Intent(SettingActivity.this, PrivateActivity.class));
                break;
            case R.id.ll_setting_about_us:
                // Both about entries open AboutActivity; this one uses the base class's
                // startIntent, while ll_about uses startActivity.
                startIntent(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            case R.id.ll_device_list:
                startActivity(new Intent(SettingActivity.this, DeviceListActivity.class));
                break;
            case R.id.ll_clear_cache:
                new CustomDialog(this).setTitleText("提示").setContentText("清除缓存？").setConfirmButton("确定", new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, View view) {
                        // The cache is cleared only on confirm; the cancel button is given no
                        // listener.
                        AccountService.clearSessionCache(SettingActivity.this);
                        showToast("缓存清除成功");
                        dialog.dismiss();

                    }
                }).setCancelButton("取消", null).showDialog();
                break;
            case R.id.ll_about:
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.hideView:
                //隐藏入口：每点击 5 次触发一次
                clickCount++;
                // Fires on the 5th, 10th, 15th tap and so on; after 4 taps, leaving and returning
                // resets the count, so 1 more tap does nothing.
                if (clickCount % 5 == 0) {
                    onHiddenEntryTriggered();
                }
                break;
        }
    }

}
