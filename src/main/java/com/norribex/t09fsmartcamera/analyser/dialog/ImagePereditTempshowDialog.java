/*
 * Shows a panel of three toggle buttons that show or hide the center, max and min temperature
 * marker views on an image-editing screen. ShowPopuWindow inflates the panel into a frame in the
 * activity and makes this object the click listener for all three buttons. It then reads the
 * caller's list of marker codes to mark which markers start as selected. Each click flips one
 * boolean flag, that marker's visibility and its button image, and adds or removes its code ("0",
 * "1" or "2") in the same list. The list is then rebuilt into a comma-joined string.
 */
package com.norribex.t09fsmartcamera.analyser.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.utils.DataUtils;

import java.util.List;

/**
 * One instance holds the state for one panel, so the three flags and the caller's list must stay
 * in step across clicks.
 */
public class ImagePereditTempshowDialog  implements View.OnClickListener{

    private Activity mActivity;
    private String mSelecItemStr;
    private List<String> mSelecShowList;
    private FrameLayout preTempFragment;
    private View mCentempBtn;
    private View mMaxtempBtn;
    private View mMintempBtn;
    private ImageView mCentempImage;
    private ImageView mMaxtempImage;
    private ImageView mMintempImage;
    /**
     * True means the marker is not selected, so the next click will show it. ShowPopuWindow clears
     * a flag when the list already holds that marker's code.
     */
    private boolean isCen= true;
    private boolean isMax=true;
    private boolean isMin=true;
    /**
     * These marker views belong to the caller. This class only toggles their visibility between
     * VISIBLE and GONE.
     */
    private View mCentempView;
    private View mMaxtempView;
    private View mMintempView;

    public ImagePereditTempshowDialog(Activity mActivity, List<String> mSelecShowList, View mCentempView, View mMaxtempView, View mMintempView) {
        this.mActivity = mActivity;
        this.mSelecShowList = mSelecShowList;
        this.mCentempView = mCentempView;
        this.mMaxtempView = mMaxtempView;
        this.mMintempView = mMintempView;
        Log.e(" ==== ImagePreActivity ===="," === 获取点击事件数据资源 2222bbbb ==="+mSelecShowList);
    }

    public void ShowPopuWindow(){
        // The caller's list is the one onClick adds to and removes from. Clicks can only arrive
        // after this runs, because the listeners are attached below.
        preTempFragment = mActivity.findViewById(R.id.imagepre_editor_layout_two_tmepshow);
        // The panel is inflated with no parent and then added to the frame found above, so the
        // frame must exist in the activity's current layout.
        View view = View.inflate(mActivity, R.layout.iamgedit_tempshow_layout, null);
        mCentempBtn = view.findViewById(R.id.imagedit_dialog_centertemp);
        mMaxtempBtn = view.findViewById(R.id.imagedit_dialog_maxtemp);
        mMintempBtn = view.findViewById(R.id.imagedit_dialog_mintemp);

        mCentempImage = view.findViewById(R.id.imagedit_dialog_centertemp_imge);
        mMaxtempImage = view.findViewById(R.id.imagedit_dialog_maxtemp_image);
        mMintempImage = view.findViewById(R.id.imagedit_dialog_mintemp_image);

        mCentempBtn.setOnClickListener(this);
        mMaxtempBtn.setOnClickListener(this);
        mMintempBtn.setOnClickListener(this);

        preTempFragment.addView(view);

        // "0" = center, "1" = max, "2" = min temperature marker already shown
        for (String tempShowId : mSelecShowList){
            // The tests use substring matching in an else-if chain, so an entry matches at most
            // one marker. For example, "01" marks only the center. This loop sets flags and button
            // images but leaves the marker views' visibility as the caller left them.
            if (tempShowId.contains("0")){
                isCen = false;
                mCentempImage.setBackgroundResource(R.mipmap.imagedit_tempshow_02);
            }else if(tempShowId.contains("1")){
                isMax = false;
                mMaxtempImage.setBackgroundResource(R.mipmap.imagedit_tempshow_02);
            }else if (tempShowId.contains("2")){
                isMin = false;
                mMintempImage.setBackgroundResource(R.mipmap.imagedit_tempshow_02);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // A click whose id matches none of the three buttons changes nothing.
        int id = v.getId();
        if (id == R.id.imagedit_dialog_centertemp) {
                Log.e(" === MainAcivityTwo ===", " ==== 编辑页面添加点 前======"+isCen);
                if (isCen){
                    isCen = false;
                        mCentempView.setVisibility(View.VISIBLE);
                        mCentempImage.setBackgroundResource(R.mipmap.imagedit_tempshow_02);
                        // The append is guarded by the flag, so a code already present from setup
                        // is not added twice.
                        mSelecShowList.add("0");
                }else {
                    isCen = true;
                        mCentempView.setVisibility(View.GONE);
                        mCentempImage.setBackgroundResource(R.mipmap.imagedit_tempshow_01);
                        // Entries are found with the same contains test used at setup. As a
                        // result, an entry such as "10" is also treated as a center entry.
                        for (int i =0; i < mSelecShowList.size();i++){
                            if (mSelecShowList.get(i).contains("0")){
                                mSelecShowList.remove(mSelecShowList.get(i));
                            }
                        }
                }
                // Each branch stores the list joined with commas by DataUtils after the list has
                // changed.
                mSelecItemStr = DataUtils.join(",", mSelecShowList);
        } else if (id == R.id.imagedit_dialog_maxtemp) {
                // Same toggle as the center branch, using code "1" and the max marker view.
                if (isMax){
                    isMax = false;
                    mMaxtempView.setVisibility(View.VISIBLE);
                    mMaxtempImage.setBackgroundResource(R.mipmap.imagedit_tempshow_02);
                    mSelecShowList.add("1");
                }else {
                    isMax =true;
                    mMaxtempView.setVisibility(View.GONE);
                    mMaxtempImage.setBackgroundResource(R.mipmap.imagedit_tempshow_01);
                    for (int i =0; i < mSelecShowList.size();i++){
                        if (mSelecShowList.get(i).contains("1")){
                            mSelecShowList.remove(mSelecShowList.get(i));
                        }
                    }
                }
                mSelecItemStr = DataUtils.join(",", mSelecShowList);
        } else if (id == R.id.imagedit_dialog_mintemp) {
                // Same toggle as the center branch, using code "2" and the min marker view.
                if (isMin){
                    isMin = false;
                    mMintempView.setVisibility(View.VISIBLE);
                    mMintempImage.setBackgroundResource(R.mipmap.imagedit_tempshow_02);
                    mSelecShowList.add("2");
                }else {
                    isMin =true;
                    mMintempView.setVisibility(View.GONE);
                    mMintempImage.setBackgroundResource(R.mipmap.imagedit_tempshow_01);
                    for (int i =0; i < mSelecShowList.size();i++){
                        if (mSelecShowList.get(i).contains("2")){
                            mSelecShowList.remove(mSelecShowList.get(i));
                        }
                    }
                }
                mSelecItemStr = DataUtils.join(",", mSelecShowList);
        }
    }
}
