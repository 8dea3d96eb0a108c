/*
 * Binds each DeviceInfo item to the R.id.tv_device text view as one line of text. When a name or
 * version is present it shows them joined by a colon. Otherwise it falls back to a device-type
 * label chosen from the device id.
 */
package com.alleno.dtrmyy_public.module.setting.activity.device;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.list.adapter.BaseAdapter;
import com.alleno.txutils.network.model.DeviceInfo;

import java.util.List;

public class DeviceInfoAdapter extends BaseAdapter<DeviceInfo> {
    public DeviceInfoAdapter(int layoutResId, List<DeviceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfo item) {
        TextView textView = (TextView)helper.getView(R.id.tv_device);
        String device_name = item.getDevice_name();
        String device_version = item.getDevice_version();
        // Null or empty name and version both become "". A name "A" with version "9" shows "A:9",
        // and a name with no version shows "A:". The label is used only when both are empty.
        if (TextUtils.isEmpty(device_name))device_name="";
        if (TextUtils.isEmpty(device_version))device_version="";
        String snippet = "";
        if ("".equals(device_name)&&"".equals(device_version)){
            if (item.getDevice_id()!=null) {
                // A hyphen anywhere in the id selects the first label, and any other non-null id
                // selects the second. A null id gives the third label.
                if (item.getDevice_id().contains("-")) {
                    snippet = "iPhone设备";
                } else {
                    snippet = "Android设备";
                }
            }else{
                snippet="未知设备";
            }
        }else{
            snippet = device_name+":"+device_version;
        }
        textView.setText(snippet);
    }
}
