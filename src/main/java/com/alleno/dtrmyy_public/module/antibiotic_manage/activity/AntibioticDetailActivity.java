/*
 * A form screen with a name field, a degree chosen from a bottom list, and a start date and end
 * date chosen with a range picker. Both dates start as today. Each time a picker opens, both text
 * views are parsed again, so those text views are the only place the chosen dates are stored. The
 * start picker allows dates from now on, and the end picker allows dates from the current start
 * on, both up to the fixed latest date in maxDate. Picking a start later than the end also moves
 * the end to that date. initViews creates timePicker, so it must run before any picker opens.
 */
package com.alleno.dtrmyy_public.module.antibiotic_manage.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.TimePickerView;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.common.base.BaseTitleActivity;
import com.alleno.dtrmyy_public.utils.DateFormatUtils;
import com.alleno.dtrmyy_public.utils.DateTimePicker;
import com.alleno.dtrmyy_public.utils.KeyboardUtils;
import com.alleno.dtrmyy_public.utils.ShadowUtils;
import com.alleno.dtrmyy_public.widget.TabLayout;
import com.alleno.dtrmyy_public.widget.bottomlist.BottomListPopup;
import com.alleno.txutils.widget.CleanableEditText;

import java.util.Calendar;
import java.util.Date;

@Route(path = "/wx8d35f6fa85988201/antibiotic/detail")
public class AntibioticDetailActivity extends BaseTitleActivity {
    @Bind(R.id.et_antibiotic_detail_name)
    CleanableEditText etAntibioticDetailName;
    @Bind(R.id.tv_antibiotic_detail_degree)
    TextView tvAntibioticDetailDegree;
    @Bind(R.id.ll_antibiotic_detail_degree)
    LinearLayout llAntibioticDetailDegree;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.ll_start_time)
    LinearLayout llStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.ll_end_time)
    LinearLayout llEndTime;
    @Bind(R.id.tl_antibiotic_detail)
    TabLayout tlAntibioticDetail;
    @Bind(R.id.ll_antibiotic_detail_bottom)
    LinearLayout llAntibioticDetailBottom;

    private DateTimePicker timePicker;
    private String         currentDate;
    /**
     * These calendars are shared across picker openings and changed in place. minDate is replaced
     * for the start picker but changed in place for the end picker.
     */
    private Calendar minDate = Calendar.getInstance();
    private Calendar maxDate = Calendar.getInstance();
    private Calendar selectedDate = Calendar.getInstance();

    private void showDatePicker(final TextView textView, String text) {
        KeyboardUtils.hideKeyboard(this);
        // Both dates are re-read from the text views on each opening. parseDate must accept what
        // formatDate and the initial text in initViews write.
        final Date startTime = DateFormatUtils.parseDate(tvStartTime.getText().toString());
        final Date endTime = DateFormatUtils.parseDate(tvEndTime.getText().toString());
        if (textView.getId() == tvStartTime.getId()) {
            selectedDate.setTime(startTime);
            // The start picker's earliest value is the current moment, so a start before today
            // cannot be picked.
            minDate = Calendar.getInstance();
            maxDate.set(2050, Calendar.DECEMBER, 31);
        } else if (textView.getId() == tvEndTime.getId()) {
            selectedDate.setTime(endTime);
            // The end picker cannot go earlier than the start currently shown. For example, if the
            // start reads three days ahead, the end cannot be set before that day.
            minDate.setTime(startTime);
            maxDate.set(2050, Calendar.DECEMBER, 31);
        }
        // The listener closes over textView and over the endTime read when this picker opened, not
        // a value read at selection time.
        timePicker.showRangePicker(text, minDate, maxDate, selectedDate, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Moving the start past the end also moves the end
                if (textView.getId() == tvStartTime.getId() && date.getTime() > endTime.getTime()) {
                    // For example, with the end three days ahead, picking a start five days ahead
                    // writes that date into both views.
                    tvEndTime.setText(DateFormatUtils.formatDate(date));
                }
                textView.setText(DateFormatUtils.formatDate(date));
            }
        });
    }

    @Override
    protected void setTitle(TextView titleText) {
        titleText.setText("抗生素授权");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_antibiotic_detail;
    }

    @Override
    public void initViews() {
        timePicker = new DateTimePicker(this);
        // Both dates begin equal, so the first end picker opens at today with today as its lower
        // bound.
        currentDate = DateFormatUtils.formatNow("yyyy-MM-dd");
        tvStartTime.setText(currentDate);
        tvEndTime.setText(currentDate);
        // Adds a single tab whose label is HTML-coloured text.
        tlAntibioticDetail.addTab(Html.fromHtml("<font color='#00b369'>确认授权</font>"));
        new ShadowUtils().setShadow(this, llAntibioticDetailBottom,5, 16, Color.parseColor("#c6c6c6"));
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the fields and row clicks through AntibioticDetailActivity$$ViewBinder. The
        // content view must already hold every bound id, or the required-view lookup fails.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_antibiotic_detail_degree)
    public void onViewClicked() {
        // A new popup is built on every tap, so it keeps no earlier selection.
        BottomListPopup bottomListPopup = new BottomListPopup(this);
        bottomListPopup.setTitle("授权等级");
        bottomListPopup.setItems(new String[]{"一级", "二级", "三级"});
        bottomListPopup.setItemClick(new BottomListPopup.ItemClickListener() {
            @Override
            public void onClick(View view, CharSequence itemText) {
                // The chosen text is stored only in the degree view. Nothing else records the
                // choice.
                tvAntibioticDetailDegree.setText(itemText);
            }
        });
        bottomListPopup.show();
    }

    @OnClick({R.id.ll_start_time, R.id.ll_end_time})
    public void onViewClicked(View view) {
        // Each row passes its own text view and that view's current text. The text becomes the
        // first argument of showRangePicker.
        switch (view.getId()) {
            case R.id.ll_start_time:
                showDatePicker(tvStartTime, tvStartTime.getText().toString());
                break;
            case R.id.ll_end_time:
                showDatePicker(tvEndTime, tvEndTime.getText().toString());
                break;
        }
    }
}
