/*
 * Shows the logged-in user's name, phone and ID-card number and links to further personal screens.
 * loadData reads CurrentUser and fills the three text views, passing each value through
 * StringUtils.valueOrDash. The right-hand title icon opens SettingActivity. onViewClicked sends
 * taps on the e-card row to MyQRcodeActivity and taps on the change-password row to
 * ModifyPasswdActivity.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.account.CurrentUser;
import com.alleno.dtrmyy_public.common.base.BaseTitleActivity;
import com.alleno.dtrmyy_public.module.personal.model.User;
import com.alleno.dtrmyy_public.module.setting.activity.SettingActivity;
import com.alleno.txutils.util.StringUtils;

@Route(path = "/wx8d35f6fa85988201/personal/info")
public class PersonalInfoActivity extends BaseTitleActivity {

    @Bind(R.id.tv_perInfo_name)
    TextView tvPerInfoName;
    @Bind(R.id.tv_perInfo_phone)
    TextView tvPerInfoPhone;
    @Bind(R.id.tv_perInfo_id_card)
    TextView tvPerInfoIdCard;
    @Bind(R.id.ll_modify_passwd)
    LinearLayout llModifyPasswd;

    @Override
    protected void setTitle(TextView view) {
        view.setText("个人信息");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initViews() {
        // ivRight comes from the base title bar and is shown here with the settings icon.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.ic_personal_setting);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SettingActivity.class);
            }
        });
    }

    @Override
    public void loadData() {
        User user = CurrentUser.getCurrentUser();
        // With no current user, the text views keep their layout text instead of being filled.
        if (user != null) {
            tvPerInfoName.setText(StringUtils.valueOrDash(user.getName()));
            tvPerInfoIdCard.setText(StringUtils.valueOrDash(user.getId_card()));
            tvPerInfoPhone.setText(StringUtils.valueOrDash(user.getPhone()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_perInfo_name, R.id.tv_perInfo_phone, R.id.tv_perInfo_id_card, R.id.ll_modify_passwd, R.id.ll_e_card})
    public void onViewClicked(View view) {
        // Taps on name, phone and ID card fall into empty cases and do nothing; an id outside the
        // five listed matches no case either.
        switch (view.getId()) {
            case R.id.tv_perInfo_name:
                break;
            case R.id.tv_perInfo_phone:
                break;
            case R.id.tv_perInfo_id_card:
                break;
            case R.id.ll_e_card:
                startIntent(new Intent(this, MyQRcodeActivity.class));
                break;
            case R.id.ll_modify_passwd:
                startIntent(new Intent(this, ModifyPasswdActivity.class));
                break;
        }
    }
}
