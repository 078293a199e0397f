/*
 * Wires click handlers onto six header buttons of a navigation drawer in the given activity. The
 * home button only closes the drawer. Each of the others acts only when ButtonUtils.isFastClick
 * returns true: it opens the image picker or starts an activity for a result with its own request
 * code, then closes the drawer. The activity's layout must contain all six button ids. Results
 * come back to the activity's onActivityResult under codes 0x01, 3, 5, 4 and 7777.
 */
package com.norribex.t09fsmartcamera.analyser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.norribex.airleakdemo.ui.InspectionGuidesActivity;
import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.activity.HelpListActivity;
import com.norribex.t09fsmartcamera.activity.InformationActivity;
import com.norribex.t09fsmartcamera.activity.SettingAboutActivity;
import com.norribex.t09fsmartcamera.utils.ButtonUtils;
import com.norribex.t09fsmartcamera.view.imagePicker.GlideLoader;
import com.norribex.t09fsmartcamera.view.imagePicker.ImagePicker;
import com.guide.guidecore.GuideInterface;

public class NavigationViewHelper {
    /**
     * Request code under which the picker's selection returns to the activity.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    /**
     * Call after the activity has set its content view, so the header buttons can be found.
     */
    public static void enableNavigation(final Activity context, final DrawerLayout drawerLayout, final GuideInterface guideInterface){
        context.findViewById(R.id.nav_header_home_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawers();
            }
        });
        context.findViewById(R.id.nav_header_photo_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that isFastClick rejects does nothing and leaves the drawer open.
                if(ButtonUtils.isFastClick()) {
                    // Configures the picker for single selection of images and videos without a
                    // camera button, then starts it from the activity.
                    ImagePicker.getInstance()
                            //设置标题
                            .setTitle("")
                            //设置是否显示拍照按钮
                            .showCamera(false)
                            //设置是否展示图片
                            .showImage(true)
                            //设置是否展示视频
                            .showVideo(true)
                            //设置文件类型
                            .filterGif(false)
                            //设置图片可以选择的最大数量
                            .setMaxCount(999)
                            //设置图片选择模式(是否值单选)
                            .setSingleType(true)
                            .setImageLoader(new GlideLoader())
                            .start(context, REQUEST_SELECT_IMAGES_CODE);
                    // The drawer closes only after the picker has been started.
                    drawerLayout.closeDrawers();
                }
            }
        });

        context.findViewById(R.id.nav_header_setting_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ButtonUtils.isFastClick()) {
                    Intent myIntent = new Intent(context, SettingAboutActivity.class);
                    // With single-top, an instance already at the top of the task receives the
                    // intent in place of a new instance being created.
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Settings results arrive under request code 3.
                    context.startActivityForResult(myIntent, 3);
                    drawerLayout.closeDrawers();
                }
            }
        });

        context.findViewById(R.id.nav_header_guides_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ButtonUtils.isFastClick()) {
                    Intent myIntent = new Intent(context, InspectionGuidesActivity.class);
                    // Guides results arrive under code 5. No single-top flag is set here, unlike
                    // for settings and information.
                    context.startActivityForResult(myIntent, 5);
                    drawerLayout.closeDrawers();
                }
            }
        });

        context.findViewById(R.id.nav_header_help_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ButtonUtils.isFastClick()) {
                    Intent myIntent = new Intent(context, HelpListActivity.class);
                    // Help results arrive under code 4.
                    context.startActivityForResult(myIntent, 4);
                    drawerLayout.closeDrawers();
                }
            }
        });
        context.findViewById(R.id.nav_header_infor_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ButtonUtils.isFastClick()) {
                    // The serial number is read from guideInterface at click time and passed as
                    // the "cameraSN" extra.
                    String sn = guideInterface.getSN();
                    Intent myIntent = new Intent( context, InformationActivity.class);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    myIntent.putExtra("cameraSN", sn);
                    // Information results arrive under code 7777.
                    context.startActivityForResult(myIntent, 7777);
                    drawerLayout.closeDrawers();
                }
            }
        });
    }
}
