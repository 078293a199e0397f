/*
 * Shows an animated launch image, then after 3.6 seconds opens MainActivityTwo and closes itself.
 * onCreate loads the drawable through Glide and posts a delayed message to uiHandler, whose
 * handleMessage does the navigation, so nothing else has to drive the switch.
 */
package com.norribex.t09fsmartcamera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class StartActivity extends AppCompatActivity {

    private ImageView mLogoGif;

    protected void onCreate(Bundle sis){
        super.onCreate(sis);
        setContentView(R.layout.activity_start);
        mLogoGif = this.findViewById(R.id.iv_logo_gif);
        Glide.with(this).load(R.drawable.launchscreen).into(mLogoGif);
        // The message code 0 is never read, since handleMessage acts on any message; 3600 is the
        // delay in milliseconds.
        uiHandler.sendEmptyMessageDelayed(0, 3600);
    }

    Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent i = new Intent(StartActivity.this, MainActivityTwo.class);
            startActivity(i);
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left before its time (Back), the splash opens nothing later.
        uiHandler.removeCallbacksAndMessages(null);
    }
}
