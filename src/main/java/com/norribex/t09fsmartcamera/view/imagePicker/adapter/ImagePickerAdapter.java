/*
 * Binds a media list to a RecyclerView grid, with an optional camera tile that takes position 0
 * and shifts every media position by one. Whether that tile exists is read from ConfigManager
 * once, in the constructor, and getItemCount, getItemViewType and getMediaFile all apply the same
 * offset. Taps on a cell and on its check mark go to one listener, with the position the holder
 * has at tap time. Selection state is read from SelectionManager by file path at bind time.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.view.imagePicker.data.ItemType;
import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFile;
import com.norribex.t09fsmartcamera.view.imagePicker.manager.ConfigManager;
import com.norribex.t09fsmartcamera.view.imagePicker.manager.SelectionManager;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.Utils;

import java.util.List;

/**
 * The picker grid: square cells of photos and videos, led by a camera tile when ConfigManager shows
 * the camera. The check marks show only in select mode (setShowCheck(true)).
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.BaseHolder> {

    private final Context mContext;
    private final List<MediaFile> mMediaFileList;
    /**
     * Fixed for the life of the adapter; a later change in ConfigManager needs a new adapter.
     */
    private final boolean isShowCamera;
    /**
     * A third of the screen width in pixels, rounded down: a width of 1080 gives 360, and so does
     * 1081.
     */
    private final int mItemSize;
    private boolean isShowCheck;
    private OnItemClickListener mOnItemClickListener;

    public ImagePickerAdapter(Context context, List<MediaFile> mediaFiles) {
        mContext = context;
        mMediaFileList = mediaFiles;
        isShowCamera = ConfigManager.getInstance().isShowCamera();
        mItemSize = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    /**
     * Shows or hides the check mark of every cell.
     */
    public void setShowCheck(boolean showCheck) {
        // This asks for no rebind, so cells already on screen change only when they are bound
        // again.
        isShowCheck = showCheck;
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowCamera && position == 0) {
            return ItemType.ITEM_TYPE_CAMERA;
        }
        MediaFile mediaFile = getMediaFile(position);
        // An out-of-range position gives null, so it counts as a photo.
        return mediaFile != null && mediaFile.getDuration() > 0 ? ItemType.ITEM_TYPE_VIDEO : ItemType.ITEM_TYPE_IMAGE;
    }

    @Override
    public int getItemCount() {
        int count = mMediaFileList == null ? 0 : mMediaFileList.size();
        // With the tile, five files make six items.
        return isShowCamera ? count + 1 : count;
    }

    /**
     * The media at an adapter position, or null for the camera tile or a position out of range.
     */
    public MediaFile getMediaFile(int position) {
        // With the tile, position 3 maps to list index 2, and position 0 maps to -1, which returns
        // null below.
        int index = isShowCamera ? position - 1 : position;
        if (mMediaFileList == null || index < 0 || index >= mMediaFileList.size()) {
            return null;
        }
        return mMediaFileList.get(index);
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == ItemType.ITEM_TYPE_CAMERA ? R.layout.item_recyclerview_camera : R.layout.item_recyclerview_image;
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only the height is set; the width comes from the inflated layout.
        params.height = mItemSize;
        view.setLayoutParams(params);
        return new BaseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseHolder holder, int position) {
        // Set before the early return so the camera tile gets the click too; the position is
        // looked up at tap time because the bound one can be stale after items move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMediaClick(v, holder.getAdapterPosition());
                }
            }
        });
        MediaFile mediaFile = getMediaFile(position);
        if (mediaFile == null) {
            // The camera tile stops here, so none of the media views below are touched for it.
            return;
        }
        holder.ivCheck.setVisibility(isShowCheck ? View.VISIBLE : View.GONE);
        // Chosen on every bind, because a recycled holder may still show the mark of another file.
        holder.ivCheck.setImageResource(SelectionManager.getInstance().isImageSelect(mediaFile.getPath())
                ? R.mipmap.icon_image_checked : R.mipmap.icon_image_check);
        holder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMediaCheck(v, holder.getAdapterPosition());
                }
            }
        });
        if (mediaFile.getDuration() > 0) {
            holder.tvDuration.setVisibility(View.VISIBLE);
            holder.tvDuration.setText(Utils.getVideoDuration(mediaFile.getDuration()));
        } else {
            holder.tvDuration.setVisibility(View.GONE);
        }
        // A failing or missing loader is only logged, and the cell then keeps whatever image it
        // showed before.
        try {
            ConfigManager.getInstance().getImageLoader().loadImage(holder.ivImage, mediaFile.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onMediaClick(View view, int position);

        void onMediaCheck(View view, int position);
    }

    static class BaseHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final ImageView ivCheck;
        final TextView tvDuration;

        BaseHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_item_image);
            ivCheck = itemView.findViewById(R.id.iv_item_check);
            tvDuration = itemView.findViewById(R.id.tv_item_videoDuration);
        }
    }
}
