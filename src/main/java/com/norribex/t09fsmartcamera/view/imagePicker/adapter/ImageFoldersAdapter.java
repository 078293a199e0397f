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
import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFolder;
import com.norribex.t09fsmartcamera.view.imagePicker.manager.ConfigManager;

import java.util.List;

/**
 * The folder list of the folder popup: cover, name and count; a tap reports the folder's position.
 */
public class ImageFoldersAdapter extends RecyclerView.Adapter<ImageFoldersAdapter.ViewHolder> {

    private final Context mContext;
    private final List<MediaFolder> mMediaFolderList;
    private OnImageFolderChangeListener mImageFolderChangeListener;

    public ImageFoldersAdapter(Context context, List<MediaFolder> mediaFolderList) {
        mContext = context;
        mMediaFolderList = mediaFolderList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MediaFolder mediaFolder = mMediaFolderList.get(position);
        holder.mFolderName.setText(mediaFolder.getFolderName());
        holder.mImageSize.setText(String.valueOf(mediaFolder.getMediaFileList().size()));
        try {
            ConfigManager.getInstance().getImageLoader().loadImage(holder.mImageCover, mediaFolder.getFolderCover());
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mImageFolderChangeListener != null) {
                    mImageFolderChangeListener.onImageFolderChange(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMediaFolderList == null ? 0 : mMediaFolderList.size();
    }

    public void setOnImageFolderChangeListener(OnImageFolderChangeListener onItemClickListener) {
        mImageFolderChangeListener = onItemClickListener;
    }

    public interface OnImageFolderChangeListener {
        void onImageFolderChange(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImageCover;
        final TextView mFolderName;
        final TextView mImageSize;

        ViewHolder(View itemView) {
            super(itemView);
            mImageCover = itemView.findViewById(R.id.iv_item_imageCover);
            mFolderName = itemView.findViewById(R.id.tv_item_folderName);
            mImageSize = itemView.findViewById(R.id.tv_item_imageSize);
        }
    }
}
