/*
 * Gives an option picker wheel one shared look: five visible rows, different colors for selected
 * and normal rows, a drawn selection rectangle, dividers, curved rendering, and a text size taken
 * from a dimension resource.
 */
package com.norribex.airleakdemo.tools;

import android.content.Context;

import com.norribex.airleakdemo.R;
import com.zyyoona7.picker.OptionsPickerView;

public class PickerUtils {

    public static void initOptionsView(Context context, OptionsPickerView mOptionPickerView) {
        mOptionPickerView.setVisibleItems(5);
        mOptionPickerView.setSelectedItemTextColorRes(R.color.selectPickerColor);
        mOptionPickerView.setResetSelectedPosition(true);
        mOptionPickerView.setDrawSelectedRect(true);
        mOptionPickerView.setNormalItemTextColorRes(R.color.unSelectPickerColor);
        mOptionPickerView.setShowDivider(true);
        // getDimension returns the resource already converted to pixels for the current display,
        // as a float.
        float optionSize = context.getResources().getDimension(R.dimen.optionSize);
        mOptionPickerView.setTextSize(optionSize, false);
        mOptionPickerView.setDividerType(0);
        mOptionPickerView.setDividerColorRes(R.color.line_color);
        mOptionPickerView.setDividerPaddingForWrap(15f, true);
        mOptionPickerView.setLineSpacing(15f, true);
        mOptionPickerView.setCurved(true);
    }

}
