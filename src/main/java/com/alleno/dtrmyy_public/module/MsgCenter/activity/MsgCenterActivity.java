/*
 * Shows the message-center menu, where each of three cards opens the shared detail-list route with
 * a message type and a display title in a bundle. The detail list uses msg_type to pick its title,
 * intro text and detail page, so the type strings here must match its switch cases. Closing this
 * screen with the back button or the left title icon first opens the home route when MainActivity
 * is not in the stack. Each resume posts a ToggleState with its flag set on RxBus.
 */
package com.alleno.dtrmyy_public.module.MsgCenter.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.bus.RxBus;
import com.alleno.dtrmyy_public.common.base.BaseTitleActivity;
import com.alleno.dtrmyy_public.module.home.MainActivity;
import com.alleno.txutils.data.model.ToggleState;
import com.alleno.txutils.session.SessionManager;
import com.alleno.txutils.router.RouterUtils;
import com.alleno.txutils.util.ActivityManager;

@Route(path = "/wx8d35f6fa85988201/msg_center_list")
public class MsgCenterActivity extends BaseTitleActivity {
    @Bind(R.id.cv_Appoint)
    CardView cvAppoint;
    @Bind(R.id.cv_pay_menzhen)
    CardView cvPayMenzhen;
    @Bind(R.id.cv_deposit_charge)
    CardView cvDepositCharge;
    
    @Override
    protected void setTitle(TextView titleText) {
        titleText.setText("消息");
        // finish does not stop the code that follows, so the title is still set and the rest of
        // setup still runs before the activity closes.
        if (SessionManager.isLoggedIn() == false) {
            finish();
        }
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_center;
    }
    
    @Override
    public void initViews() {
        // ivLeft comes from the base title activity. Its click does the same home check as the
        // back button before it closes this screen.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHomeIfNeeded();
                finish();
                
            }
        });
        
    }
    
    // Opens the home page when it is not in the activity stack
    private void goHomeIfNeeded() {
        if (!ActivityManager.isActivityExist(MainActivity.class)) {
            // Both callers ask for the home route before this activity finishes, so home is
            // requested while this screen is still on the stack.
            RouterUtils.navigate("/wx8d35f6fa85988201/home");
        }
    }
    
    @Override
    public void loadData() {
        
    }
    
    @Override
    public void onBackPressed() {
        // The home check must come before super.onBackPressed, which ends this activity.
        goHomeIfNeeded();
        super.onBackPressed();
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the card fields and the onViewClicked listeners through
        // MsgCenterActivity$$ViewBinder. The content view must already hold all three cards, or
        // the required-view lookup fails.
        ButterKnife.bind(this);
    }
    
    @OnClick({R.id.cv_Appoint, R.id.cv_pay_menzhen, R.id.cv_deposit_charge})
    public void onViewClicked(View view) {
        Bundle bundle;
        // For example, tapping the clinic card sends type "clinic", which the detail list maps to
        // detail page appClinicDetail. Any id outside the three cases does nothing.
        switch (view.getId()) {
            case R.id.cv_Appoint:
                bundle = new Bundle();
                bundle.putString("msg_type", "appointment");
                bundle.putString("msg_title", "预约挂号");
                RouterUtils.navigateWithBundle("/wx8d35f6fa85988201/msg_center_detail_list", bundle);
                break;
            case R.id.cv_pay_menzhen:
                bundle = new Bundle();
                bundle.putString("msg_type", "clinic");
                bundle.putString("msg_title", "门诊缴费");
                RouterUtils.navigateWithBundle("/wx8d35f6fa85988201/msg_center_detail_list", bundle);
                break;
            case R.id.cv_deposit_charge:
                bundle = new Bundle();
                bundle.putString("msg_type", "inhos_pre_charge");
                bundle.putString("msg_title", "押金充值");
                RouterUtils.navigateWithBundle("/wx8d35f6fa85988201/msg_center_detail_list", bundle);
                break;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // A ToggleState with its flag set to true is posted on every resume, including the return
        // from a detail list, not only on first open.
        ToggleState state = new ToggleState();
        state.setFlag(true);
        RxBus.getInstance().post(state);
    }
    
}
