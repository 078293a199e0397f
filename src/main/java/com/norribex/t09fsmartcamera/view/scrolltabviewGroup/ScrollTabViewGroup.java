package com.norribex.t09fsmartcamera.view.scrolltabviewGroup;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The photo/video tab strip under the shutter button. Its children, laid out in a row, are the
 * tabs: tapping one or swiping the strip sideways selects a tab, which is then scrolled to the
 * middle of the strip, highlighted and reported to the listener. Tab 0 is selected at start.
 */
public class ScrollTabViewGroup extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#FFFF8A00");
    private static final int COLOR_NORMAL = Color.WHITE;

    public interface IOnSelectedListener {
        void onSelected(View tab, int index);
    }

    private IOnSelectedListener mListener;
    private int mSelected = 0;
    private GestureDetector mDetector;

    public ScrollTabViewGroup(Context context) {
        super(context);
        init(context);
    }

    public ScrollTabViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A swipe to the left brings the next tab (to the right) into the middle.
                select(mSelected + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
        updateTabs();
    }

    public void setOnTabSelected(IOnSelectedListener listener) {
        mListener = listener;
    }

    private void select(int index) {
        if (index < 0 || index >= getChildCount() || index == mSelected) {
            return;
        }
        mSelected = index;
        updateTabs();
        if (mListener != null) {
            mListener.onSelected(getChildAt(index), index);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == mSelected);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == mSelected ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
        centreSelected();
    }

    private void centreSelected() {
        View tab = getChildAt(mSelected);
        if (tab != null && getWidth() > 0) {
            scrollTo((tab.getLeft() + tab.getRight()) / 2 - getWidth() / 2, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        centreSelected();
    }

    /**
     * Watches the touches that go to the tabs too, so a swipe that starts on a tab still counts.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mDetector.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            mDetector.onTouchEvent(event);
        }
        return true;
    }
}
