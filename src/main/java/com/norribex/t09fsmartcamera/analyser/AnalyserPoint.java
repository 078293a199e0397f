/*
 * A point marker that sits over an image and can be dragged. Its position is kept in the image's
 * own pixel coordinates and is mapped through the image matrix only when it is drawn. pointIn
 * records whether a touch hit the marker, and move then shifts the point only after a hit, or
 * after moveWhole or moveCentre, keeping it inside the image. A static counter shared by every
 * instance numbers the generated "P" titles.
 */
package com.norribex.t09fsmartcamera.analyser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import com.norribex.t09fsmartcamera.analyser.bean.AnalyserBean;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserType;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalyserListener;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface;

public class AnalyserPoint extends BaseImageView implements AnalysersInterface {
	
	
	private enum PointInType{
		None,wholeMove
	}
	
	
	private AnalyserBean analyserBean = new AnalyserBean();
	private int  oriWidth,oriHeight;		
	/**
	 * Hit square in image coordinates around the point, rebuilt by refreshCircleRange after each
	 * position change.
	 */
	private	RectF 		rect;

	
	/**
	 * Next number for generated titles, shared by all instances, so creation order decides each
	 * title.
	 */
	public static int index = 1;
	private boolean isInitAnimation = false;
	private boolean isMove = false;
	private boolean isSelected = false;
	private int mCurrentIndex;
	private PointF point = null;
	/**
	 * Set by pointIn; move changes the position only while this is wholeMove.
	 */
	private PointInType pointInType = PointInType.wholeMove;
	private ScaleAnimation animationScale;
	
	private PointF[] pointFS;
	private String title = "";


	public AnalyserPoint(Context context,  boolean s){
		super(context);
	}
	/**
	 * 创建一个分析点
	 * @param context
	 * @param oriWidth
	 * @param oriHeight
	 */
	public AnalyserPoint(Context context, int oriWidth,int oriHeight,AnalyserBean analyserBean){
		super(context);
		init();
		
		Log.i("AnalyserPoint", "w " + oriWidth + " h " + oriHeight);
		this.oriWidth = oriWidth;
		this.oriHeight = oriHeight;
		this.analyserBean = analyserBean;
		// The first stored position, when there is one, becomes the point; otherwise the point
		// starts at the image centre.
		this.pointFS = analyserBean.getPositionPoint();
		
		if (this.point == null) {
			if(pointFS!=null && pointFS.length>0){
				this.point = pointFS[0];
			}else{
				this.point = new PointF(oriWidth/2f, oriHeight/2f);
			}
			refreshCircleRange();
			this.isSelected = true;
			// Records the counter before any increment below, so the first generated title "P1"
			// gets index 1.
			this.mCurrentIndex = AnalyserPoint.index;
			if(analyserBean.getName()!=null){
				this.title = analyserBean.getName();
			}else{
				// This case gives the fixed title "P3" and rewrites nameP, yet still advances the
				// shared counter.
				if(analyserBean.getNameP()!=null && analyserBean.getNameP().equals("X3") ){
					title = "P"+ (3);
					analyserBean.setNameP("X2");
				}else{
					title = "P" + AnalyserPoint.index;
				}
				AnalyserPoint.index ++;
			}
			// Only type 1 beans skip the entry animation that onLayout would play.
			if(this.analyserBean.getType() == 1){
				this.isInitAnimation = true;
			}
		}
	}
	/**
	 * 创建一个分析点
	 * @param context
	 * @param oriWidth
	 * @param oriHeight
	 */
	public AnalyserPoint(Context context, int oriWidth,int oriHeight,PointF point,AnalyserListener listener,String title,AnalyserBean analyserBean){
		super(context);
		this.oriWidth = oriWidth;
		this.oriHeight = oriHeight;
		this.analyserBean = analyserBean;
		
		this.point = point;
		refreshCircleRange();
		this.isSelected = true;
		// Points built this way never play the entry animation.
		this.isInitAnimation = true;
		this.mCurrentIndex = AnalyserPoint.index;
		if(StringUtils.isNotEmpty(title)){
			this.title = title;
			// Raise the shared counter past the value numberAfterFirstChar gives for this title, so
			// later generated titles do not repeat it.
			if(AnalyserPoint.index <= StringUtils.numberAfterFirstChar(title)){
				AnalyserPoint.index = StringUtils.numberAfterFirstChar(title) + 1;
			}
		}else{
			this.title = "P" + AnalyserPoint.index;
			AnalyserPoint.index ++;
		}
		init();
	}
	
	/**
	 * 刷新选择范围
	 */
	private void refreshCircleRange() {
		// Both half sides come from oriWidth and use integer division, so a 400-wide image gives a
		// 40 by 40 square around the point.
		int offsetw = oriWidth/20;
		int offseth = oriWidth/20;
		rect = new RectF(point.x-offsetw, point.y-offseth, point.x+offsetw, point.y + offseth);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The scale-in plays once, growing from nothing about the view centre with an overshoot.
		// The flag stops later layouts from replaying it.
		if(!isInitAnimation){
			animationScale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, getWidth() / 2, getHeight() / 2);
			animationScale.setInterpolator(new OvershootInterpolator());  
			animationScale.setFillAfter(false);
			animationScale.setDuration(500);
			startAnimation(animationScale);
			isInitAnimation = true;
		}
	}
	
	private void init(){
		setBackgroundColor(Color.TRANSPARENT);
		setClickable(false);
	}
	
	@Override
	public void draw() {
		Matrix mapM = getImageMatrix();
		
		float[] pointF = new float[2];
		// Converts the point from image coordinates to view coordinates, so the marker follows any
		// zoom or pan.
		mapM.mapPoints(pointF, new float[]{point.x,point.y});
		
		// This local square, 3*borderWidth on each side, hides the field rect, so the drawn frame
		// and crosshair keep a fixed on-screen size at any zoom.
		RectF rect = new RectF(pointF[0]-borderWidth*1.5f,
				pointF[1]-borderWidth*1.5f,
				pointF[0]+borderWidth*1.5f,
				pointF[1]+borderWidth*1.5f);
		paint.setAntiAlias(true);
		paint.setColor(fontBackground);
		
		Rect textRect = getFontRect(title, (int)(pointF[0]-borderWidth*1.5f),
				(int)(pointF[1]-borderWidth*1.5f),
				(int)(pointF[0]+borderWidth*1.5f),
				(int)(pointF[1]+borderWidth*1.5f));
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(textRect, paint);	
		paint.setColor(lineColor);
		canvas.drawText(title, textRect.left+getFontOffset(), textRect.bottom-getFontOffset(), paint); 
		// The frame uses selectBorderColor while a drag is active and borderColor otherwise.
		if (isSelected) {
			if(isMove)
				this.paint.setColor(selectBorderColor);
			else
				this.paint.setColor(borderColor);
			this.paint.setStyle(Paint.Style.STROKE);
			this.paint.setStrokeWidth(lineWidth*2);
			canvas.drawRect(rect, this.paint);
		}
		paint.setColor(lineColor);
		paint.setStrokeWidth(lineWidth*2);
		canvas.drawLine(pointF[0]-rect.width()/2, pointF[1], pointF[0]+rect.width()/2, pointF[1], paint);
		canvas.drawLine(pointF[0], pointF[1]-rect.height()/2, pointF[0], pointF[1]+rect.height()/2, paint);
	}

	@Override
	public PointF[] getAllPoints() {
		// Coordinates are cut to whole pixels, unlike getPositionPoint, which returns the exact
		// point.
		return new	PointF[]{new PointF((int)(point.x),(int)(point.y)),};
	}
	
	@Override
	public boolean pointIn(float x, float y) {
		// The hit area is the field square grown by 6 on every side, so x and y must be in image
		// coordinates.
		if(rect!=null && new RectF(rect.left-6, rect.top -6, rect.right+6, rect.bottom+6).contains(x, y)){
			pointInType = PointInType.wholeMove;
			return true;
		}else{
			pointInType = PointInType.None;
		}
		return false;
	}
	
	

	@Override
	public void moveWhole(float dx, float dy) {
		pointInType = PointInType.wholeMove;
		move(dx, dy);
	}

	
	@Override
	public void move(float dx, float dy) {
		
		// The margin shrinks as scaleValue grows, so the marker's screen size stays inside the
		// image.
		float offset = borderWidth/ scaleValue;
		
		if(pointInType == PointInType.wholeMove ){
			// Clamps each axis to the range [offset, size-offset]. For example, with oriWidth 400,
			// offset 10, x 380 and dx 30, dx becomes 10 and x ends at 390.
			if(point.x+dx-offset<0){
				dx = offset-point.x;
			}else if(point.x+dx+offset>=oriWidth){
				dx = oriWidth-offset - point.x;
			}
			if(point.y+dy-offset<0){
				dy = offset-point.y;
			}else if(point.y+dy+offset>=oriHeight){
				dy = oriHeight-offset - point.y;
			}
			this.point = new PointF(point.x + dx,point.y + dy);
			refreshCircleRange();
		}
		// Runs even when no hit was recorded, so the highlight colour appears although the point
		// stays put.
		this.isMove = true;
		invalidate();
	}

	@Override
	public void moveCentre() {
		PointF centrePoint = new PointF(oriWidth/2f, oriHeight/2f);
		// Forcing the hit state makes sure the move is applied. endMove then clears the drag
		// highlight.
		pointInType = PointInType.wholeMove;
		move(centrePoint.x-point.x,centrePoint.y-point.y);
		endMove();
	}

	@Override
	public boolean endMove() {
		this.isMove = false;
		invalidate();
		return false;
	}

	@Override
	public boolean isSelect() {
		return isSelected;
	}

	@Override
	public void setSelected(boolean isSelected) {
		// Redraws only when the state actually changes.
		if(this.isSelected != isSelected){
			this.isSelected = isSelected;
			invalidate();
		}
	}

	@Override
	public void setAnalyserEntity(AnalyserBean analyserBean, boolean isDefault) {
		// A null bean leaves the current one in place.
		if(analyserBean != null)
			this.analyserBean = analyserBean;
	}

	

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public Point getCentrePoints() {
		return new Point((int)point.x,(int)point.y);
	}

	@Override
	public PointF[] getPositionPoint() {
		return new PointF[]{point};
	}

	@Override
	public void recover() {
		// Resets the counter shared by all points, so the next generated title is "P1" again.
		AnalyserPoint.index = 1;
	}

	@Override
	public AnalyserType getType() {
		return AnalyserType.POINT;
	}

	@Override
	public AnalyserBean getAnalyserEntity() {
		return analyserBean;
	}

	@Override
	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	@Override
	public void updateIndex(int currentIndex) {
		// Changes the counter shared by all instances, not this point's own mCurrentIndex.
		AnalyserPoint.index = currentIndex;
	}
	


}
