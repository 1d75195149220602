/*
 * Text view that counts down before its start text is shown again. onStartCountDown disables it
 * and sends a handler message that repeats itself. Each tick shows the remaining seconds and
 * schedules the next one; at zero, initState restores the start text, the full time and the
 * enabled state. The listener hears the start, each tick and the natural stop.
 */
package cn.com.jalmevan.myshop.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CountDownTextView extends AppCompatTextView {
    private final int SEND_CODE = 1;
    private int maxTime = 60;
    /**
     * Tick delay in milliseconds; setInterval takes seconds, so 2 becomes 2000.
     */
    private int interval = 1000;
    private int currentTime = maxTime;
    private String startText = "获取验证码";
    private OnCountDownListener onCountDownListener;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SEND_CODE) {
                // With maxTime 60, the ticks show 60 down to 1, decrementing after each display.
                // The message after "1秒" finds 0 and stops.
                if (currentTime <= 0) {
                    // initState resets currentTime to maxTime and re-enables the view before the
                    // listener hears onStop.
                    stopCountDown();
                    setText(startText);
                    if (onCountDownListener != null) {
                        onCountDownListener.onStop();
                    }
                } else {
                    startCountDown();
                    currentTime--;
                }
            }
        }
    };

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.onCountDownListener = onCountDownListener;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        // Resets the running count as well, so the next countdown starts from the new maximum.
        setCurrentTime(maxTime);
        this.maxTime = maxTime;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval * 1000;
    }

    public String getStartText() {
        return startText;
    }

    public void setStartText(String startText) {
        this.startText = startText;
    }

    public void onStartCountDown() {
        setEnabled(false);
        // The check stops a second press from starting a second chain of ticks.
        if (!handler.hasMessages(SEND_CODE)) {
            handler.sendEmptyMessage(SEND_CODE);
        }
        if (onCountDownListener != null) {
            onCountDownListener.onStart();
        }
    }

    public void onStopCountDown() {
        stopCountDown();
    }

    private void stopCountDown() {
        initState();
    }

    private void startCountDown() {
        setText(currentTime + "秒");
        handler.sendEmptyMessageDelayed(SEND_CODE, interval);
        if (onCountDownListener != null) {
            onCountDownListener.onCountDowning(currentTime);
        }
    }

    public interface OnCountDownListener {
        void onStart();

        void onStop();

        void onCountDowning(int currentTime);
    }

    /**
     * Cancels any pending tick and resets the view. When this is reached through onStopCountDown,
     * the listener's onStop is not called.
     */
    public void initState() {
        handler.removeMessages(SEND_CODE);
        currentTime = maxTime;
        setEnabled(true);
        setText(startText);
    }
}
