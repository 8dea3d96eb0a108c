/*
 * Binds each message to a row that shows its content, the fixed title given to the constructor
 * (the detail list passes its intro text), and its creation time. The time is cut to the clock
 * part when the date is today.
 */
package com.alleno.dtrmyy_public.module.MsgCenter.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.list.adapter.BaseAdapter;
import com.alleno.txutils.network.model.MsgListBean;
import com.alleno.txutils.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MsgDetailAdapter extends BaseAdapter<MsgListBean> {
    private String title = "";
    
    public MsgDetailAdapter(List<MsgListBean> data, String title) {
        super(R.layout.item_msg_detail_list, data);
        this.title = title;
    }
    
    @Override
    protected void convert(BaseViewHolder helper, MsgListBean item) {
        // For example, a create_time of the form "yyyy-MM-dd HH:mm" that falls on today becomes
        // "HH:mm". Other days keep the full string.
        String time = item.getCreate_time();
        try {
            // Messages from today only show the time part
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // A null create_time throws here and the exception is caught, so valueOrDash receives
            // null. A value for today with no space throws at index 1 before assignment, so the
            // full string is kept.
            if (time.startsWith(today)) {
                time = time.split(" ")[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_title, title)
                .setText(R.id.tv_time, StringUtils.valueOrDash(time));
    }
}
