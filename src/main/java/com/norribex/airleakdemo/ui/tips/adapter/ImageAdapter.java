/*
 * A RecyclerView adapter that shows one image per banner bean. Each row is inflated from the
 * banner item binding, and Glide loads the bean's image resource into its ImageView. The adapter
 * keeps its own list, filled in the constructor and replaced wholesale by updateTips.
 */
package com.norribex.airleakdemo.ui.tips.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norribex.airleakdemo.bean.TipsBannerBean;
import com.norribex.airleakdemo.databinding.LayoutTipsBannerItemBinding;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private List<TipsBannerBean> mTipsBannerBeans = new ArrayList<>();

    public ImageAdapter(List<TipsBannerBean> mTipsBannerBeans) {
        // Entries are copied, so later changes to the caller's list show only after updateTips. A
        // null list throws in addAll.
        this.mTipsBannerBeans.clear();
        this.mTipsBannerBeans.addAll(mTipsBannerBeans);
    }

    public void updateTips(List<TipsBannerBean> mTipsBannerBeans){
        this.mTipsBannerBeans.clear();
        this.mTipsBannerBeans.addAll(mTipsBannerBeans);
        // This rebinds every row, with no per-item animation.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so layout params come from the RecyclerView. The view is not
        // attached, because RecyclerView attaches rows itself.
        return new ViewHolder(LayoutTipsBannerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.showData(mTipsBannerBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return mTipsBannerBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private LayoutTipsBannerItemBinding mItemBinding;
        public ViewHolder(LayoutTipsBannerItemBinding itemBinding) {
            super(itemBinding.getRoot());
            mItemBinding = itemBinding;
        }

        public void showData(TipsBannerBean bannerBean){
            // Glide.with(view) ties the load to the lifecycle of the view's host. Loading into a
            // recycled ImageView cancels any earlier request still pending on it.
            Glide.with(mItemBinding.ivImg).load(bannerBean.getImgRes()).into(mItemBinding.ivImg);
        }
    }
}
