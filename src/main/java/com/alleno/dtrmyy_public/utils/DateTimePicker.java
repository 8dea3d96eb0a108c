/*
 * Shows a wheel picker from the pickerview library in one of three modes chosen by an int: time
 * only, date and time, or date only. showDateTimePicker parses the optional range and initial
 * strings with the mode's pattern, then builds and shows the picker. When the user confirms, it
 * formats the chosen Date back into a string with the same pattern and passes it to this class's
 * own listener interface. showRangePicker shows a date-only picker with a title and Calendar
 * bounds, and passes the library's listener a raw Date. Both methods share only the Context given
 * at construction.
 */
package com.alleno.dtrmyy_public.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期/时间选择器
 * type: 0 时间，2 日期时间，其它为日期
 */

public class DateTimePicker
{
    /**
     * Kept from construction and used to build every picker this instance shows.
     */
    private Context context;

    public DateTimePicker( Context context )
    {
        this.context = context;
    }


    /**
     * Returns the picker after it is shown, so the caller can keep it and dismiss it later. Any
     * type other than 0 or 2, for example 1 or -1, selects the date-only pattern "yyyy-MM-dd" and
     * hides the three time wheels.
     */
    public TimePickerView showDateTimePicker( int type, String startTime, String endTime, String selectedTime, final OnTimeSelectListener listener )
    {
        SimpleDateFormat format;
        boolean[] type_value;
        // The boolean array turns wheels on or off in the order year, month, day, hour, minute,
        // second, so {false, false, false, true, true, true} shows only hour, minute and second.
        if ( type == 0 )
        {
            // The parsing pattern here matches the output pattern chosen in onTimeSelect. A string
            // the listener receives can therefore be passed back as startTime, endTime or
            // selectedTime to reopen the picker at the same value.
            format = new SimpleDateFormat( "HH:mm:ss" );
            type_value = new boolean[]{false, false, false, true, true, true};
        }
        else if ( type == 2 )
        {
            format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
            type_value = new boolean[]{true, true, true, true, true, true};

        }
        else
        {
            format = new SimpleDateFormat( "yyyy-MM-dd" );
            type_value = new boolean[]{true, true, true, false, false, false};
        }

        // Each Calendar starts at the current time, and a successful parse below replaces it.
        Calendar startDate = Calendar.getInstance();//系统当前时间
        Calendar endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        // An empty or unparsable startTime gives null, so the range has no start.
        if ( TextUtils.isEmpty( startTime ) )
        {
            startDate = null;
        }
        else
        {
            try
            {
                // In time-only mode, SimpleDateFormat fills the missing date fields with 1 January
                // 1970. For example, "08:30:00" becomes 08:30:00 on that day, and the range bounds
                // carry that date part.
                Date date = format.parse( startTime );
                startDate.setTime( date );
            }
            catch ( ParseException e )
            {
                e.printStackTrace();
                startDate = null;
            }
        }
        // An empty or unparsable endTime gives null, so the range has no end.
        if ( TextUtils.isEmpty( endTime ) )
        {
            endDate = null;
        }
        else
        {
            try
            {
                Date date = format.parse( endTime );
                endDate.setTime( date );

            }
            catch ( ParseException e )
            {
                e.printStackTrace();
                endDate = null;
            }
        }
        // An empty selectedTime selects now. An unparsable one also selects now, because
        // selectedDate was created with the current time and the catch leaves it unchanged.
        if ( TextUtils.isEmpty( selectedTime ) )
        {
            selectedDate.setTime( new Date() );
        }
        else
        {
            try
            {
                Date date = format.parse( selectedTime );
                selectedDate.setTime( date );
            }
            catch ( ParseException e )
            {
                e.printStackTrace();
            }
        }

        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder( context, new TimePickerView.OnTimeSelectListener()
        {
            // Runs when the user confirms. It picks the output pattern with the same type test
            // used for parsing above, so input and output strings share one format.
            @Override
            public void onTimeSelect( Date date, View v )
            {
                // With a null listener the selection is simply not reported.
                if ( listener != null )
                {
                    String value = "";
                    // type is read inside this anonymous class, so it must not be reassigned
                    // anywhere in the method.
                    if ( type == 0 )
                    {
                        value = DateFormatUtils.format( date, "HH:mm:ss" );
                    }
                    else if ( type == 2 )
                    {
                        value = DateFormatUtils.format( date, "yyyy-MM-dd HH:mm:ss" );
                    }
                    else
                    {
                        value = DateFormatUtils.format( date, "yyyy-MM-dd" );
                    }

                    listener.onTimeSelect( value, v );
                }
            }
        } ).setCancelText( "取消" )//取消按钮文字
                .setCancelColor( Color.BLACK )
                .setContentSize( 18 )
                .setSubmitText( "确定" )//确定按钮文字
                .setSubmitColor( Color.BLACK )
                .setSubCalSize( 18 )
                .setTitleSize( 16 )
                .setTitleColor( Color.parseColor( "#555555" ) )
                .setContentSize( 20 )
                .setTextColorCenter( Color.BLACK )
                .setDividerColor( Color.parseColor( "#cccccc" ) )
                .setLineSpacingMultiplier( 1.4f )
                .setTitleBgColor( Color.parseColor( "#f7f7f7" ) )
                .setBgColor( Color.WHITE )
                .gravity( Gravity.CENTER )
                .setType( type_value ).isDialog( false )
                .setRangDate( startDate, endDate )
                .setDate( selectedDate )
                .build();

        // The picker is shown here, so callers must not depend on calling show themselves.
        pvTime.show();
        return pvTime;
    }

    /**
     * Date-only variant with the title set from msg, which showDateTimePicker never sets. The
     * bounds and the initial date go to the builder unchanged, and the listener receives the
     * selected Date without any formatting. Nothing is returned.
     */
    public void showRangePicker( String msg, Calendar minDate, Calendar maxDate, Calendar selectedDate, TimePickerView.OnTimeSelectListener listener )
    {
        new TimePickerView.Builder( context, listener ).setCancelText( "取消" )//取消按钮文字
                .setCancelColor( Color.BLACK )
                .setContentSize( 18 )
                .setSubmitText( "确定" )//确定按钮文字
                .setSubmitColor( Color.BLACK )
                .setSubCalSize( 18 )
                .setTitleText( msg )//标题
                .setTitleSize( 16 )
                .setTitleColor( Color.parseColor( "#555555" ) )
                .setContentSize( 20 )
                .setTextColorCenter( Color.BLACK )
                .setDividerColor( Color.parseColor( "#cccccc" ) )
                .setLineSpacingMultiplier( 1.4f )
                .setTitleBgColor( Color.parseColor( "#f7f7f7" ) )
                .setBgColor( Color.WHITE )
                .gravity( Gravity.CENTER )
                .setType( new boolean[]{true, true, true, false, false, false} ).isDialog( false )
                .setRangDate( minDate, maxDate )
                .setDate( selectedDate )
                .build().show();
    }

    /**
     * value is formatted with the pattern of the picker's mode, and v is the view passed by the
     * picker.
     */
    public interface OnTimeSelectListener
    {
        void onTimeSelect( String value, View v );
    }
}
