/*
 * Text view that counts down once per second for a resend button. startCountDown runs a
 * java.util.Timer task on a background thread that reads remainingSeconds and posts a message. The
 * Handler made in init processes that message on the thread that built the view, updating the
 * text, calling the listener and decrementing the counter. The shared counter moves from 60 to -1,
 * after which the timer is cancelled and the counter is reset.
 */
package com.alleno.dtrmyy_public.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Timer;
import java.util.TimerTask;

public class TimeCountDown extends AppCompatTextView {

    private static final String TAG = TimeCountDown.class.getSimpleName();

    private OnTimerCountDownListener listener;

    private Timer timer;
    private TimerTask timerTask;
    private Handler handler;
    private int remainingSeconds;
    private int totalSeconds = 60;

    private String resendText = "重新获取";
    private String secondText = "秒";

    public TimeCountDown(Context context) {
        super(context);
        init();
    }

    public TimeCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Only counting messages carry a value, the seconds to show in arg1; the other kinds leave it
     * at 0.
     */
    private void sendMessage(int what, int time) {
        Message message = new Message();
        switch (what) {
            case TIMER_COUNTING:
                message.arg1 = time;
                break;
        }
        message.what = what;
        handler.sendMessage(message);
    }

    public void init() {
        remainingSeconds = totalSeconds;
        // Handler() with no arguments binds to the looper of the calling thread, so init must run
        // on a thread with a looper, normally the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case TIMER_START:
                        if (listener != null) {
                            listener.onCountDownStart();
                        }
                        remainingSeconds--;
                        break;
                    case TIMER_COUNTING:
                        if (listener != null) {
                            listener.onTick(remainingSeconds);
                        }
                        setText(msg.arg1 + secondText);
                        remainingSeconds--;
                        break;
                    case TIMER_COMPLETE:
                        if (listener != null) {
                            listener.onComplete();
                        }
                        // Example: after START (60 to 59) and counting ticks from 59 down to 0,
                        // the counter is -1. This branch stops the timer, shows the resend text
                        // and restores 60 for the next run.
                        if (remainingSeconds < 0) {
                            timer.cancel();
                            setText(resendText);
                            remainingSeconds = totalSeconds;
                        }
                        break;
                    case TIMER_CANCEL:
                        if (listener != null) {
                            listener.onCancel();
                        }
                        break;
                }
            }
        };
    }

    public static final int TIMER_START = 0X001;
    public static final int TIMER_COUNTING = 0X002;
    public static final int TIMER_COMPLETE = 0X003;
    public static final int TIMER_CANCEL = 0X004;

    public void startCountDown() {
        // Cancelling any earlier timer keeps two tasks from posting at once.
        stopCountDown();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Only 60 sends start and only -1 sends complete; any other value posts a tick
                // showing that number.
                switch (remainingSeconds) {
                    case -1:
                        sendMessage(TIMER_COMPLETE, 0);
                        break;
                    case 60:
                        sendMessage(TIMER_START, 0);
                        break;
                    default:
                        sendMessage(TIMER_COUNTING, remainingSeconds);
                        break;
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    public void stopCountDown() {
        if (timer != null) {
            // The counter is not reset here, so a later startCountDown resumes from the stopped
            // value and skips the start message.
            timer.cancel();
        }
    }

    public void setOnTimerCountDownListener(OnTimerCountDownListener listener) {
        this.listener = listener;
    }

    public interface OnTimerCountDownListener {
        void onTick(int remainderSeconds);

        void onCountDownStart();

        void onCancel();

        void onComplete();
    }
}
