package com.renrirex.xm.base.listener;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Runs the callback once the view has been held down for the given time.
 */
public class LongTouchListener implements View.OnTouchListener {
    private final long holdMillis;
    private final ConfirmListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fire;

    public LongTouchListener(long holdMillis, ConfirmListener listener) {
        this.holdMillis = holdMillis;
        this.listener = listener;
        this.fire = listener::confirm;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.postDelayed(fire, holdMillis);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(fire);
                return true;
            default:
                return false;
        }
    }
}
