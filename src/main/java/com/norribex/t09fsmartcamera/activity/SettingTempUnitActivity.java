/*
 * A screen that picks the temperature unit, stored under the preference key "TempOfunit" as "c" or
 * "f", with "c" as the default. onCreate shows the check image for the stored unit. Each unit tap
 * saves its code at once and swaps the two images, so back just finishes.
 */
package com.norribex.t09fsmartcamera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.base.AppBaseActivity;
import com.norribex.t09fsmartcamera.utils.SharedPreferencesUtils;

public class SettingTempUnitActivity extends AppBaseActivity implements View.OnClickListener {

    private View mBackBtn,mCUnitBtn,mFUnitBtn;
    private ImageView mCSelectedImg,mFSelectedImg;
    private String mSelecUnit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setttemp_unit);

        // The cast assumes the stored value is a String, matching what the clicks below write.
        mSelecUnit = (String) SharedPreferencesUtils.getParam(this, "TempOfunit","c");

        mBackBtn = findViewById(R.id.sett_unit_back);
        mCUnitBtn = findViewById(R.id.sett_unit_btn_c);
        mFUnitBtn = findViewById(R.id.sett_unit_btn_f);

        mCSelectedImg = findViewById(R.id.sett_unit_selected_img);
        mFSelectedImg = findViewById(R.id.sett_unit_selected_img_1);

        mBackBtn.setOnClickListener(this);
        mCUnitBtn.setOnClickListener(this);
        mFUnitBtn.setOnClickListener(this);

        // A stored value other than "c" or "f" leaves both images as the layout sets them.
        if (mSelecUnit!=null && mSelecUnit.equals("c")){
            mCSelectedImg.setVisibility(View.VISIBLE);
            mFSelectedImg.setVisibility(View.GONE);
        }else if (mSelecUnit!=null && mSelecUnit.equals("f")){
            mCSelectedImg.setVisibility(View.GONE);
            mFSelectedImg.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.sett_unit_back:
                // No result is set. The choice was already saved when it was tapped.
                finish();
                break;
            case R.id.sett_unit_btn_c:
                // Saving before updating the images keeps the preference and the screen in step
                // even if the screen closes next.
                SharedPreferencesUtils.setParam(this, "TempOfunit", "c");
                mCSelectedImg.setVisibility(View.VISIBLE);
                mFSelectedImg.setVisibility(View.GONE);
                break;
            case R.id.sett_unit_btn_f:
                SharedPreferencesUtils.setParam(this, "TempOfunit", "f");
                mCSelectedImg.setVisibility(View.GONE);
                mFSelectedImg.setVisibility(View.VISIBLE);
                break;

        }
    }
}
