/*
 * Lists the current user's messages of one type and opens each one as a web page. setTitle reads
 * msg_type from the intent and sets the title, the intro text given to the adapter, and the detail
 * page name. loadData requests messages for the username and that type, and onItemClick builds the
 * page address from the detail page and the item's router. getAdapter, loadData and onItemClick
 * read fields that setTitle fills, so they give the intended results only after setTitle has run.
 */
package com.alleno.dtrmyy_public.module.MsgCenter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.account.CurrentUser;
import com.alleno.dtrmyy_public.list.adapter.BaseAdapter;
import com.alleno.dtrmyy_public.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.dtrmyy_public.module.MsgCenter.adapter.MsgDetailAdapter;
import com.alleno.dtrmyy_public.module.mdt.MDTWebActivity;
import com.alleno.dtrmyy_public.module.mdt.model.HybridActivityParams;
import com.alleno.dtrmyy_public.network.subscriber.BaseSubscriber;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.api.AccountService;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.MsgListBean;

import java.util.List;

@Route(path = "/wx8d35f6fa85988201/msg_center_detail_list")
public class MsgDetailListActivity extends BaseNewRefreshListTitleActivity<MsgListBean, MsgListBean> {
    /**
     * These stay empty until setTitle fills them. An unrecognised type leaves introText and
     * detailPage empty.
     */
    private String msgType = "";
    private String title = "";
    private String introText = "";
    private String detailPage = "";
    
    @Override
    public BaseAdapter getAdapter() {
        // The adapter takes introText when it is built, so introText must already be set. The
        // adapter shows it as every row's title.
        return new MsgDetailAdapter(items, introText);
    }
    
    @Override
    public List<MsgListBean> convertData(List<MsgListBean> data) {
        // Items are shown exactly as received, with no mapping.
        return data;
    }
    
    @Override
    protected void setTitle(TextView titleText) {
        msgType = getIntent().getStringExtra("msg_type");
        // A switch on a String throws NullPointerException when the intent carries no msg_type
        // extra.
        switch (msgType) {
            case "appointment":
                title = "预约挂号";
                introText = "您好，您已挂号成功，挂号信息如下：";
                detailPage = "appRegisterDetail";
                break;
            case "clinic":
                title = "门诊缴费";
                introText = "您好，您已缴费成功，缴费信息如下：";
                detailPage = "appClinicDetail";
                break;
            case "inhos_pre_charge":
                title = "押金充值";
                introText = "您好，您已缴费成功，缴费信息如下：";
                detailPage = "appDepositDetail";
                break;
            // An unknown type gets a generic title but keeps an empty detailPage, so item links go
            // to the page root followed by the router.
            default:
                title = "详情";
                break;
        }
        titleText.setText("" + title);
    }
    
    @Override
    public void loadData(BaseSubscriber<HttpResultNew<List<MsgListBean>>> subscriber) {
        
        // The call is kept in the inherited request field and then subscribed with the subscriber
        // that the base list class supplies, which receives the result.
        request = ServiceFactory.createService(AccountService.class)
                .getPublicMessages(CurrentUser.getCurrentUser().getUsername(), msgType);
        request.subscribe(subscriber);
    }
    
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // No item decoration is supplied for this list.
        return null;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_list_refresh;
    }
    
    @Override
    public void onItemClick(BaseAdapter adapter, View view, int position) {
        // Opens the H5 detail page of the clicked message
        String router = items.get(position).getRouter();
        // The router is appended with no separator. For example, detailPage appClinicDetail with
        // router "?id=5" gives "...#/appClinicDetail?id=5", so the router must carry its own
        // leading characters.
        String h5Url = "https://hospital-portal.example:7001/front/patient/index.html#/" + detailPage + router;
        MDTWebActivity.start(this, new HybridActivityParams().setUrl(h5Url));
    }
}
