package com.renrirex.xm.base.listener;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Runs the callback once the view has been held down for the given time. A shorter touch goes on
 * to the view (its click); the release of a hold that ran the callback does not.
 */
public class LongTouchListener implements View.OnTouchListener {
    private final long holdMillis;
    private final ConfirmListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fire;
    private boolean held;

    public LongTouchListener(long holdMillis, ConfirmListener listener) {
        this.holdMillis = holdMillis;
        this.listener = listener;
        this.fire = () -> {
            held = true;
            listener.confirm();
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                held = false;
                handler.postDelayed(fire, holdMillis);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(fire);
                if (held) {
                    v.setPressed(false);
                }
                return held;
            default:
                return false;
        }
    }
}
