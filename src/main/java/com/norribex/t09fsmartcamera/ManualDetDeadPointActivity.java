/*
 * Shows a live infrared image from a USB thermal core through GuideInterface, lets the user place
 * a cursor over one pixel with arrow buttons or touch, and turns that cursor into a sensor index
 * that is repaired at once and queued as a BadPoint. Queued points are written by saveBadPoints on
 * a worker thread after a confirmation dialog. The cursor lives in view pixels (deadPixelX/Y);
 * getRealXY undoes the rotation into realDeadPixelX/Y, which the repair click then scales down by
 * mScale times density. onCreate builds the core and views, onResume starts the frame stream,
 * onPause stops it and onDestroy releases the core. Each frame is drawn and scanned for its
 * maximum, and every 25th frame refreshes the temperature and mode labels and moves the hot-spot
 * marker.
 */
package com.norribex.t09fsmartcamera;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.guide.guidecore.BadPoint;
import com.guide.guidecore.GuideInterface;
import com.guide.guidecore.Logger;
import com.guide.guidecore.UsbStatusInterface;
import com.guide.guidecore.view.IrSurfaceView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

public class ManualDetDeadPointActivity extends AppCompatActivity implements GuideInterface.ImageCallBackInterface {

    private GuideInterface mGuideInterface;
    private static final String TAG = "ManualDetDeadPoint";
    /**
     * Sensor frame size. Both Y16 buffers hold 90 * 120 = 10800 samples.
     */
    private static final int SRC_WIDTH = 90, SRC_HEIGHT = 120;
    /**
     * Added to realDeadPixelY in view pixels before the repair click scales it down to a sensor
     * row.
     */
    private static final int SRC_REF_HIEHT = 2;
    private IrSurfaceView mIrSurfaceView;
    /**
     * Step in view pixels, not sensor pixels. With mScale 3 and density 2 one sensor pixel spans 6
     * view pixels, so three clicks move the cursor one sensor pixel.
     */
    private int moveGap = 2;
    private View shutter_button,mHighCrossView;
    private View leftButtonMove, rightButtonMove, upButtonMove, downButtonMove;
    private View repairBadPointButton, saveBadPointsButton, cleaBadpointButton;
    private View makeBadPointsButton;
    private View saveBadBadpointButton, testRepairBadBadpointButton;
    private CursorMoveFrameLayout mCursorLayout;
    private int count;
    /**
     * Cursor position in mCursorLayout's pixels. The arrow buttons hold it within 0..viewWidth and
     * 0..viewHeight. Touch input is not held to that range.
     */
    private int deadPixelX, deadPixelY;
    private int viewWidth, viewHeight;
    private Button lockBtn;
    /**
     * The pixel conversions below divide by this value times the density.
     */
    public static final float mScale = 3.0f;        //图像放大3倍
    /**
     * Used by layoutFrameViews to pick the view shape and by getRealXY to map the cursor back.
     * Both switches cover only 0 to 3.
     */
    private int rotateType = 1;                     //角度
    private FrameLayout videoFramelayout;
    private int realCalcHeight, realCalcWidth;
    /**
     * Points waiting to be saved. The repair click adds to it, and it is emptied by the clear
     * button or after a save finishes.
     */
    private ArrayList<BadPoint> badPointsArrays = new ArrayList<>();
    /**
     * Frame interval for label refreshes. With 25, the labels change on frames 25, 50, 75 and so
     * on.
     */
    private int FRAME = 25;
    private short[] mY16Frame;
    private short[] mSyncY16Frame;
    private TextView paramText;
    private TextView centerTemp;
    /**
     * Set as a side effect of getMaxY16 and read later by the UI runnable. It holds the first
     * index of the largest sample in the last scanned frame.
     */
    private int maxIndex=0;
    private short maxY16;
    private TextView modetype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "onCreate : ");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_manual_detdeadpoint);
        mGuideInterface = new GuideInterface();
        // The palette is stored as a string. Integer.valueOf throws NumberFormatException if it is
        // not numeric.
        int paletteIndex = Integer.valueOf(SPUtils.getPalette(this));
        // Passes the same scale and rotation that layoutFrameViews later uses to size the views.
        mGuideInterface.guideCoreInit(this,paletteIndex, mScale, rotateType);
        mGuideInterface.setFilpY(false);
        mY16Frame = new short[SRC_WIDTH * SRC_HEIGHT]; //这个跟array_width array_height要对应
        mSyncY16Frame = new short[SRC_WIDTH * SRC_HEIGHT];
        // initView must run first, because the three calls after it dereference the views it looks
        // up.
        initView();
        setListener();
        setTouchListener();
        layoutFrameViews();
    }

    public void onHighBtnClick(View v) {
        sendResetGer(GuideInterface.ModeType.ZX01C_HIGH.getValue());
    }

    public void onLowBtnClick(View v) {
        sendResetGer(GuideInterface.ModeType.ZX01C_LOW.getValue());
    }

    private void sendResetGer(int type) {
        mGuideInterface.sendResetGer(type);
    }

    /**
     * The label is chosen from the lock state read before the toggle, so it describes the state
     * the toggle is about to set.
     */
    public void onLockBtnClick(View v) {
        lockBtn.setText(mGuideInterface.getLockCurrentGer() ? "恢复成功" : "锁定成功");
        mGuideInterface.setLockCurrentGer(!mGuideInterface.getLockCurrentGer());
    }

    private void initView() {
        videoFramelayout = findViewById(R.id.video_framelayout);
        mCursorLayout = findViewById(R.id.mCursorLayout);
        mIrSurfaceView = findViewById(R.id.irSurfaceView);
        shutter_button = findViewById(R.id.shutter_button);
        mHighCrossView =  findViewById(R.id.mHighCrossView);
        upButtonMove = findViewById(R.id.up_move);
        downButtonMove = findViewById(R.id.down_move);
        leftButtonMove = findViewById(R.id.left_move);
        rightButtonMove = findViewById(R.id.right_move);
        repairBadPointButton = findViewById(R.id.repair_badpoint_button);
        saveBadPointsButton = findViewById(R.id.save_badpoint_button);
        makeBadPointsButton = findViewById(R.id.make_badpoint_button);
        cleaBadpointButton = findViewById(R.id.clear_badpoint_button);
        saveBadBadpointButton = findViewById(R.id.save_bad_badpoint_button);
        testRepairBadBadpointButton = findViewById(R.id.test_repair_bad_badpoint_button);
        lockBtn = findViewById(R.id.lockBtn);
        paramText = findViewById(R.id.paramText);
        centerTemp = findViewById(R.id.centerTemp);
        modetype = findViewById(R.id.modetype);
    }

    private int mCenterIndex;
    private float density;
    /**
     * Sizes the cursor layer, the surface and their frame to the same box, so touch and cursor
     * coordinates line up with image pixels. Rotations 0 and 2 give a 120 x 90 box; rotations 1
     * and 3 give 90 x 120.
     */
    private void layoutFrameViews() {
        switch (rotateType) {
            case 0:
                realCalcWidth = SRC_HEIGHT;
                realCalcHeight = SRC_WIDTH;
                break;
            case 1:
                realCalcWidth = SRC_WIDTH;
                realCalcHeight = SRC_HEIGHT;
                break;
            case 2:
                realCalcWidth = SRC_HEIGHT;
                realCalcHeight = SRC_WIDTH;
                break;
            case 3:
                realCalcWidth = SRC_WIDTH;
                realCalcHeight = SRC_HEIGHT;
                break;
        }
        // Row-major centre index. For rotateType 1 it is 90/2 + 120*90/2 = 45 + 5400 = 5445, which
        // is row 60, column 45 of a 90-wide frame.
        mCenterIndex = realCalcWidth/2 + realCalcHeight*realCalcWidth/2;
        Logger.d(TAG, "mCenterIndex  " + mCenterIndex);
        density = getResources().getDisplayMetrics().density;   //屏幕像素密度 满足 显示的长度=实际尺寸长度 * 像素密度
        Logger.d(TAG, "density  " + density);
        // With density 2, viewWidth = 90 * 3 * 2 = 540 and viewHeight = 120 * 3 * 2 = 720.
        viewWidth = (int) (realCalcWidth * mScale * density);
        viewHeight = (int) (realCalcHeight * mScale * density);
        ViewGroup.LayoutParams mCursorLayoutParams = mCursorLayout.getLayoutParams();
        mCursorLayoutParams.width = viewWidth;
        mCursorLayoutParams.height = viewHeight;
        mCursorLayout.setLayoutParams(mCursorLayoutParams);
        ViewGroup.LayoutParams params = mIrSurfaceView.getLayoutParams();
        params.width = viewWidth;
        params.height = viewHeight;
        mIrSurfaceView.setLayoutParams(params);
        ViewGroup.LayoutParams videoLayoutParams = videoFramelayout.getLayoutParams();
        videoLayoutParams.width = viewWidth;
        videoLayoutParams.height = viewHeight;
        videoFramelayout.setLayoutParams(videoLayoutParams);
        mIrSurfaceView.setMatrix(density, 0f, 0f);
    }

    private void setListener() {
        // The cursor starts from the half width and half height reported by mCursorLayout.
        deadPixelX = mCursorLayout.getCursorHalfWidth();
        deadPixelY = mCursorLayout.getCursorHalfHeight();

        Log.v(TAG, "deadPixelX    " + deadPixelX);
        Log.v(TAG, "deadPixelY    " + deadPixelY);

        shutter_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuideInterface.shutter();
            }
        });
        leftButtonMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped at 0, with a toast when the left edge is hit.
                deadPixelX -= moveGap;
                Log.v(TAG, "左移 deadPixelX " + deadPixelX);
                Log.v(TAG, "左移 viewWidth:" + viewWidth);
                if (deadPixelX < 0) {
                    deadPixelX = 0;
                    Toast.makeText(ManualDetDeadPointActivity.this, R.string.cursor_move_leftedge, Toast.LENGTH_SHORT).show();
                }
                mCursorLayout.updateCursor(deadPixelX, deadPixelY);
            }
        });
        // This runs on every MotionEvent (down, up and any moves) and returns false, so the click
        // listener below fires as well. Only the click steps the cursor by moveGap; this redraws it.
        rightButtonMove.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.v(TAG, "右移 deadPixelX " + deadPixelX / (mScale * density));
                Log.v(TAG, "右移 viewWidth:" + viewWidth);
                if (deadPixelX > viewWidth) {
                    deadPixelX = viewWidth;
                    Toast.makeText(ManualDetDeadPointActivity.this, R.string.cursor_move_rightedge, Toast.LENGTH_SHORT).show();
                }
                mCursorLayout.updateCursor(deadPixelX, deadPixelY);
                return false;
            }
        });

        rightButtonMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper bound is viewWidth itself, not viewWidth - 1, so the cursor can sit on
                // the right edge.
                deadPixelX += moveGap;
                Log.v(TAG, "右移 deadPixelX " + deadPixelX / (mScale * density));
                Log.v(TAG, "右移 viewWidth:" + viewWidth);
                if (deadPixelX > viewWidth) {
                    deadPixelX = viewWidth;
                    Toast.makeText(ManualDetDeadPointActivity.this, R.string.cursor_move_rightedge, Toast.LENGTH_SHORT).show();
                }
                mCursorLayout.updateCursor(deadPixelX, deadPixelY);
            }
        });
        upButtonMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "上移 deadPixelY" + deadPixelY / (mScale * density));
                // Clamped at 0, with a toast when the top edge is hit.
                deadPixelY -= moveGap;
                if (deadPixelY < 0) {
                    deadPixelY = 0;
                    Toast.makeText(ManualDetDeadPointActivity.this, R.string.cursor_move_upedge, Toast.LENGTH_SHORT).show();
                }
                mCursorLayout.updateCursor(deadPixelX, deadPixelY);

            }
        });
        downButtonMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "下移 deadPixelY" + deadPixelY / (mScale * density));
                // Clamped at viewHeight, the same inclusive bound as the right edge.
                deadPixelY += moveGap;
                if (deadPixelY > viewHeight) {
                    deadPixelY = viewHeight;
                    Toast.makeText(ManualDetDeadPointActivity.this, R.string.cursor_move_downedge, Toast.LENGTH_SHORT).show();
                }
                mCursorLayout.updateCursor(deadPixelX, deadPixelY);
            }
        });

        repairBadPointButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run first, because the two lines below read the fields that getRealXY
                // fills.
                getRealXY();

                // The literal 3 must track mScale. Example with density 2, viewWidth 540 and the
                // cursor at (100, 300): getRealXY gives (300, 440), so realXF = 300/6 = 50 and
                // realYF = round(442/6) = 74.
                // The cursor may sit on the left or bottom edge itself, which lands one past the last
                // row or column: both are held to the frame.
                int realXF = Math.min(Math.round(realDeadPixelX / (mScale * density)), SRC_HEIGHT - 1);
                int realYF = Math.min(Math.round((realDeadPixelY + SRC_REF_HIEHT) / (mScale * density)), SRC_WIDTH - 1);

                // The row stride is 120 because getRealXY swaps the axes for rotateType 1, so
                // realXF spans 0..119 and realYF 0..89. In the example above, index = 50 + 74*120 =
                // 8930.
                int index = realXF + realYF * SRC_HEIGHT;
                // The core repairs this index immediately. Only the BadPoint built below waits for
                // the save button.
                mGuideInterface.repairBadPoint(index);

                Log.v("yccccccccc", "校坏点坐标 index  " + index);
                Log.v("yccccccccc", "校坏点坐标 realXF  " + realXF + " realYF " + realYF);
                // The stored index sits six rows (720 samples) before index. In the example above
                // it is 50 + 68*120 = 8210.
                int realIndex = realXF + (realYF-6) * SRC_HEIGHT;
                Log.v("yccccccccc", "校坏点坐标 realIndex  " + realIndex);
                BadPoint badPoint = new BadPoint(realXF, realYF, realIndex);
                // Duplicates are skipped through ArrayList.contains, which compares with
                // BadPoint.equals.
                if (!badPointsArrays.contains(badPoint)) {
                    badPointsArrays.add(badPoint);
                }
            }
        });
        saveBadPointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing queued, no dialog is shown.
                if (badPointsArrays.isEmpty()) return;
                new AlertDialog.Builder(ManualDetDeadPointActivity.this)
                        .setTitle(R.string.save_deadpoint_title)
                        .setMessage(R.string.save_deadpoint_message)
                        .setPositiveButton(getString(R.string.expert_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(ManualDetDeadPointActivity.this)
                                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                                        .setTipWord("正在校正...")
                                        .create();
                                tipDialog.show();
                                // saveBadPoints runs off the UI thread. The list is cleared and
                                // the spinner closed only after saveBadPoints returns, back on the
                                // UI thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mGuideInterface.saveBadPoints(badPointsArrays, false);
                                        ManualDetDeadPointActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                badPointsArrays.clear();
                                                tipDialog.dismiss();
                                            }
                                        });
                                    }
                                }).start();

                            }
                        })
                        .setNegativeButton(getString(R.string.expert_cancel), null)
                        .show();
            }
        });

        cleaBadpointButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the queued points without saving them.
                badPointsArrays.clear();
            }
        });

    }

    /**
     * Outputs of getRealXY in rotated view pixels. They are read only by the repair click.
     */
    int realDeadPixelX;
    int realDeadPixelY;

    // 将光标在视图上的坐标按旋转方向换算回传感器坐标
    private void getRealXY() {
        // For rotateType 2 with a 540 x 720 view and the cursor at (100, 300), the result is (440,
        // 420).
        switch (rotateType) {
            case 0:
                realDeadPixelX = deadPixelX;
                realDeadPixelY = deadPixelY;
                break;
            case 1:
                realDeadPixelX = deadPixelY;
                realDeadPixelY = viewWidth - deadPixelX;
                break;
            case 2:
                realDeadPixelX = viewWidth - deadPixelX;
                realDeadPixelY = viewHeight - deadPixelY;
                break;
            case 3:
                realDeadPixelX = viewHeight - deadPixelY;
                realDeadPixelY = deadPixelX;
                break;
        }
    }

    /**
     * Registers for USB permissions and connection callbacks before starting the stream. It does
     * nothing if the core was never created.
     */
    public void startToGetImage() {
        if (mGuideInterface == null) {
            return;
        }
        Log.d(TAG, "startToGetImage");
        mGuideInterface.registUsbPermissions();
        mGuideInterface.registUsbStatus(new UsbStatusInterface() {
            @Override
            public void usbConnect() {
                Toast.makeText(ManualDetDeadPointActivity.this, "usbConnect", Toast.LENGTH_LONG).show();
            }

            @Override
            public void usbDisConnect() {
                Toast.makeText(ManualDetDeadPointActivity.this, "usbDisConnect", Toast.LENGTH_LONG).show();
            }
        });
        // Frames come back through callBackOneFrameBitmap, since this activity is the
        // ImageCallBackInterface.
        mGuideInterface.startGetImage(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume : ");
        startToGetImage();
    }

    private Bitmap mIrBitmap;

    @Override
    public void callBackOneFrameBitmap(final Bitmap bitmap, final short[] y16Frame) {

        mIrBitmap = bitmap;
        mIrSurfaceView.doDraw(bitmap, mGuideInterface.getShutterStatus());
        mY16Frame = y16Frame;
        // Also updates maxIndex, which the marker code below reads.
        maxY16 = getMaxY16(y16Frame);
        count++;
        if (count % FRAME == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reads the frame array captured for this call at mCenterIndex, which is 5445
                    // for rotateType 1.
                    String temp = mGuideInterface.measureTemByY16(y16Frame[mCenterIndex]);
                    mGuideInterface.measureTemByY16(maxY16);

                    centerTemp.setText("中心温:"+temp);
                    GuideInterface.ModeType modeType = mGuideInterface.getModeType();
                    if(modeType.getValue() == GuideInterface.ModeType.ZX01C_HIGH.getValue()){
                        modetype.setText("测温模式:高温");
                    }else if(modeType.getValue() == GuideInterface.ModeType.ZX01C_LOW.getValue()){
                        modetype.setText("测温模式:低温");
                    } else {
                        modetype.setText("测温模式:不支持人体");
                    }
                    centerTemp.setAlpha(0.5f);



                    //最大值点选中
                    FrameLayout.LayoutParams highCrossViewlayoutParams = (FrameLayout.LayoutParams)mHighCrossView.getLayoutParams();
                    // Splits maxIndex with a row stride of SRC_WIDTH and scales by density times
                    // mScale, then subtracts half the marker's size to centre it. For maxIndex
                    // 5445 and density 2, this is column 45 → 270 and row 60 → 360, minus the half
                    // sizes.
                    int leftMargin = (int)((maxIndex%SRC_WIDTH)*density*mScale- highCrossViewlayoutParams.width/2);
                    int topMargin = (int)((maxIndex/SRC_WIDTH)*density*mScale - highCrossViewlayoutParams.height/2);

                    highCrossViewlayoutParams.leftMargin = leftMargin;
                    highCrossViewlayoutParams.topMargin = topMargin;
                    mHighCrossView.setLayoutParams(highCrossViewlayoutParams);
                }
            });

        }
    }

    /**
     * Uses a strict comparison, so with ties the first index wins. An empty array returns
     * Short.MIN_VALUE and leaves maxIndex unchanged.
     */
    private short getMaxY16(short[] data) {
        int length = data.length;
        short max = Short.MIN_VALUE;
        for(int i=0;i<length;i++) {
            if(max<data[i]){
                maxIndex = i;
                max = data[i];
            }
        }
        return max;
    }


    @Override
    protected void onPause() {
        super.onPause();
        Logger.i(TAG, "onPause : ");
        if (mGuideInterface == null) {
            return;
        }
        // Stops the stream and then unregisters what startToGetImage registered. onResume
        // registers them again.
        mGuideInterface.stopGetImage();
        mGuideInterface.unRegistUsbPermissions();
        mGuideInterface.unRigistUsbStatus();
    }

    private void setTouchListener() {
        mCursorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw touch coordinates are used directly as the cursor, without the edge clamping
                // the arrow buttons apply.
                deadPixelX = (int) event.getX();
                deadPixelY = (int) event.getY();
                mCursorLayout.updateCursor(deadPixelX, deadPixelY);
                return false;
            }
        });
    }

    public void toOther(View view) {
        // Throws a test Java crash through Bugly's CrashReport, so the crash reporting path can be
        // exercised.
        CrashReport.testJavaCrash();
    }

    @Override
    protected void onDestroy() {
        if (mGuideInterface != null) {
            // The core is released before the activity finishes being destroyed.
            mGuideInterface.guideCoreDestory();
        }
        super.onDestroy();
    }
}
