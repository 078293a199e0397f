/*
 * Collects a short comment through a dialog whose setters only store their values; onCreate
 * applies the stored texts to the views once, when the dialog is first created. Set the title,
 * message, labels and listeners before the dialog is first shown, because later calls change only
 * the stored fields and not the views. A tap on Yes sends the trimmed field text to the yes
 * listener, a tap on the other button calls the no listener, and with no listener set a tap does
 * nothing.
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
 * Asks for the report's comment: title, message, a text field, and two buttons. Yes hands the typed
 * text to its listener; the other button (Skip) its own listener. Neither closes the dialog.
 */
public class AddPictureCommentDialog extends Dialog {

    /**
     * Null keeps the text that the layout itself gives the matching view.
     */
    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public AddPictureCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_picture_comment);
        // Only outside touches are blocked here; this line leaves the back key as it was.
        setCanceledOnTouchOutside(false);
        TextView title = findViewById(R.id.comment_dialog_title);
        TextView message = findViewById(R.id.comment_dialog_message);
        final EditText comment = findViewById(R.id.comment_dialog_edit);
        TextView yes = findViewById(R.id.comment_dialog_yes);
        TextView no = findViewById(R.id.comment_dialog_no);
        if (titleStr != null) {
            title.setText(titleStr);
        }
        if (messageStr != null) {
            message.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    // Trimmed, so a field holding only spaces arrives as an empty string, never as
                    // null.
                    yesOnclickListener.onYesOnclick(comment.getText().toString().trim());
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * Because this takes a String, a String argument picks this overload over
     * Dialog.setTitle(CharSequence); it only stores the text for onCreate.
     */
    public void setTitle(String title) {
        titleStr = title;
    }

    public void setMessage(String message) {
        messageStr = message;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        yesStr = str;
        yesOnclickListener = onYesOnclickListener;
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        noStr = str;
        noOnclickListener = onNoOnclickListener;
    }

    public interface onYesOnclickListener {
        void onYesOnclick(String comment);
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
