/*
 * Binds a paged panel of tools for placing and deleting temperature marks onto a host activity.
 * ShowPopuWindow inflates one page of five buttons into the activity's existing ViewPager, builds
 * one indicator dot per page, and hooks a touch listener on the supplied back view. Each button
 * click shows its own label, forwards the action to the registered listener, and posts a delayed
 * message. The message's what code lets timeHandler hide that same label three seconds later. The
 * listener must be set before any click or touch, since every path calls it without a null check.
 */
package com.norribex.t09fsmartcamera.analyser.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.analyser.adapter.CustomPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainAddTempmarkpointDialog implements View.OnClickListener {
    /**
     * Host activity that must already contain guide_pager and layout_viewpager_indicator, because
     * ShowPopuWindow looks them up there rather than in the inflated page.
     */
    private Activity mActivity;
    
    /**
     * View whose every touch is reported to the listener through setVideoframelayout.
     */
    private View mBackBtnFragment;
    
    private View mPointBtn;

    private View mLineBtn;

    private View mSquareBtn;

    private View mCurrentBtn;

    private View mAllBtn;

    private TextView mPointTv;

    private TextView mLineTv;

    private TextView mSquareTv;

    private TextView mCurrentTv;

    private TextView mAllTv;

    private OnAddTempmarkPointDialogListener listener;

    /**
     * Holds one indicator per adapter page in the same order as ViewPager positions, so
     * onPageSelected can focus mDots.get(position) directly.
     */
    private List<ImageView> mDots;

    private ViewPager mBottomViewpagerLayout;// 底部折叠的ViewPager

    private LinearLayout mBottomViewpagerdot;// 底部折叠的圆点

    /**
     * Delay in milliseconds before a shown label is hidden again, so 3000 gives three seconds.
     */
    private int timeRun = 3000;

    public MainAddTempmarkpointDialog(Activity mActivity , View mBackBtnFragment) {
        this.mActivity = mActivity;
        this.mBackBtnFragment = mBackBtnFragment;
    }

    @SuppressWarnings("deprecation")
    public void ShowPopuWindow() {
        mBottomViewpagerLayout = this.mActivity.findViewById(R.id.guide_pager);// 底部折叠的ViewPager
        mBottomViewpagerdot = this.mActivity.findViewById(R.id.layout_viewpager_indicator);

        // Inflated with a null parent so the page can be handed to the adapter as a standalone
        // view.
        View view = View.inflate(mActivity, R.layout.object_item_view, null);

        mPointBtn = view.findViewById(R.id.guide_object_point);
        mLineBtn = view.findViewById(R.id.guide_object_line);
        mSquareBtn = view.findViewById(R.id.guide_object_square);

        mCurrentBtn = view.findViewById(R.id.delect_current_analyser);
        mAllBtn = view.findViewById(R.id.delect_all_analyser);

        mPointTv = view.findViewById(R.id.guide_object_point_text);
        mLineTv = view.findViewById(R.id.guide_object_line_text);
        mSquareTv = view.findViewById(R.id.guide_object_square_text);
        mCurrentTv = view.findViewById(R.id.delect_current_analyser_text);
        mAllTv = view.findViewById(R.id.delect_all_analyser_text);

        mPointBtn.setOnClickListener(this);
        mLineBtn.setOnClickListener(this);
        mSquareBtn.setOnClickListener(this);
        mCurrentBtn.setOnClickListener(this);
        mAllBtn.setOnClickListener(this);

        CustomPagerAdapter adapter = new CustomPagerAdapter();
        adapter.add(view);
        // 每页一个底部圆点指示器
        mDots = new ArrayList<ImageView>();
        // With the single page added above, getCount() is 1 and one dot is created; each dot is 5
        // by 5 pixels with 5-pixel margins on every side.
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView dot = new ImageView(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(5, 5);
            params.setMargins(5, 5, 5, 5);
            dot.setLayoutParams(params);

            dot.setImageResource(R.drawable.page_indicator_unfocused);
            mBottomViewpagerdot.addView(dot);
            mDots.add(dot);
        }
        // The first page starts out selected, so its dot is focused before any page change; this
        // needs at least one page, which the add above provides.
        mDots.get(0).setImageResource(R.drawable.page_indicator_focused);
        mBottomViewpagerLayout.setAdapter(adapter);
        mBottomViewpagerLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Resets every dot and then focuses only the selected one, so exactly one dot is
                // focused at a time.
                for (ImageView img : mDots) {
                    img.setImageResource(R.drawable.page_indicator_unfocused);
                }
                mDots.get(position).setImageResource(R.drawable.page_indicator_focused);
            }
        });
        mBackBtnFragment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                listener.setVideoframelayout();
                // Returning false leaves the touch unconsumed, so the back view's own touch
                // handling still runs after the listener is told.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case pairs a label, a listener call and a what code from 0 to 4, and the code must
        // match the case in timeHandler that hides the same label. For example, the line button
        // shows mLineTv, calls setOnLine and posts 1, which hides mLineTv after timeRun.
        switch (v.getId()) {
        case R.id.guide_object_point:
            mPointTv.setVisibility(View.VISIBLE);
            listener.setOnPoint();
            timeHandler.sendEmptyMessageDelayed(0, timeRun);
            break;
        case R.id.guide_object_line:
            mLineTv.setVisibility(View.VISIBLE);
            listener.setOnLine();
            timeHandler.sendEmptyMessageDelayed(1, timeRun);
            break;
        case R.id.guide_object_square:
            mSquareTv.setVisibility(View.VISIBLE);
            listener.setOnSquere();
            timeHandler.sendEmptyMessageDelayed(2, timeRun);
            break;
        case R.id.delect_current_analyser:
            mCurrentTv.setVisibility(View.VISIBLE);
            listener.setOnDelectCurrent();
            timeHandler.sendEmptyMessageDelayed(3, timeRun);
            break;
        case R.id.delect_all_analyser:
            mAllTv.setVisibility(View.VISIBLE);
            listener.setOnDelectAll();
            timeHandler.sendEmptyMessageDelayed(4, timeRun);
            break;
        default:
            break;
        }
    }

    /**
     * Created on the thread that constructs this object, so its messages are handled on that
     * thread's looper; what codes outside 0 to 4 fall through and are ignored.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0:
                mPointTv.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mLineTv.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mSquareTv.setVisibility(View.INVISIBLE);
                break;
            case 3:
                mCurrentTv.setVisibility(View.INVISIBLE);
                break;
            case 4:
                mAllTv.setVisibility(View.INVISIBLE);
                break;
            }
        };
    };

    /**
     * Callbacks the host implements: the first five match the five buttons one to one, and
     * setVideoframelayout fires on each touch of the back view.
     */
    public interface OnAddTempmarkPointDialogListener {
        public void setOnPoint();

        public void setOnLine();

        public void setOnSquere();

        public void setOnDelectCurrent();

        public void setOnDelectAll();
        
        public void setVideoframelayout();
    }

    public void setOnAddTempmarkPointDialogListener(OnAddTempmarkPointDialogListener listener) {
        this.listener = listener;
    }
}
