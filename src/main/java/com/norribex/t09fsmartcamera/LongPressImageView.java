/*
 * An ImageView that clicks once on a short tap and repeats clicks while it is held. On press, a
 * background thread busy-polls until 300 ms pass, then posts a loop to the UI thread. That loop
 * calls performClick about every 10 ms while isPress stays set. Releasing within 300 ms gives one
 * click. Release or cancel clears isPress, which stops both the poller and the loop. The timestamp
 * and flag are volatile because that thread reads them.
 */
package com.norribex.t09fsmartcamera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 长按不断点击的Image
 */
public class LongPressImageView extends ImageView {
    private volatile long  lastTimeStamp;
    private volatile boolean isPress;

    /**
     * The check comes after the click, so a run already queued when the finger lifts still clicks
     * once more before stopping.
     */
    private Runnable mContinuousClickLoop = new Runnable() {
        @Override
        public void run() {
            performClick();
            if (isPress) {
                postDelayed(mContinuousClickLoop,10);//延迟10毫秒后继续点击
            }
        }
    };

    public LongPressImageView(Context context) {
        super(context);
    }

    public LongPressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongPressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LongPressImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so multi-touch pointer actions match no case.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                setSelected(true);
                isPress = true;
                lastTimeStamp = System.currentTimeMillis();
                // pressTime is captured so a poller from an earlier press exits once a newer press
                // changes lastTimeStamp.
                final long pressTime = lastTimeStamp;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Polls until 300 ms have passed since the press or the finger lifts (or a
                        // newer press took over), then hands the clicking to the UI thread.
                        while (isPress && pressTime == lastTimeStamp) {
                            if (System.currentTimeMillis() - lastTimeStamp > 300) {
                                post(mContinuousClickLoop);
                                break;
                            }
                        }
                    }
                }).start();
                break;
            case MotionEvent.ACTION_UP:
                setSelected(false);
                // A short tap clicks here. A hold past 300 ms skips this, since the loop has
                // already been clicking: a 1 s hold clicks first at about 300 ms, then roughly
                // every 10 ms.
                if(System.currentTimeMillis() -lastTimeStamp <=300){
                    performClick();
                }
                isPress = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                setSelected(false);
                isPress = false;
                break;
        }

        // All events are consumed. setSelected above lets a selector drawable show the pressed
        // look.
        return true;
    }


}
