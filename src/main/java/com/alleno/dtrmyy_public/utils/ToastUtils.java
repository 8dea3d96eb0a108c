/*
 * Shows messages through one shared Toast that is created on the first call and then updated and
 * shown again on later calls. Empty messages, and any call while enabled is false, do nothing. The
 * overloads without a Context take it from TxManager, and resource ids are resolved to strings
 * before display.
 */
package com.alleno.dtrmyy_public.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.alleno.txutils.TxManager;

/**
 * 复用同一个 Toast 显示提示
 */
public class ToastUtils
{
    /**
     * Toast是否生效
     */
    public static boolean enabled = true;

    /**
     * Handler() binds to the Looper of the thread that first loads this class, so that thread must
     * have a Looper, normally the main thread.
     */
    private static Handler handler = new Handler();
    private static Runnable hideRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            toast.cancel();
        }
    };
    private static Toast toast;

    public static void show( Context context, CharSequence message )
    {
        show( context, message, Toast.LENGTH_SHORT );
    }

    public static void show( Context context, CharSequence message, int length )
    {
        if ( TextUtils.isEmpty( message ) )
        {
            return;
        }
        if ( !enabled )
        {
            return;
        }
        // Removes any queued hideRunnable, so a cancel posted earlier cannot close the message
        // shown next.
        handler.removeCallbacks( hideRunnable );
        if ( null != toast )
        {
            toast.setDuration( length );
            toast.setText( message );
            toast.show();
        }
        else
        {
            // The Context passed on the first call is the one this Toast keeps for every later
            // message.
            toast = Toast.makeText( context, message, length );
            toast.show();
        }
    }


    public static void show( CharSequence message )
    {
        show( TxManager.getInstance().getContext(), message, Toast.LENGTH_SHORT );
    }

    public static void show( Context context, int resId )
    {
        // The string is resolved with the given context before the emptiness check in show.
        show( context, context.getString( resId ) );
    }

    public static void show( int resId )
    {
        show( TxManager.getInstance().getContext(), resId );
    }
}
