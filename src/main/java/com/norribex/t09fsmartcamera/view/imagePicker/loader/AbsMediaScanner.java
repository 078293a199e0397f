/*
 * Runs one ContentResolver query and turns each result row into an item through parse. Subclasses
 * supply the URI, columns, filter, filter arguments and sort order through five abstract hooks.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

public abstract class AbsMediaScanner<T> {

    private Context mContext;

    public AbsMediaScanner(Context context) {
        mContext = context;
    }

    /**
     * Items keep the cursor's row order. An empty list comes back when there are no rows or the
     * cursor is null.
     */
    public ArrayList<T> queryMedia() {
        // 查询媒体数据库
        ArrayList<T> medias = new ArrayList<>();
        // The query runs through the application context, not through the context passed to the
        // constructor.
        Context context = mContext.getApplicationContext();
        Cursor cursor = context.getContentResolver().query(
                getScanUri(), getProjection(), getSelection(), getSelectionArgs(), getOrder());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                medias.add(parse(cursor));
            }
            // The cursor is closed only after every row is parsed, because parse reads from the
            // live cursor.
            cursor.close();
        }
        return medias;
    }

    /**
     * 读取指定列
     *
     * @return 列名string数组
     */
    protected abstract String[] getProjection();

    /**
     * 筛选条件
     *
     * @return 筛选语句string
     */
    protected abstract String getSelection();

    /**
     * 筛选参数
     *
     * @return string数组
     */
    protected abstract String[] getSelectionArgs();

    /**
     * 查询结果排序
     *
     * @return 排序string
     */
    protected abstract String getOrder();

    /**
     * 查询的Uri
     *
     * @return Uri
     */
    protected abstract Uri getScanUri();

    /**
     * 解析结果类
     */
    protected abstract T parse(Cursor cursor);
}
