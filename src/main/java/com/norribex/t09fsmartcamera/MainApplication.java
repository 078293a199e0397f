/*
 * An Application subclass that stores itself as a static instance on startup. It starts two crash
 * reporters: a monitor whose callback logs the crash file path, then XCrash. It hands itself to
 * AppSettingsManager as that manager's context. It also registers activity callbacks that re-apply
 * the app language on every activity creation. Those callbacks keep a count of activities started
 * but not yet stopped, which getAppCount reads and setAppCount overwrites.
 */
package com.norribex.t09fsmartcamera;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.norribex.t09fsmartcamera.language.Languagelibs10.LanguageUtils;
import com.norribex.t09fsmartcamera.librarycrashmonitor.MCrashMonitor;
import com.norribex.t09fsmartcamera.librarycrashmonitor.listener.MCrashCallBack;
import com.norribex.t09fsmartcamera.view.imagePicker.BaseApplication;
import com.guide.guidecore.utils.AppSettingsManager;

import java.io.File;

import xcrash.XCrash;

/**
 * desc   :application类
 */
public class MainApplication extends BaseApplication {

    private static MainApplication mMainApp;
    private static final String TAG = "MainApp";
    private int mActivityCount = 0;
    /**
     * Both static fields are set in onCreate and stay null before it runs.
     */
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getAppContext already works for anything the crash reporter setup
        // calls.
        mMainApp = this;
        //崩溃监听
        initCrashMonitor();
        //xCrash初始化
        XCrash.init(this);
        //存一下Context
        AppSettingsManager.Companion.getInstance().context = this;
        mContext = getApplicationContext();
        //设置监控当前Activity使用到的语言环境
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //每次打开一个界面，判断当前语言类型，然后重新设置应用语言类型
                LanguageUtils.applyAppLanguage(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.e(" === MainAcivityTwo ===", " ==== Activity注册查看 onActivityPaused ====");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Each start has a matching stop, so the count returns to 0 when no activity is in
                // the started state.
                mActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public int getAppCount(){
        return mActivityCount;
    }

    public void setAppCount(int appCount){
        // This overwrites the count, and later starts and stops adjust from the new value.
        this.mActivityCount = appCount;
    }

    /**
     * Returns the Application instance typed as a Context, or null before onCreate.
     */
    public static Context getAppContext(){
        return mMainApp;
    }


    /**
     * 初始化崩溃监听
     */
    private void initCrashMonitor() {
        MCrashMonitor.init(this, true, new MCrashCallBack() {
            @Override
            public void onCrash(File crashFile) {
                // The callback only logs where the crash file was written.
                Log.i(TAG,"CrashMonitor回调:"+ crashFile.getAbsolutePath());
            }
        });
    }

}
