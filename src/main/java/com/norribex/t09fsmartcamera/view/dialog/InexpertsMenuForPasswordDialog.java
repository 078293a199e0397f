/*
 * Collects a password through a dialog whose setters both store their value and push it into the
 * view once onCreate has found the views. Before onCreate the view fields are null, so the setters
 * only store, and onCreate then applies any non-null stored texts. A tap on Yes passes the raw
 * field text to its listener, the other button calls its own listener, and a tap does nothing
 * while its listener is unset.
 */
package com.norribex.t09fsmartcamera.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norribex.t09fsmartcamera.R;

/**
 * Asks for the expert-menu password. Yes hands the typed text to its listener and leaves the dialog open; the
 * listener dismisses it when the text is accepted.
 */
public class InexpertsMenuForPasswordDialog extends Dialog {

    /**
     * These stay null until onCreate runs; the setters test them to know whether the layout exists
     * yet.
     */
    private TextView mTitleTv, mMessageTv, mYesTv, mNoTv;
    private EditText mPasswordEt;
    private String mTitleStr, mMessageStr, mYesStr, mNoStr;
    private onYesOnclickListener mYesOnclickListener;
    private onNoOnclickListener mNoOnclickListener;

    public interface onYesOnclickListener {
        void onYesOnclick(String s);
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public InexpertsMenuForPasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_expert_password);
        setCanceledOnTouchOutside(false);
        mTitleTv = findViewById(R.id.dialog_title);
        mMessageTv = findViewById(R.id.dialog_message);
        mPasswordEt = findViewById(R.id.dialog_password);
        mYesTv = findViewById(R.id.dialog_yes);
        mNoTv = findViewById(R.id.dialog_no);
        if (mTitleStr != null) mTitleTv.setText(mTitleStr);
        if (mMessageStr != null) mMessageTv.setText(mMessageStr);
        if (mYesStr != null) mYesTv.setText(mYesStr);
        if (mNoStr != null) mNoTv.setText(mNoStr);
        mYesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mYesOnclickListener != null) {
                    // Not trimmed, so spaces typed before or after the password are part of the
                    // string handed on.
                    mYesOnclickListener.onYesOnclick(mPasswordEt.getText().toString());
                }
            }
        });
        mNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNoOnclickListener != null) mNoOnclickListener.onNoClick();
            }
        });
    }

    public void setTitle(String title) {
        mTitleStr = title;
        // Unlike the label setters, this passes a null title on to a created view, which clears it
        // instead of keeping the layout's text.
        if (mTitleTv != null) mTitleTv.setText(title);
    }

    public void setMessage(String message) {
        mMessageStr = message;
        if (mMessageTv != null) mMessageTv.setText(message);
    }

    public void setYesOnclickListener(String label, onYesOnclickListener listener) {
        mYesStr = label;
        mYesOnclickListener = listener;
        // A null label leaves the button text as it is, but the listener is still replaced, even
        // with null.
        if (mYesTv != null && label != null) mYesTv.setText(label);
    }

    public void setNoOnclickListener(String label, onNoOnclickListener listener) {
        mNoStr = label;
        mNoOnclickListener = listener;
        if (mNoTv != null && label != null) mNoTv.setText(label);
    }
}
