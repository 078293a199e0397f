/*
 * Texts and listeners can be set before or after the dialog is shown. Each setter stores its value
 * and, once the views exist, also updates the view. onCreate copies the stored values into the
 * freshly inflated layout. A null string keeps the layout's own text, and a size of zero or less
 * keeps the layout's own size.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norribex.t09fsmartcamera.R;

/**
 * Yes/no dialog with a title and a message. Neither button closes it by itself: the listeners decide.
 */
public class ImagePreDeleteDialog extends Dialog {

    /**
     * All four views stay null until onCreate runs, which is why every setter checks them first.
     */
    private TextView mTitleTv, mMessageTv, mYesTv, mNoTv;
    private String mTitleStr, mMessageStr, mYesStr, mNoStr;
    private int mMessageTextSize;
    private onYesOnclickListener mYesOnclickListener;
    private onNoOnclickListener mNoOnclickListener;

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public ImagePreDeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_pre_delete);
        // Touching outside does not cancel the dialog; the back key is not blocked here.
        setCanceledOnTouchOutside(false);
        mTitleTv = findViewById(R.id.dialog_title);
        mMessageTv = findViewById(R.id.dialog_message);
        mYesTv = findViewById(R.id.dialog_yes);
        mNoTv = findViewById(R.id.dialog_no);
        if (mTitleStr != null) mTitleTv.setText(mTitleStr);
        if (mMessageStr != null) mMessageTv.setText(mMessageStr);
        if (mMessageTextSize > 0) mMessageTv.setTextSize(mMessageTextSize);
        if (mYesStr != null) mYesTv.setText(mYesStr);
        if (mNoStr != null) mNoTv.setText(mNoStr);
        mYesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button does nothing, not even dismiss the dialog.
                if (mYesOnclickListener != null) mYesOnclickListener.onYesOnclick();
            }
        });
        mNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNoOnclickListener != null) mNoOnclickListener.onNoClick();
            }
        });
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) rather than overriding it. A String argument
     * lands here and sets the layout's title view, while a CharSequence argument goes to the
     * window title.
     */
    public void setTitle(String title) {
        mTitleStr = title;
        if (mTitleTv != null) mTitleTv.setText(title);
    }

    public void setMessage(String message) {
        mMessageStr = message;
        if (mMessageTv != null) mMessageTv.setText(message);
    }

    /** Message text size in sp. */
    public void setMessageTextSize(int size) {
        // A size of zero or less is stored but ignored by onCreate. If the view already exists, it
        // receives the value anyway.
        mMessageTextSize = size;
        if (mMessageTv != null) mMessageTv.setTextSize(size);
    }

    public void setYesOnclickListener(String label, onYesOnclickListener listener) {
        mYesStr = label;
        mYesOnclickListener = listener;
        // A null label keeps the current button text but still replaces the listener.
        if (mYesTv != null && label != null) mYesTv.setText(label);
    }

    public void setNoOnclickListener(String label, onNoOnclickListener listener) {
        mNoStr = label;
        mNoOnclickListener = listener;
        if (mNoTv != null && label != null) mNoTv.setText(label);
    }
}
