/*
 * A settings menu screen that opens sub-screens for language, temperature, temperature unit, shown
 * readings and an experts menu, each with its own request code. The experts entry and its divider
 * appear only while the boolean "isExpertsShow" in the "expertsMenu" preferences is true.
 * onActivityResult branches on the result code alone. A child's RESULT_OK makes this screen
 * rebuild itself and then finish with RESULT_OK for its own caller. Result 0x2f only re-reads the
 * experts flag. Both the on-screen back view and the hardware back key finish with result 0x1d7.
 */
package com.norribex.t09fsmartcamera.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.base.AppBaseActivity;
import com.norribex.t09fsmartcamera.language.SetLanguageActivity;

public class SettingAboutActivity extends AppBaseActivity implements View.OnClickListener {

    private View mBack,mLanguageBtn;
    private View mTemperatureBtn,mTempUnitBtn,mTempShowBtn;
    private View mExpertsmenuBtn,mExpertsmenuLineView;
    private SharedPreferences sp;

    /**
     * Holds the experts flag as last read by visibilityExpertsMenuBtnView.
     */
    private boolean expertsMenuIsShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingabout);

        ActivityManager.getAppManager().addActivity(this);
        // A private preferences file shared with whatever writes "isExpertsShow".
        sp = getSharedPreferences("expertsMenu",Context.MODE_PRIVATE);

        mBack = findViewById(R.id.settabout_back);
        mLanguageBtn = findViewById(R.id.setting_setlanguage);
        mTemperatureBtn = findViewById(R.id.setting_settemperature);
        mTempUnitBtn = findViewById(R.id.setting_unit);
        mTempShowBtn = findViewById(R.id.setting_tempshow);
        
        mExpertsmenuBtn = findViewById(R.id.setting_expertsmenu);
        mExpertsmenuLineView = findViewById(R.id.setting_expertsmenu_line);
        
        mBack.setOnClickListener(this);
        mLanguageBtn.setOnClickListener(this);
        mTemperatureBtn.setOnClickListener(this);
        mTempUnitBtn.setOnClickListener(this);
        mTempShowBtn.setOnClickListener(this);
        mExpertsmenuBtn.setOnClickListener(this);

        // Must run after the findViewById calls above, because it sets the visibility of those
        // views.
        visibilityExpertsMenuBtnView();
    }

    private void visibilityExpertsMenuBtnView(){

        // A missing key reads as false, so the experts entry stays hidden until the flag is
        // written.
        expertsMenuIsShow = sp.getBoolean("isExpertsShow",false);
        if (expertsMenuIsShow){
            mExpertsmenuBtn.setVisibility(View.VISIBLE);
            mExpertsmenuLineView.setVisibility(View.VISIBLE);
        }else{
            // GONE takes the entry and its divider out of the layout, so no empty row is left
            // behind.
            mExpertsmenuBtn.setVisibility(View.GONE);
            mExpertsmenuLineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_setlanguage:
                Intent intent = new Intent(this, SetLanguageActivity.class);
                // Request codes 2, 4, 5, 6 and 3 are passed to the children, but onActivityResult
                // ignores requestCode, so any child that returns RESULT_OK ends this screen.
                startActivityForResult(intent, 2);
                break;
            case R.id.setting_settemperature:
                startActivityForResult(new Intent(this, SettTemperatureActivity.class), 4);
                break;
            case R.id.setting_unit:
                startActivityForResult(new Intent(this, SettingTempUnitActivity.class), 5);
                break;
            case R.id.setting_tempshow:
                startActivityForResult(new Intent(this, SettingTempShowActivity.class), 6);
                break;
            case R.id.settabout_back:
                // Uses the same result code as the hardware back key in onKeyDown, so the caller
                // sees both exits alike.
                setResult(0x1d7);
                finish();
                break;
            case R.id.setting_expertsmenu:
                Log.e("== MainActivity ===", " == onActivityResult2222 ==");
                startActivityForResult(new Intent(this, InExpertsMenuActivity.class), 3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            SharedPreferences languageSp = getSharedPreferences("language",Context.MODE_PRIVATE);
            // The language value is read here only for the log line below.
            String key = languageSp.getString("language","");
            Log.e("== MainActivity ===", " == onActivityResult =="+key);
            // recreate() rebuilds the activity, and setResult then passes RESULT_OK up to this
            // screen's own caller before it finishes.
            recreate();
            setResult(RESULT_OK);
            finish();
        }else if (resultCode == 0x2f){  // 专家菜单状态变化，刷新显示
            visibilityExpertsMenuBtnView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled. Returning true stops the default back
        // handling, so the 0x1d7 result is always set first.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(0x1d7);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
