/*
 * Manages an ordered list of analyser overlays that are both AnalysersInterface and ImageView. It
 * adds them full-size to a container, applies one shared matrix so they zoom together, and removes
 * them. Count changes, single removals and modifications are reported to a listener.
 * setContainViewInfo must run first to supply the container, listener and factory: the add methods
 * return null without a container, and the methods that notify the listener need it set. Each add
 * selects the new overlay and deselects the rest. Hit testing searches from the newest overlay
 * back.
 */
package com.norribex.t09fsmartcamera.analyser;

import android.content.Context;
import android.graphics.Matrix;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norribex.t09fsmartcamera.analyser.bean.AnalyserBean;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserType;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 *  Analyser管理者，关于Analyser的操作放在这里面
 *
 */

public class ManagerAnalyser {

    /**
     * Built in setContainViewInfo, and null until then.
     */
    private AnalyserFactory mAnalyserFactory;

    private RemoveAnalyserI updateAnalsyerI;

    /**
     * Holds the overlays in the order they were added, so the last entry is the newest.
     */
    private ArrayList<AnalysersInterface> analysersList = new ArrayList<>();
    private ViewGroup containView;
    private int containViewWidth,containViewHight;
    /**
     * Applied to every overlay as it is added, and to all existing ones by setAllMatrix.
     */
    private Matrix currentMatrix=new Matrix();

    public ManagerAnalyser() {
        //初始化分析器的序号
        AnalyserRect.index=1;
        // Resets the static index counters of AnalyserRect, AnalyserPoint and AnalyserLine to 1
        // whenever a manager is built.
        AnalyserPoint.index=1;
        AnalyserLine.index=1;
    }

    /**
     * removeAnalyser runs after one overlay's view is detached. onAnalyserNumsChange runs after
     * every add and every removal.
     */
    public interface RemoveAnalyserI{
        void removeAnalyser(AnalysersInterface analysersInterface) ;
        void modifyAnalyser() ;
        void onAnalyserNumsChange();
    }
    /**
     * 外部数据，上下文，点击监听器调用
     * @param context
     */
    public void setContainViewInfo(Context context,RemoveAnalyserI updateAnalsyerI, int viewWidth,int viewHight,ViewGroup viewGroup){
        this.updateAnalsyerI=updateAnalsyerI;
        this.containView=viewGroup;
        this.containViewHight=viewHight;
        this.containViewWidth=viewWidth;
        // The factory receives the container size given here.
        this.mAnalyserFactory = new AnalyserFactory(context,this.containViewWidth,this.containViewHight);
    }

    public AnalyserFactory getAnalyserFactory(){
        return mAnalyserFactory;
    }

    public void setCurrentMatrix(Matrix currentMatrix) {
        // Stores the reference only. Overlays added later use it, but existing overlays keep their
        // old matrix, unlike with setAllMatrix.
        this.currentMatrix = currentMatrix;
    }

    public void setAllMatrix(Matrix currentMatrix) {
        this.currentMatrix = currentMatrix;
        zoomALLAnalyser();
    }

    /**
     *
     * description： 修改图片的时候，所有的缩略比例一样
     */
    private void zoomALLAnalyser(){

        int size=analysersList.size();
        for (int i = 0; i < size; i++) {
            // Casts each entry to BaseImageView, so every stored overlay has to extend it.
            BaseImageView analyser= (BaseImageView) analysersList.get(i);
            analyser.setImageMatrix(currentMatrix);
        }
    }

    /**
     * description： 设置是否显示Analyser
     */
    public void visibilityAnalyser(int visibility){

        int size=analysersList.size();
        for (int i = 0; i < size; i++) {
            analysersList.get(i).setVisibility(visibility);
        }
    }

    /**
     * description：根据坐标点判断是那个分析器
     */
    public AnalysersInterface getAnalyserByPoint(float x, float y) {
        // Scanning from the end makes the newest overlay win where overlays overlap. The method
        // returns null when no overlay contains the point.
        for (int i = analysersList.size() - 1; i >= 0; i--) {
            AnalysersInterface analyser = analysersList.get(i);
            if (analyser.pointIn(x, y)) {
                return analyser;
            }
        }
        return null;
    }

    public void removeAllAnalyser(){
        // This is the live list, so clearing happens only after the loop. Clearing inside the loop
        // would break the iteration.
        ArrayList<AnalysersInterface> removeAnalysers=getAllAnalyser();
        if(containView!=null&&removeAnalysers!=null){
            for (AnalysersInterface analysersInterface:removeAnalysers){
                containView.removeView((ImageView) analysersInterface);
                analysersInterface.recover();
            }
            analysersList.clear();
        }
        // The count listener is notified even when the container is null and nothing was removed.
        // The per-item removeAnalyser callback is not called here.
        updateAnalsyerI.onAnalyserNumsChange();
    }

    public void recoverAnalyser() {
        int size = analysersList.size();
        for (int i = 0; i < size; i++) {
            AnalysersInterface analyser = analysersList.get(i);
            analyser.recover();
        }
    }

    /**
     * description：移动打热点到中心
     */
    public void centreAnalyser(AnalysersInterface analysersInterface) {
        analysersInterface.moveCentre();
    }

    /**
     * description：删除分析器
     */
    public void removeAnalyser(AnalysersInterface analysersInterface) {
        if (containView == null||analysersInterface==null) {
            return;
        }
        containView.removeView((ImageView) analysersInterface);
        analysersList.remove(analysersInterface);
        updateAnalsyerI.removeAnalyser(analysersInterface);
        updateAnalsyerI.onAnalyserNumsChange();
        // Runs after the overlay left the list, so the index is computed over the overlays that
        // remain.
        analysersInterface.updateIndex(getAnalyserIndex(analysersInterface.getType()));

    }

    /**
     * description： 获取分析器的序号
     */
    public int getAnalyserIndex(AnalyserType analyserType){
        // Collects the overlays of the given type and sorts them by current index, highest first.
        ArrayList<AnalysersInterface> analysersInterfaces=new ArrayList<>();
        for (AnalysersInterface analysersInterface:analysersList) {
            if(analysersInterface.getType()==analyserType){
                analysersInterfaces.add(analysersInterface);
            }
        }
        Collections.sort(analysersInterfaces, new Comparator<AnalysersInterface>() {
            @Override
            public int compare(AnalysersInterface analyser1, AnalysersInterface analyser2) {
                return analyser1.getCurrentIndex()<analyser2.getCurrentIndex()?1:-1;
            }
        });
        // Returns the lowest of 1, 2 and 3 not used by up to two same-type overlays. Examples: {}
        // or {2} gives 1, {1} or {3,1} gives 2, {2,1} gives 3. Three or more overlays always give
        // 3.
        if(analysersInterfaces.size()==0||(analysersInterfaces.size()==1&&analysersInterfaces.get(0).getCurrentIndex()!=1)){
            return 1;
        }else if(analysersInterfaces.size()==1&&analysersInterfaces.get(0).getCurrentIndex()==1){
            return 2;
        }else if(analysersInterfaces.size()==2&&analysersInterfaces.get(0).getCurrentIndex()!=1&&analysersInterfaces.get(1).getCurrentIndex()!=1){
            return 1;
        }else if(analysersInterfaces.size()==2&&analysersInterfaces.get(0).getCurrentIndex()!=2&&analysersInterfaces.get(1).getCurrentIndex()!=2){
            return 2;
        }else {
            return 3;
        }

    }

    /**
     * description：获取到modify的时候，通知监听器
     */
    public void modifyAnalyser() {
        // Forwards to the listener without changing any state.
        updateAnalsyerI.modifyAnalyser();
    }

    /**
     * description ： 添加Analyser Factory创建的
     */
    public AnalysersInterface addAnalyser(AnalysersInterface analysersInterface) {
        if (containView == null) {
            return null;
        }
        // The cast requires the factory-built object to be an ImageView.
        ImageView analyser = (ImageView) analysersInterface;
        // Full-size layout params make each overlay cover the container, so they share one
        // coordinate space.
        analyser.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        analyser.setScaleType(ImageView.ScaleType.MATRIX);
        containView.addView(analyser);
        // ImageView honours the image matrix only in MATRIX scale type, which is why the scale
        // type is set before this call.
        analyser.setImageMatrix(currentMatrix);
        // Runs before the new overlay joins the list, so the new overlay stays the only selected
        // one.
        changeAllNoSelected();
        analysersList.add(analysersInterface);
        analysersInterface.setSelected(true);
        updateAnalsyerI.onAnalyserNumsChange();
        return analysersInterface;
    }

    /**
     * description ： 添加分析器，返回之前使用
     * @param ：bean:创建分析器的基础
     */
    public AnalysersInterface addAnalyser(AnalyserBean bean) {
        if (containView == null) {
            Log.d("TAG","addAnalyser containView null");
            return null;
        }
        // Uses the factory from setContainViewInfo.
        AnalysersInterface analysersInterface = mAnalyserFactory.createAnalyser(bean);
        ImageView analyser = (ImageView) analysersInterface;
        analyser.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        analyser.setScaleType(ImageView.ScaleType.MATRIX);
        containView.addView(analyser);
        analyser.setImageMatrix(currentMatrix);
        changeAllNoSelected();
        analysersList.add(analysersInterface);
        analysersInterface.setSelected(true);
        updateAnalsyerI.onAnalyserNumsChange();
        return analysersInterface;
    }

    /**
     * description ： 添加分析器，返回之前使用
     * @param ：bean:创建分析器的基础
     */
    public AnalysersInterface addDefaultAnalyser(AnalyserBean bean) {

        if (containView == null) {
            Log.d("TAG","addDefaultAnalyser containView null");
            return null;
        }
        Log.e("AnalyserPoint","是否被选中"+bean.getName());
        AnalysersInterface analysersInterface = mAnalyserFactory.createDefaultAnalyser(bean);
        ImageView analyser = (ImageView) analysersInterface;
        analyser.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        analyser.setScaleType(ImageView.ScaleType.MATRIX);
        containView.addView(analyser);
        analyser.setImageMatrix(currentMatrix);
        changeAllNoSelected();
        analysersList.add(analysersInterface);
        // A bean of type 1 is added unselected. Since every other overlay was just deselected,
        // this leaves nothing selected. Any other type is selected.
        if(bean.getType()==1){
            analysersInterface.setSelected(false);
        }else {
            analysersInterface.setSelected(true);
        }
        updateAnalsyerI.onAnalyserNumsChange();
        return analysersInterface;
    }

    /**
     * 设置所有的Analyser未被选中
     */
    public void changeAllNoSelected() {
        int size = analysersList.size();
        for (int i = 0; i < size; i++) {
            analysersList.get(i).setSelected(false);
        }
    }


    /**
     * description： 设置个别Analyser未被选中
     */
    public void changeNoSelected(AnalysersInterface analysersInterface) {
        // Only deselects this overlay and does not notify the listener.
        analysersInterface.setSelected(false);
    }

    public ArrayList<AnalysersInterface> getAllAnalyser() {
        // Returns the live list, so changes the caller makes alter the manager's state.
        return analysersList;
    }

    public int getAllAnalyserNums() {
        return analysersList != null && analysersList.size() != 0 ? analysersList.size() : 0;
    }

    /**
     * description： 获取Analyser type对应的总个数
     */
    public int getAnalyserNums(AnalyserType analyserType) {

        // Counts only overlays of the exact given type.
        int num = 0;
        for (AnalysersInterface analysersInterface : analysersList) {
            if (analysersInterface.getType() == analyserType) {
                num++;
            }
        }
        return num;
    }

    /**
     * description：判断是否大于10熱點Analyser
     */
    public boolean isExtendsAnlyser(){
        // True only from 11 overlays on, counting every type together.
        return analysersList.size() > 10;
    }

}
