/*
 * Pages a ViewPager through views handed in ready-made by add, in insertion order. instantiateItem
 * attaches the view at a position to the container and returns that same view as the page key. As
 * a result, isViewFromObject is an identity check, and destroyItem detaches the view found by
 * position.
 */
package com.norribex.t09fsmartcamera.analyser.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomPagerAdapter extends PagerAdapter {

    private List<View> mViewList = new ArrayList<>();

    public void add(View view) {
        mViewList.add(view);
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
