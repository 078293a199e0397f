/*
 * Feeds a list view with one row per analysed region, showing its name and temperatures from
 * AlalyzeTemperature items. getView inflates or recycles a row and caches its four text views in a
 * ViewHolder stored as the row's tag. It then converts the Celsius strings to Fahrenheit when the
 * unit chosen at construction is "f". The item's type picks which readings appear: type 1 shows
 * only the maximum, while types 2 and 4 show maximum, minimum and average. Rows are display-only,
 * as every position reports itself disabled.
 */
package com.norribex.t09fsmartcamera.analyser.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.analyser.bean.AlalyzeTemperature;

import java.util.List;

public class AnalyserInfoListAdapter extends BaseAdapter {
    private static final String TAG = "AnalyserListAdapter";
    /**
     * The list is kept by reference, so the caller must call notifyDataSetChanged after changing
     * it for the rows to refresh.
     */
    private List<AlalyzeTemperature> analyserList;
    private Context                  context;
    /**
     * Unit code fixed at construction. Only the exact lowercase "f" switches to Fahrenheit; any
     * other value, or null, leaves the stored strings as they are.
     */
    private String mSelecUnit;

    public AnalyserInfoListAdapter(Context context,String SelecUnit, List<AlalyzeTemperature> analyserList){
        this.context = context;
        this.mSelecUnit = SelecUnit;
        this.analyserList = analyserList;
    }

    @Override
    public int getCount(){
        return analyserList.size();
    }

    @Override
    public Object getItem(int position){
        return analyserList.get(position);
    }

    @Override
    public long getItemId(int position){
        // The position doubles as the id, so ids do not stay with an item once items are inserted
        // or removed.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled(){
        // Together with isEnabled returning false for every position, this means no row can be
        // clicked or selected.
        return false;
    }

    @Override
    public boolean isEnabled(int position){
        return false;
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent){
        AlalyzeTemperature temperature = analyserList.get(position);
        ViewHolder         viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated with
        // attachToRoot false because the list attaches it itself. The holder saves the four
        // findViewById lookups on later reuse.
        if (convertView == null){
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_analyser,parent,false);
            viewHolder = new ViewHolder();

            viewHolder.analyserName = convertView.findViewById(R.id.alalyze_name);
            viewHolder.maxAnalyserTemperature = convertView.findViewById(R.id.max_alalyze_temperature);
            viewHolder.minAnalyserTemperature = convertView.findViewById(R.id.min_alalyze_temperature);
            viewHolder.avgAnalyserTemperature = convertView.findViewById(R.id.avg_alalyze_temperature);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.analyserName.setText(temperature.getAlayzeName());

        String maxText = temperature.getMaxAlalyzeTemperature();
        String minText = temperature.getMinAlalyzeTemperature();
        String avgText = temperature.getAvgAlalyzeTemperature();

        // Each of the three strings must parse as a float here, or parseFloat throws. Each value
        // goes through F = C × 9/5 + 32 and is rounded to one decimal by multiplying by 10,
        // rounding and dividing back. For 36.6 that gives 97.88, then 978.8, then 979, then 97.9.
        // After this block none of the three texts is null.
        if (mSelecUnit != null && mSelecUnit.equals("f")) {
            float maxCelsius = Float.parseFloat(maxText);
            float minCelsius = Float.parseFloat(minText);
            float avgCelsius = Float.parseFloat(avgText);

            float maxFahrenheit = Math.round((maxCelsius * 9 / 5f + 32) * 10) / 10f;
            float minFahrenheit = Math.round((minCelsius * 9 / 5f + 32) * 10) / 10f;
            float avgFahrenheit = Math.round((avgCelsius * 9 / 5f + 32) * 10) / 10f;

            maxText = String.valueOf(maxFahrenheit);
            minText = String.valueOf(minFahrenheit);
            avgText = String.valueOf(avgFahrenheit);
        }
        Log.e(" === updateAnalyserTemperature ====" , " === 对象温度类型adapetr 111aaa ==== " + temperature.getMaxAlalyzeTemperature());

        // Point readings show only the maximum, prefixed with the point_t string and no space. The
        // other two views are hidden because a recycled row may still show them.
        if (temperature.getType() == 1){
            if (maxText == null){
                viewHolder.maxAnalyserTemperature.setVisibility(View.GONE);
            } else {
                viewHolder.maxAnalyserTemperature.setVisibility(View.VISIBLE);
                viewHolder.maxAnalyserTemperature.setText(
                        context.getString(R.string.point_t) + maxText);
            }
            viewHolder.minAnalyserTemperature.setVisibility(View.GONE);
            viewHolder.avgAnalyserTemperature.setVisibility(View.GONE);
        }

        // Each of the three readings is hidden when its text is null and otherwise shown with its
        // label and a space. For types other than 1, 2 and 4 neither block runs, so the row's
        // temperature views keep whatever visibility and text they last had.
        if (temperature.getType() == 2 || temperature.getType() == 4){
            if (maxText == null){
                viewHolder.maxAnalyserTemperature.setVisibility(View.GONE);
            } else {
                viewHolder.maxAnalyserTemperature.setVisibility(View.VISIBLE);
                viewHolder.maxAnalyserTemperature.setText(
                        context.getString(R.string.max) + " " + maxText);
            }

            if (minText == null){
                viewHolder.minAnalyserTemperature.setVisibility(View.GONE);
            } else {
                viewHolder.minAnalyserTemperature.setVisibility(View.VISIBLE);
                viewHolder.minAnalyserTemperature.setText(
                        context.getString(R.string.min) + " " + minText);
            }

            if (avgText == null){
                viewHolder.avgAnalyserTemperature.setVisibility(View.GONE);
            } else {
                viewHolder.avgAnalyserTemperature.setVisibility(View.VISIBLE);
                viewHolder.avgAnalyserTemperature.setText(
                        context.getString(R.string.avg) + " " + avgText);
            }
        }

        return convertView;
    }

    /**
     * Non-static holder kept as the row view's tag so that recycled rows skip the view lookups.
     */
    class ViewHolder{
        public TextView analyserName;
        public TextView maxAnalyserTemperature;
        public TextView minAnalyserTemperature;
        public TextView avgAnalyserTemperature;
    }
}
