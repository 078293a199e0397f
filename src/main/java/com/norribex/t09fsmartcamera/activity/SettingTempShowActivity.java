/*
 * A screen that toggles which of three temperature readings are shown: code "0" is centre, "1" is
 * high and "2" is low. The selection is kept as a comma-joined string under the preference key
 * "mSelecItemStr", with DataUtils.getDefaultShowList() as the default. onCreate splits the stored
 * string into mSelecShowList and sets the three flags and check images from it. Each tap flips one
 * flag, shows or hides that item's image, adds or removes its code in the list, then joins the
 * list and saves it at once. Back needs no save step, so it simply finishes. The flags, the list
 * and the image visibility must change together to stay consistent.
 */
package com.norribex.t09fsmartcamera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.base.AppBaseActivity;
import com.norribex.t09fsmartcamera.utils.DataUtils;
import com.norribex.t09fsmartcamera.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingTempShowActivity extends AppBaseActivity implements View.OnClickListener {

    private View mShowBackBtn, mShowTempLowbtn, mShowTempHighBtn, mShowTempCenterBtn;

    private ImageView mCenterSelectedImg, mHighSelectedImg, mLowSelectedImg;

    /**
     * True while the item is not selected, so the next tap selects it.
     */
    private boolean lowUnselected = true, highUnselected = true, centerUnselected = true;

    /**
     * mSelecItemStr mirrors the string last loaded or saved.
     */
    private String mDefaultshowStr, mSelecItemStr;
    /**
     * The empty list is replaced in onCreate by the one parsed from preferences.
     */
    private List<String> mSelecShowList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setttemp_show);

        mDefaultshowStr = DataUtils.getDefaultShowList();
        mSelecItemStr = (String) SharedPreferencesUtils.getParam(this, "mSelecItemStr", mDefaultshowStr);
        mSelecShowList = DataUtils.stringToList(mSelecItemStr);
        mShowBackBtn = findViewById(R.id.settshow_back);
        mShowTempLowbtn = findViewById(R.id.sett_showtemp_low_btn);
        mShowTempHighBtn = findViewById(R.id.sett_showtemp_high_btn);
        mShowTempCenterBtn = findViewById(R.id.sett_showtemp_center_btn);

        mCenterSelectedImg = findViewById(R.id.sett_showtemp_img_c);
        mHighSelectedImg = findViewById(R.id.sett_showtemp_img_h);
        mLowSelectedImg = findViewById(R.id.sett_showtemp_img_l);

        mShowBackBtn.setOnClickListener(this);
        mShowTempLowbtn.setOnClickListener(this);
        mShowTempHighBtn.setOnClickListener(this);
        mShowTempCenterBtn.setOnClickListener(this);

        // The else-if order checks "0" first, so an item matching several codes counts only once.
        // For example, a stored "0,2" marks centre and low as selected. High then keeps its
        // unselected flag and the visibility its layout gives it.
        for (String item : mSelecShowList) {
            if (item.contains("0")) {
                centerUnselected = false;
                mCenterSelectedImg.setVisibility(View.VISIBLE);
            } else if (item.contains("1")) {
                highUnselected = false;
                mHighSelectedImg.setVisibility(View.VISIBLE);
            } else if (item.contains("2")) {
                lowUnselected = false;
                mLowSelectedImg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three toggle cases assign selectStr, and each of them saves it.
        String selectStr = "";
        switch (v.getId()) {
            case R.id.settshow_back:
                finish();
                break;
            case R.id.sett_showtemp_center_btn:

                // A selection appends its code at the end, so the saved order follows tap order.
                // For example, ["2"] plus a tap on centre gives ["2","0"], which is saved as
                // "2,0".
                if (centerUnselected) {
                    centerUnselected = false;
                    mCenterSelectedImg.setVisibility(View.VISIBLE);
                    mSelecShowList.add("0");
                } else {
                    centerUnselected = true;
                    // INVISIBLE keeps the image's space, so the row layout does not shift on
                    // deselect.
                    mCenterSelectedImg.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < mSelecShowList.size(); i++) {
                        if (mSelecShowList.get(i).contains("0")) {
                            mSelecShowList.remove(mSelecShowList.get(i));
                        }
                    }
                }

                // Each toggle is saved immediately, so leaving the screen by any path keeps the
                // change.
                selectStr = DataUtils.join(",", mSelecShowList);
                SharedPreferencesUtils.setParam(this, "mSelecItemStr", selectStr);
                mSelecItemStr = selectStr;
                break;
            case R.id.sett_showtemp_high_btn:

                // Same toggle scheme as centre, using code "1".
                if (highUnselected) {
                    highUnselected = false;
                    mHighSelectedImg.setVisibility(View.VISIBLE);
                    mSelecShowList.add("1");
                } else {
                    highUnselected = true;
                    mHighSelectedImg.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < mSelecShowList.size(); i++) {
                        if (mSelecShowList.get(i).contains("1")) {
                            mSelecShowList.remove(mSelecShowList.get(i));
                        }
                    }
                }

                selectStr = DataUtils.join(",", mSelecShowList);
                SharedPreferencesUtils.setParam(this, "mSelecItemStr", selectStr);
                mSelecItemStr = selectStr;
                break;

            case R.id.sett_showtemp_low_btn:

                // Same toggle scheme as centre, using code "2".
                if (lowUnselected) {
                    lowUnselected = false;
                    mLowSelectedImg.setVisibility(View.VISIBLE);
                    mSelecShowList.add("2");
                } else {
                    lowUnselected = true;
                    mLowSelectedImg.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < mSelecShowList.size(); i++) {
                        if (mSelecShowList.get(i).contains("2")) {
                            mSelecShowList.remove(mSelecShowList.get(i));
                        }
                    }
                }

                selectStr = DataUtils.join(",", mSelecShowList);
                SharedPreferencesUtils.setParam(this, "mSelecItemStr", selectStr);
                mSelecItemStr = selectStr;

                DataUtils.stringToList(mSelecItemStr);

                break;

            default:
                break;
        }
    }
}
