/*
 * Feeds an AdapterView from a list of LanguageBean, one row per bean, showing its name and a check
 * mark only while the bean is selected.
 */
package com.norribex.t09fsmartcamera.language.languagelibs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.language.languagelibs.model.LanguageBean;

import java.util.List;

/**
 * Rows of the language list: the name, and a check mark on the selected entry.
 */
public class LanguageAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The list is held, not copied, so changing a bean's selected flag and then calling
     * notifyDataSetChanged redraws the marks.
     */
    private final List<LanguageBean> mList;

    public LanguageAdapter(Context context, List<LanguageBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public LanguageBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the beans' own ids, not their positions.
        return mList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and a reused view still has the previous row's text and mark, so both
        // are set on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_language, parent, false);
        }
        LanguageBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.language_item_name)).setText(bean.getName());
        ImageView check = convertView.findViewById(R.id.language_item_check);
        // INVISIBLE rather than GONE keeps the mark's space, so a row's layout does not change
        // when the selection moves.
        check.setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
