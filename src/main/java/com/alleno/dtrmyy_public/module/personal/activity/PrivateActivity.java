/*
 * Lets the user change the phone visibility setting. initViews sets the switch from the session
 * user's is_hide value and makes the switch itself unclickable, so only a tap on the surrounding
 * row can change it. That tap sends the opposite state to UserApi.changePhoneState. The switch
 * flips and the session user is replaced only when the reply has code 0 and non-null data;
 * otherwise the error is toasted.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.common.base.BaseTitleActivity;
import com.alleno.dtrmyy_public.module.personal.api.UserApi;
import com.alleno.dtrmyy_public.module.personal.model.User;
import com.alleno.dtrmyy_public.network.subscriber.BaseSubscriber;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.session.SessionManager;

public class PrivateActivity extends BaseTitleActivity {

    @Bind(R.id.sc_phone)
    SwitchCompat scPhoneState;

    @Bind(R.id.ll_private)
    View privateView;

    @Override
    public void loadData() {

    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText("隐私设置");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_private;
    }

    @Override
    public void initViews() {
        //获取电话号码状态
        User user = SessionManager.getUser(User.class);
        // An is_hide of 1 shows as checked; any other value shows as unchecked.
        scPhoneState.setChecked(user.getIs_hide() == 1);
        scPhoneState.setClickable(false);
        privateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //状态取反
                ServiceFactory.createService(UserApi.class).changePhoneState(scPhoneState.isChecked() ? 0 : 1).subscribe(new BaseSubscriber<HttpResultNew<User>>() {
                    @Override
                    public void onError(TxException e) {
                        showToast(e.getDetailMessage());
                    }

                    @Override
                    public void onSuccess(HttpResultNew<User> hrn) {
                        if (hrn != null && hrn.getCode() == 0 && hrn.getData() != null) {
                            showToast("设置成功");
                            // The switch is flipped from its current state rather than set from
                            // the returned user, and the returned user replaces the session copy
                            // for later reads.
                            scPhoneState.setChecked(!scPhoneState.isChecked());
                            SessionManager.getInstance().setCurrentUser(hrn.getData());
                        } else {
                            onError(new TxException(hrn));
                        }
                    }
                });

            }
        });
        scPhoneState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }

}
