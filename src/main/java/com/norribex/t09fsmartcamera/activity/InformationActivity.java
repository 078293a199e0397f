/*
 * Shows the app version and the camera serial number passed in the launching intent, unlocks an
 * expert-menu flag, and exports display parameters to a text file. Five taps on the expert button
 * within 1.5 s open a password dialog. The right password stores "isExpertsShow" in the
 * "expertsMenu" preferences, so later visits only show a toast. The save button reads two rotation
 * ints and nine matrix floats through SharedPreferencesUtils, joins them with spaces and writes
 * them through MediaStore under Downloads/cem_param/. The back button finishes with result code
 * 472.
 */
package com.norribex.t09fsmartcamera.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.base.AppBaseActivity;
import com.norribex.t09fsmartcamera.utils.AppUtils;
import com.norribex.t09fsmartcamera.utils.SharedPreferencesUtils;
import com.norribex.t09fsmartcamera.view.dialog.InexpertsMenuForPasswordDialog;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.ToastUtil;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 *
 * 功能:关于相机界面
 *
 */
public class InformationActivity extends AppBaseActivity {

    private static final String PARAM_DIR = "/cem_param/";
    /**
     * Environment.DIRECTORY_DOWNLOADS is "Download", so entries go to "Download/cem_param/"
     * relative to shared storage; this is the value of the MediaStore RELATIVE_PATH column.
     */
    private static final String PARAM_RELATIVE_PATH = Environment.DIRECTORY_DOWNLOADS + PARAM_DIR;

    private View mBack;
    private TextView mAppVersion,mCameraSN;
    private boolean mShow;
    private View mExpertsmenuBtn;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    private String snStr;
    /**
     * Holds the uptime stamps of the last five expert-button taps, oldest first; null means a new
     * tap sequence whose slots start at zero.
     */
    private long[] mHits = null;

    private int mRotateIR;
    private int mRotateVis;
    /**
     * The nine values follow the index order of android.graphics.Matrix (scale X, skew X,
     * translate X, skew Y, scale Y, translate Y, perspective 0 to 2), matching the preference keys
     * read in getPreferencesData.
     */
    private float[] mMatrixValue = new float[9];
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        mContext = this;
        sp = getSharedPreferences("expertsMenu", Context.MODE_PRIVATE);
        // Read once here; the dialog's success path sets both this field and the stored flag, so
        // the unlock lasts across visits.
        mShow = sp.getBoolean("isExpertsShow", false);
        snStr = getIntent().getStringExtra("cameraSN");
        String versionName = AppUtils.getAppVersionName(this);
        Log.e(" === InformationActivity  ===", " == 获取应用当前版本号 ===" + versionName+"=="+snStr);

        mBack = findViewById(R.id.infor_back);
        mExpertsmenuBtn = findViewById(R.id.infor_clickinexpertsmenu);
        mAppVersion = findViewById(R.id.infor_app_version);
        mCameraSN = findViewById(R.id.infor_camera_sn);
        mAppVersion.setText(" V "+versionName);
        mCameraSN.setText("Camera SN:"+snStr);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(472);
                finish();
            }
        });

        mExpertsmenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShow) {
                    ToastUtil.showShort(InformationActivity.this,getString(R.string.isshow_expert_menu));
                }else {
                    if (mHits == null) {
                        mHits = new long[5];
                    }
                    // Shifting left drops the oldest stamp, so after the next line mHits[0] is the
                    // first of the latest five taps.
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    //然后把新的点击记录时间放入点击事件数组最后
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    // Taps at 10000, 10300, 10600, 10900 and 11200 ms give 11200 - 10000 = 1200 <=
                    // 1500, which opens the dialog. With fewer than five taps, mHits[0] is still
                    // 0, so the difference is the whole device uptime and the test fails.
                    if (SystemClock.uptimeMillis() - mHits[0] <= 1500) {
                        // Clearing the array means another dialog needs five fresh taps.
                        mHits = null;
                        final InexpertsMenuForPasswordDialog inexpertsMenuForPasswordDialog = new InexpertsMenuForPasswordDialog(InformationActivity.this, R.style.ImageDeleteDialog);
                        inexpertsMenuForPasswordDialog.setTitle(getString(R.string.expert_menu));
                        inexpertsMenuForPasswordDialog.setMessage(getString(R.string.expert_password));
                        inexpertsMenuForPasswordDialog.setYesOnclickListener(getString(R.string.expert_ok), new InexpertsMenuForPasswordDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick(String s) {
                                if (s == null||s.equals("")){
                                    ToastUtil.showShort(InformationActivity.this,getString(R.string.expert_password_empty));
                                }else {
                                    // The entered text must equal a fixed string exactly; a wrong
                                    // entry only shows a toast and leaves the dialog open.
                                    if (s.equals("cem8139")){
                                        inexpertsMenuForPasswordDialog.dismiss();
                                        ToastUtil.showShort(InformationActivity.this,getString(R.string.show_expert_menu));
                                        mShow = true;
                                        ed = sp.edit();
                                        ed.putBoolean("isExpertsShow",mShow);
                                        // commit writes synchronously, so the flag is stored
                                        // before the toast-only path can be reached again.
                                        ed.commit();
                                    }else {
                                        ToastUtil.showShort(InformationActivity.this,getString(R.string.expert_password_error));
                                    }
                                }
                            }
                        });
                        inexpertsMenuForPasswordDialog.setNoOnclickListener(getString(R.string.expert_cancel), new InexpertsMenuForPasswordDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                inexpertsMenuForPasswordDialog.dismiss();

                            }
                        });
                        inexpertsMenuForPasswordDialog.show();
                    }
                }
            }
        });

        TextView paramSaveBtn = findViewById(R.id.textView);
        paramSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPreferencesData();
                // With all defaults this gives "3 90 1.7264206 0.0 -325.12292 0.0 1.7264206
                // -638.02576 0.0 0.0 1.0": IR rotation, visible rotation, then the nine matrix
                // values.
                String paramStr = String.valueOf(mRotateIR) + " " + String.valueOf(mRotateVis)+ " " +String.valueOf(mMatrixValue[0])+ " "
                + String.valueOf(mMatrixValue[1])+ " " + String.valueOf(mMatrixValue[2])+ " " + String.valueOf(mMatrixValue[3])+ " "
                + String.valueOf(mMatrixValue[4])+ " " + String.valueOf(mMatrixValue[5])+ " " + String.valueOf(mMatrixValue[6])+ " "
                + String.valueOf(mMatrixValue[7])+" "   + String.valueOf(mMatrixValue[8]);
                // The file name is "<manufacturer> <model>.txt". The toast says whether the write
                // succeeded.
                boolean saved = saveTxtToDownloads(mContext,getDeviceManufacturer()+" "+getDeviceModel()+".txt",paramStr);
                Toast.makeText(mContext, saved ? "Param saved!" : "Param not saved!", Toast.LENGTH_LONG).show();

            }
        });
    }

    public static  String getDeviceManufacturer()
    {
        return Build.MANUFACTURER; // 获取生产商
    }

    public static String getDeviceModel()
    {
        return Build.MODEL; // 获取型号

    }

    /**
     * The (int) and (float) casts unbox an Integer or Float, so the stored values under these keys
     * must have those types. The defaults apply when a key is absent.
     */
    private void getPreferencesData(){
        mRotateIR = (int) SharedPreferencesUtils.getParam(InformationActivity.this, "IR_ROTATE", 3);
        mRotateVis = (int) SharedPreferencesUtils.getParam(InformationActivity.this, "VISIBLE_ROTATE", 90);
        mMatrixValue[0] = (float)SharedPreferencesUtils.getParam(InformationActivity.this, "MATRIX_MSCALE_X", 1.7264206f);
        mMatrixValue[1] = (float)SharedPreferencesUtils.getParam(InformationActivity.this, "MATRIX_MSKEW_X", 0.0f);
        mMatrixValue[2] = (float)SharedPreferencesUtils.getParam(InformationActivity.this, "MATRIX_MTRANS_X", -325.12292f);
        mMatrixValue[3] = (float)SharedPreferencesUtils.getParam(InformationActivity.this, "MATRIX_MSKEW_Y", 0.0f);
        mMatrixValue[4] = (float)SharedPreferencesUtils.getParam(InformationActivity.this, "MATRIX_MSCALE_Y", 1.7264206f);
        mMatrixValue[5] = (float)SharedPreferencesUtils.getParam(InformationActivity.this, "MATRIX_MTRANS_Y", -638.02576f);
        mMatrixValue[6] = (float)SharedPreferencesUtils.getParam(InformationActivity.this, "MATRIX_MPERSP_0", 0.0f);
        mMatrixValue[7] = (float)SharedPreferencesUtils.getParam(InformationActivity.this, "MATRIX_MPERSP_1", 0.0f);
        mMatrixValue[8] = (float)SharedPreferencesUtils.getParam(InformationActivity.this, "MATRIX_MPERSP_2", 1.0f);
    }

    /**
     * Creates a new MediaStore entry under Downloads and writes the text into it. Returns whether
     * the text was written.
     */
    private boolean saveTxtToDownloads(Context context,String fileName,String text) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        // The RELATIVE_PATH column exists only from Android 10 (API 29) on.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, PARAM_RELATIVE_PATH);
        // Inserts a new row in the external Files collection; no existing file is opened or
        // replaced here.
        Uri uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        // A null Uri means the insert failed, and nothing is written.
        if (uri != null) {
            try {
                // If this returns null, the PrintWriter constructor below throws
                // NullPointerException, and the catch block returns false.
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                // PrintWriter does not throw on write errors; checkError reports them. Closing it
                // also closes the underlying stream.
                PrintWriter out = new PrintWriter(outputStream);
                out.print(text);
                out.flush();
                out.close();
                // checkError after close reports any error seen while printing or flushing.
                return !out.checkError();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
