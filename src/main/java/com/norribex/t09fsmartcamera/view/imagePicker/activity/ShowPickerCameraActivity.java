/*
 * Shows a just-taken photo from the file path passed in the launching intent, and lets the user
 * discard it or accept it with an optional comment. onCreate decodes the file once and displays
 * it, turning landscape images upright. The click handler either finishes with no result or opens
 * a comment dialog. Both dialog buttons return result code 4485 with the comment text and the
 * original file path, so the caller receives the path rather than the rotated bitmap.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.base.AppBaseActivity;
import com.norribex.t09fsmartcamera.view.dialog.AddPictureCommentDialog;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.BitmapUtil;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.ToastUtil;

import java.io.ByteArrayOutputStream;

public class ShowPickerCameraActivity extends AppBaseActivity implements View.OnClickListener{

    /**
     * Set once in onCreate from the intent extra. When it is null, nothing is previewed and
     * confirming returns a null path.
     */
    private String mCameraImagePath = null;
    private ImageView mImagePreView;
    private TextView mCancelBtn;
    private TextView mConfirmBtn;

    private Bitmap bm;
    /**
     * Decoded and possibly rotated preview image; it is only displayed and never written back to
     * the file.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showpickercamera);

        mCameraImagePath = getIntent().getStringExtra("mCameraImagePath");
        Log.e(" === ImageProActivity ==="," ==== ShowPickerCameraActivity路径 =="+"dev==" + mCameraImagePath + "=="+(mCameraImagePath == null ? 0 : mCameraImagePath.length()));
        mImagePreView = findViewById(R.id.showcamera_image);
        mCancelBtn = findViewById(R.id.showcamera_visibitmap_cancel);
        mConfirmBtn = findViewById(R.id.showcamera_visibitmap_canfirm);
        mCancelBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        if (mCameraImagePath != null){
            bitmap = BitmapUtil.decodeBitmap(mCameraImagePath);
            Log.e(" === ImageProActivity ==="," ==== ShowPickerCameraActivity路径 =="+"dev==" + bitmap.getWidth() + "=="+bitmap.getHeight());
            // Landscape shots are rotated to portrait for the preview
            if (bitmap.getWidth() > bitmap.getHeight()){
                // A 90-degree turn swaps width and height, so a 4000x3000 image is shown as
                // 3000x4000.
                bitmap = BitmapUtil.rotateBitmap(bitmap,90);
            }
            mImagePreView.setImageBitmap(bitmap);
        }
    }
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.showcamera_visibitmap_cancel:
                // Finishes without calling setResult, so the caller gets the default canceled
                // result and no path.
                ShowPickerCameraActivity.this.finish();
                break;
            case R.id.showcamera_visibitmap_canfirm:
                AddPictureCommentDialog comment = new AddPictureCommentDialog(ShowPickerCameraActivity.this, R.style.ImageDeleteDialog);
                comment.setTitle(""+getString(R.string.filepdf_addcomments));
                comment.setMessage(""+getString(R.string.filepdf_addcomments_messge));
                comment.setYesOnclickListener(getString(R.string.expert_ok), new AddPictureCommentDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick(String edittext) {
                        // Only non-empty text completes the flow. Empty input shows a toast and
                        // leaves the dialog open, so the user can type or skip.
                        if (edittext != null && !edittext.equals("")){
                            Intent intent = new Intent(ShowPickerCameraActivity.this, ImagePickerActivityTwo.class);
                            intent.putExtra("picConment",edittext);
                            intent.putExtra("visiBitPath",mCameraImagePath);
                            // The caller must match on 4485 and read the picConment and
                            // visiBitPath extras. setResult has to come before finish for the
                            // result to be delivered.
                            setResult(4485,intent);
                            comment.dismiss();
                            finish();
                        }else {
                            ToastUtil.showShort(ShowPickerCameraActivity.this, ""+getString(R.string.filepdf_not_addcomments));
                        }
                    }
                });
                comment.setNoOnclickListener("" + getString(R.string.filepdf_skip), new AddPictureCommentDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        // Posts the result work to the main thread, or runs it at once if the
                        // listener is already called there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(ShowPickerCameraActivity.this, ImagePickerActivityTwo.class);
                                // Skipping returns the same code and path as confirming, with an
                                // empty string as the comment. Confirm never sends an empty
                                // comment, so the empty string is how the caller can tell a skip.
                                intent.putExtra("picConment","");
                                intent.putExtra("visiBitPath",mCameraImagePath);
                                setResult(4485,intent);
                                comment.dismiss();
                                finish();
                            }
                        });
                    }
                });
                comment.show();
                break;
        }

    }
}
