/*
 * Lets the user switch a thermal camera between low-temperature, high-temperature and screening
 * modes through the GuideInterface core. A permission result other than 1 builds the views with
 * disabled buttons and creates the core. onResume then registers USB and starts the image stream.
 * The core's setIndustrialVersion callback posts message 5, which for a ZX01C_HIGH device enables
 * the buttons and restores the checkmark saved under "setHL". A mode click saves the choice,
 * disables the buttons and back, and sends the command; message 3 starts a spinner and
 * pollModeRun. The polling waits until the core reports the sent mode, and message 4 then
 * re-enables everything. A USB disconnect stops the core and finishes the activity.
 */
package com.norribex.t09fsmartcamera.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.t09fsmartcamera.PermissionsActivity;
import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.SPUtils;
import com.norribex.t09fsmartcamera.utils.SharedPreferencesUtils;
import com.norribex.t09fsmartcamera.view.dialog.IOSLoadingDialog;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.ToastUtil;
import com.guide.guidecore.GuideInterface;
import com.guide.guidecore.UsbStatusInterface;

/**
 *
 * 功能:高温、低温、筛查 模式设置
 *
 */
public class SettTemperatureActivity extends PermissionsActivity implements View.OnClickListener, GuideInterface.VersionListener, UsbStatusInterface, GuideInterface.ImageCallBackInterface {
    private View mBackBtn;

    private View mSettTempLowBtn;
    private View mSettTempHigthBtn;
    private View mSettTempBodyBtn;
    private TextView mRangeHighText;
    private TextView mRangeLowText;
    private TextView mRangeLowTip;
    private TextView mRangeHighTip;
    private TextView mRangeScreeningTip;
    private ImageView mTempAnimaImag;
    private AnimationDrawable animationDrawable;
    private String mUnitStr;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    private ImageView mLowSelectedImg,mHighSelectedImg,mScreeningSelectedImg;
    private GuideInterface mGuideInterface;
    private long changeGerStamp;
    /**
     * 1 is low, 2 is high and 3 is screening. pollModeRun rewrites 3 to 1, the value sendResetGer
     * actually sends for screening.
     */
    private int sendType;
    /**
     * Replaced from SPUtils in setPermissionResult before the core starts, as is mScale.
     */
    private int rotateType = 1;
    private float mScale = 3;
    private boolean isFliptY = false;
    /**
     * False from a mode click until message 4 or 5. While false, back shows a toast instead of
     * closing.
     */
    private boolean isBackOK = true;
    IOSLoadingDialog iosLoadingDialog;

    long currentChangeGerStamp = SystemClock.elapsedRealtime();
    /**
     * Created during construction on the main thread, so pollModeRun runs on the main looper, as
     * does mHandler.
     */
    Handler pollHandler = new Handler();
    /**
     * Polls the camera mode every 300 ms until it equals sendType, then re-enables the UI 1 s
     * later through message 4. There is no timeout; only onPause (until onResume starts it again)
     * or usbDisConnect stop the polling.
     */
    Runnable pollModeRun = new Runnable() {
        @Override
        public void run() {
            int value = mGuideInterface.getModeType().getValue();
            Log.e("== 专家模式 ===", " == 查看当前高低温档 222bbbccc==" + value+"=="+sendType);
            if (sendType==3){
                sendType = 1;
            }
            // For example, after a high-mode click the core may still report 1; the check then
            // repeats every 300 ms until it reports 2.
            if (sendType != value) {
                pollHandler.postDelayed(pollModeRun, 300);
            } else {
                mHandler.sendEmptyMessageDelayed(4, 1000);
                pollHandler.removeCallbacks(pollModeRun);
            }
        }
    };

    /**
     * Handles message 3 (start spinner and polling), 4 (mode reached), 5 (device type known) and 7
     * (busy toast).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // sendResetGer posts this 300 ms after sending the command, so the first poll runs
                // about 600 ms after the click.
                case 3:
                    pollHandler.postDelayed(pollModeRun, 300);
                    mTempAnimaImag.setVisibility(View.VISIBLE);
                    mTempAnimaImag.setImageResource(R.drawable.anim_loading_view);
                    // The cast requires anim_loading_view to be an animation-list drawable.
                    animationDrawable = (AnimationDrawable) mTempAnimaImag.getDrawable();
                    animationDrawable.start();
                    break;
                case 4:
                    isBackOK = true;
                    mSettTempLowBtn.setEnabled(true);
                    mSettTempHigthBtn.setEnabled(true);
                    mSettTempBodyBtn.setEnabled(true);
                    animationDrawable = (AnimationDrawable) mTempAnimaImag.getDrawable();
                    animationDrawable.stop();
                    mTempAnimaImag.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    // Only a ZX01C_HIGH device enables the buttons. For other types they stay
                    // disabled, as initView left them.
                    if (GuideInterface.DeviceType.ZX01C_HIGH == msg.obj){
                        isBackOK = true;
                        mSettTempLowBtn.setEnabled(true);
                        mSettTempHigthBtn.setEnabled(true);
                        mSettTempBodyBtn.setEnabled(true);
                        mGuideInterface.getModeType().getValue();
                        // Restores the last mode saved by sendResetGer. The default 1 and a stored
                        // 0 both show the low-mode checkmark.
                        int setHL = sp.getInt("setHL", 1);
                        switch (setHL) {
                            case 0:
                            case 1:
                                mLowSelectedImg.setVisibility(View.VISIBLE);
                                mHighSelectedImg.setVisibility(View.INVISIBLE);
                                mScreeningSelectedImg.setVisibility(View.INVISIBLE);
                                break;
                            case 2:
                                mLowSelectedImg.setVisibility(View.INVISIBLE);
                                mHighSelectedImg.setVisibility(View.VISIBLE);
                                mScreeningSelectedImg.setVisibility(View.INVISIBLE);
                                break;
                            case 3:
                                mLowSelectedImg.setVisibility(View.INVISIBLE);
                                mHighSelectedImg.setVisibility(View.INVISIBLE);
                                mScreeningSelectedImg.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                    break;
                case 7:
                    ToastUtil.showShort(SettTemperatureActivity.this,getString(R.string.settemp_changemodel_text));
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setttemperature);
        // Holds "setHL", the last chosen mode. The unit is "c" or "f" and selects the range texts
        // in initView.
        sp = getSharedPreferences("settHLtemper", MODE_PRIVATE);
        mUnitStr = (String) SharedPreferencesUtils.getParam(SettTemperatureActivity.this, "TempOfunit", "c");
        Log.e(" === SettTemperatureActivity ===", " ==== 高低温类型 ====" + mUnitStr);
    }

    @Override
    protected void setPermissionResult(int flag) {
        super.setPermissionResult(flag);
        // Flag 1 closes the screen; any other value builds the UI and the core.
        if (1 == flag) {
            finish();
        }else {
            initView();
            mGuideInterface = new GuideInterface();
            // The SPUtils values must be numeric strings, or parseInt and parseFloat throw
            // NumberFormatException.
            int palette = Integer.parseInt(SPUtils.getPalette(this));
            mScale = Float.parseFloat(SPUtils.getScale(this));
            rotateType = Integer.parseInt(SPUtils.getRotate(this));
            mGuideInterface.setFilpY(isFliptY);
            mGuideInterface.guideCoreInit(this, palette, mScale, rotateType, this);
            String imageAlgo = SPUtils.getImageAlgo(this);
            // The optimizer is on only when the stored value is "开", the Chinese word for "on";
            // the auto-shutter switch in onResume uses the same test.
            mGuideInterface.controlImageOptimizer(TextUtils.equals(imageAlgo, "开"));
        }
    }

    private void initView() {
        mBackBtn = findViewById(R.id.sett_temp_back);
        mSettTempLowBtn = findViewById(R.id.sett_temp_lowtemp);
        mSettTempHigthBtn = findViewById(R.id.sett_temp_hightemp);
        mSettTempBodyBtn = findViewById(R.id.sett_temp_bodytemp);
        mTempAnimaImag = findViewById(R.id.sett_temp_animation_img);
        mRangeHighText = findViewById(R.id.range_temphigh_text);
        mRangeLowText = findViewById(R.id.range_templow_text);
        mRangeLowTip = findViewById(R.id.range_templow_text_tip);
        mRangeHighTip = findViewById(R.id.range_temphigh_text_tip);
        mRangeScreeningTip = findViewById(R.id.range_screening_text_tip);
        mSettTempLowBtn.setEnabled(false);
        mSettTempHigthBtn.setEnabled(false);
        mSettTempBodyBtn.setEnabled(false);
        mLowSelectedImg = findViewById(R.id.sett_temp_selected_img);
        mHighSelectedImg = findViewById(R.id.sett_temp_selected_img1);
        mScreeningSelectedImg = findViewById(R.id.sett_temp_selected_img3);
        mBackBtn.setOnClickListener(this);
        mSettTempHigthBtn.setOnClickListener(this);
        mSettTempLowBtn.setOnClickListener(this);
        mSettTempBodyBtn.setOnClickListener(this);
        
        // With any other unit, the texts keep their layout values. Screening reuses the low-range
        // tip.
        if (mUnitStr != null && mUnitStr.equals("c")) {
            mRangeHighText.setText(getString(R.string.settemp_c_hightmep));
            mRangeLowText.setText(getString(R.string.settemp_c_lowtemp));
            mRangeLowTip.setText(R.string.settemp_c_lowtemp_tip);
            mRangeHighTip.setText(R.string.settemp_c_hightmep_tip);
            mRangeScreeningTip.setText(R.string.settemp_c_lowtemp_tip);
        } else if (mUnitStr != null && mUnitStr.equals("f")) {
            mRangeHighText.setText(getString(R.string.settemp_f_hightmep));
            mRangeLowText.setText(getString(R.string.settemp_f_lowtemp));
            mRangeLowTip.setText(R.string.settemp_f_lowtemp_tip);
            mRangeHighTip.setText(R.string.settemp_f_hightmep_tip);
            mRangeScreeningTip.setText(R.string.settemp_f_lowtemp_tip);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mGuideInterface stays null until a permission result other than 1 arrives, and onResume
        // may run before that.
        if (mGuideInterface == null) {
            return;
        }
        Log.d("TAG", "startToGetImage");
        String switchState = SPUtils.getSwitch(this);
        long period = Long.parseLong(SPUtils.getPeriod(this));
        long delay = Long.parseLong(SPUtils.getDelay(this));
        mGuideInterface.registUsbPermissions();
        mGuideInterface.registUsbStatus(this);
        // The period and delay are parsed above from SPUtils strings and must be numeric.
        mGuideInterface.setAutoShutter(TextUtils.equals(switchState, "开"), period, delay);
        mGuideInterface.startGetImage(this);
        // The spinner shows from message 3 to message 4, so a mode change whose polling onPause
        // stopped is polled again.
        if (mTempAnimaImag.getVisibility() == View.VISIBLE) {
            pollHandler.postDelayed(pollModeRun, 300);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped after usbDisConnect, which has already stopped the stream and unregistered both
        // listeners.
        if (mGuideInterface!=null&&!isUsbDisconnected){
            mGuideInterface.stopGetImage();
            mGuideInterface.unRegistUsbPermissions();
            mGuideInterface.unRigistUsbStatus();
        }
        if (pollHandler!=null){
            pollHandler.removeCallbacks(pollModeRun);
        }
    }

    @Override
    protected void onDestroy() {
        // The core is created only after the permission result, so it can be null here.
        if (mGuideInterface != null) {
            mGuideInterface.guideCoreDestory();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sett_temp_back://返回
                Log.e("== 专家模式 ===", " == 查看当前高低温档 back ==" + isBackOK);
                if (isBackOK) {
                    finish();
                } else {
                    mHandler.sendEmptyMessage(7);
                }
                break;
            case R.id.sett_temp_lowtemp://低温
                mLowSelectedImg.setVisibility(View.VISIBLE);
                mHighSelectedImg.setVisibility(View.INVISIBLE);
                mScreeningSelectedImg.setVisibility(View.INVISIBLE);
                // sendType must be set before sendResetGer, because pollModeRun compares the
                // core's mode with it.
                sendType = 1;
                sendResetGer(sendType);
                break;
            case R.id.sett_temp_hightemp://高温
                mLowSelectedImg.setVisibility(View.INVISIBLE);
                mHighSelectedImg.setVisibility(View.VISIBLE);
                mScreeningSelectedImg.setVisibility(View.INVISIBLE);
                sendType = 2;
                sendResetGer(sendType);
                break;
            case R.id.sett_temp_bodytemp://筛查
                mLowSelectedImg.setVisibility(View.INVISIBLE);
                mHighSelectedImg.setVisibility(View.INVISIBLE);
                mScreeningSelectedImg.setVisibility(View.VISIBLE);
                sendType = 3;
                sendResetGer(sendType);
                break;
        }
    }

    /**
     * Locks the UI and back, saves the choice before commanding the core, and schedules message 3
     * to start polling. Message 4 unlocks the UI once the mode is reached; message 5, on a
     * ZX01C_HIGH device, also re-enables it and restores the saved checkmark.
     */
    private void sendResetGer(int type) {

        mSettTempLowBtn.setEnabled(false);
        mSettTempHigthBtn.setEnabled(false);
        mSettTempBodyBtn.setEnabled(false);
        isBackOK = false;
        ed = sp.edit();
        ed.putInt("setHL", type);
        // commit stores the choice synchronously, so message 5 can restore it on a later visit
        // even if the app stops mid-change.
        ed.commit();
        mGuideInterface.getModeType().getValue();
        mHandler.sendEmptyMessageDelayed(3, 300);
        if (type==1){
            mGuideInterface.sendResetGer(type);
        }else if (type==2){
            mGuideInterface.sendResetGer(type);
        }else if (type==3){
            // Screening sends mode 1, the same as low, so the two differ only in the saved "setHL"
            // value and the checkmark shown.
            mGuideInterface.sendResetGer(1);
        }


    }

    @Override
    public void setIndustrialVersion(GuideInterface.DeviceType deviceType) {
        if (GuideInterface.DeviceType.CB360 == deviceType){
            // Message 6 matches no case in mHandler, so for a CB360 the buttons stay disabled.
            mHandler.sendEmptyMessage(6);
        }else {
            // The device type travels as msg.obj; case 5 compares it by identity, which works
            // because it is an enum constant.
            mHandler.sendMessage(mHandler.obtainMessage(5, deviceType));
        }
    }

    /**
     * Set only by usbDisConnect and never cleared, so onPause skips the core calls for the rest of
     * this instance.
     */
    boolean isUsbDisconnected;

    @Override
    public void usbDisConnect() {
        if (mGuideInterface!=null){
            isUsbDisconnected = true;
            mGuideInterface.stopGetImage();
            mGuideInterface.unRegistUsbPermissions();
            mGuideInterface.unRigistUsbStatus();
        }
        if (pollHandler!=null){
            // Stopping the polling keeps pollModeRun from querying the core after it has been
            // stopped.
            pollHandler.removeCallbacks(pollModeRun);
        }
        finish();
    }

    @Override
    public void usbConnect() {


    }

    @Override
    public void callBackOneFrameBitmap(Bitmap bitmap, short[] current_frame) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 返回键
                // Handles only the key-down event and consumes it. When isBackOK is false, back
                // shows the toast instead of closing. The core is null until the permission result.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mGuideInterface != null) {
                        // The returned mode value is discarded.
                        mGuideInterface.getModeType().getValue();
                    }
                    if (isBackOK) {
                        finish();
                    } else {
                        mHandler.sendEmptyMessage(7);
                    }
                    // Returning true consumes the key-down event, so super.onKeyDown never sees
                    // it.
                    return true;
                }
                break;
            default:
                break;
        }

        // Non-back keys and back key-up events reach the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
