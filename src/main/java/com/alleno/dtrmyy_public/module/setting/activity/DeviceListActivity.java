/*
 * Fills a refreshable list with DeviceInfo entries fetched by the account service's getDevices
 * call. loadData starts the request, convertData filters the returned list, and getAdapter binds
 * the items list to item_device rows through DeviceInfoAdapter.
 */
package com.alleno.dtrmyy_public.module.setting.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.list.adapter.BaseAdapter;
import com.alleno.dtrmyy_public.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.dtrmyy_public.module.setting.activity.device.DeviceInfoAdapter;
import com.alleno.dtrmyy_public.network.subscriber.BaseSubscriber;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.api.AccountService;
import com.alleno.txutils.network.model.DeviceInfo;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends BaseNewRefreshListTitleActivity<DeviceInfo, DeviceInfo> {
    private static final String TAG = DeviceListActivity.class.getSimpleName();
    @Override
    public BaseAdapter<DeviceInfo> getAdapter() {
        // The adapter is given the inherited items list.
        return new DeviceInfoAdapter(R.layout.item_device, items);
    }

    @Override
    public void onItemClick(BaseAdapter adapter, View view, int position) {

    }

    @Override
    protected void setTitle(TextView mTitleText) {
        mTitleText.setText("我的设备");
    }

    @Override
    public List<DeviceInfo> convertData(List<DeviceInfo> data) {
        // Returns a new list and never null: null input gives an empty list, and entries whose
        // device_id is null or empty are dropped, so ids ["a", "", null] keep only the first.
        List<DeviceInfo> list =new ArrayList<>();
        if(data!=null) {
            for (DeviceInfo deviceInfo : data) {
                if(!TextUtils.isEmpty(deviceInfo.getDevice_id())) {
                    list.add(deviceInfo);
                }
            }
        }
        return list;
    }

    @Override
    public void loadData(BaseSubscriber<HttpResultNew<List<DeviceInfo>>> subscriber) {
        // The call is stored in the inherited request field before the subscriber is attached.
        request = ServiceFactory.createService(AccountService.class).getDevices();
        request.subscribe(subscriber);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Returns no divider, so this screen adds no item decoration of its own.
        return null;
    }
}
