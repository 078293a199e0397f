/*
 * Lists five help topics and a back control. onCreate finds each view and registers the activity
 * itself as their shared click listener. onClick branches on the clicked view's id: back finishes
 * the list, and each topic starts HelpActivity with a topic name in the "filename" extra.
 * HelpActivity uses that name to pick both its title and the PDF asset to load.
 */
package com.norribex.t09fsmartcamera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.base.AppBaseActivity;

public class HelpListActivity extends AppBaseActivity implements View.OnClickListener {
    private View mConnectBtn;
    private View mMeasurementBtn;
    private View mFusionBtn;
    private View mTemperatureRangeBtn;
    private View mCalibrationBtn;
    private View mBack;
    /**
     * Holds this activity once onCreate has run and is used to build and start the topic intents.
     */
    private Context mContext;
    @Override
    protected void onCreate(Bundle sis){
        super.onCreate(sis);
        setContentView(R.layout.activity_helplist);
        mContext = this;
        mBack = findViewById(R.id.help_back);
        mConnectBtn = findViewById(R.id.help_connecting);
        mMeasurementBtn = findViewById(R.id.help_measurements);
        mFusionBtn = findViewById(R.id.help_fusion);
        mTemperatureRangeBtn = findViewById(R.id.help_temperature_range);
        mCalibrationBtn = findViewById(R.id.help_calibration);
        mBack.setOnClickListener(this);
        mConnectBtn.setOnClickListener(this);
        mMeasurementBtn.setOnClickListener(this);
        mFusionBtn.setOnClickListener(this);
        mTemperatureRangeBtn.setOnClickListener(this);
        mCalibrationBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case must match an id registered in onCreate; a view without a case here does
        // nothing on click.
        switch (v.getId()) {
            case R.id.help_back:
                // Finishing returns to the screen that opened the list.
                finish();
                break ;
            case R.id.help_connecting:
                Intent intent1 = new Intent(mContext, HelpActivity.class);
                // With SINGLE_TOP, an already topmost HelpActivity would receive the intent
                // instead of a new instance being created. Here the list is on top when tapped, so
                // each tap creates a new HelpActivity.
                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // These names must match the strings HelpActivity tests and the asset files, for
                // example "connect" resolving to "connect_es.pdf" or "connect.pdf".
                intent1.putExtra("filename", "connect");
                mContext.startActivity(intent1);
                break ;
            case R.id.help_measurements:
                Intent intent2 = new Intent(mContext, HelpActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent2.putExtra("filename", "measurements");
                mContext.startActivity(intent2);
                break ;
            case R.id.help_fusion:
                Intent intent3 = new Intent(mContext, HelpActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent3.putExtra("filename", "fusion");
                mContext.startActivity(intent3);
                break ;
            case R.id.help_temperature_range:
                Intent intent4 = new Intent(mContext, HelpActivity.class);
                intent4.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent4.putExtra("filename", "temperature_range");
                mContext.startActivity(intent4);
                break ;
            case R.id.help_calibration:
                Intent intent5 = new Intent(mContext, HelpActivity.class);
                intent5.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent5.putExtra("filename", "calibration");
                mContext.startActivity(intent5);
                break ;
        }
    }
}
