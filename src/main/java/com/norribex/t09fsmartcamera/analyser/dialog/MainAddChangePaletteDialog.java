/*
 * Lets the user pick one of nine colour palettes from a two-page ViewPager strip that already
 * exists in the activity's layout. The selected palette is marked by showing its background image.
 * ShowPopuWindow must run first: it looks up the pager, inflates both pages and fills the nine
 * image fields that every showPalette method uses. A click applies the palette index to the
 * GuideInterface and the colour tape, then loads the 256-colour table from a raw resource. With an
 * editor ImageView it renders mY16Frame into a bitmap and reports it through BitMapPalette;
 * without one it saves the index and reports it through MainbitmapPalett.
 */
package com.norribex.t09fsmartcamera.analyser.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.SPUtils;
import com.norribex.t09fsmartcamera.analyser.adapter.CustomPagerAdapter;
import com.norribex.t09fsmartcamera.coloredtape.ColoredTapeView;
import com.norribex.t09fsmartcamera.jni.Clib;
import com.guide.guidecore.GuideInterface;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Click handler for all nine palette buttons; one instance serves as the listener for both
 * inflated pages.
 */
public class MainAddChangePaletteDialog implements View.OnClickListener {
    private Activity mActivity;

    /**
     * Must be set through setOnAddChangePaletteDialogListener before any palette button is
     * clicked, because both reporting paths dereference it without a null check.
     */
    private OnAddChangePaletteDialogListener paletteDialogListener;

    private GuideInterface mGuideInterface;
    private ViewPager mBottomViewpagerLayout;
    private LinearLayout mBottomViewpagerdot;
    private List<ImageView> mDots;

    private ImageView mPaletteImag1;
    private ImageView mPaletteImag2;
    private ImageView mPaletteImag3;
    private ImageView mPaletteImag4;
    private ImageView mPaletteImag5;
    private ImageView mPaletteImag6;
    private ImageView mPaletteImag7;
    private ImageView mPaletteImag8;
    private ImageView mPaletteImag9;
    /**
     * Raw frame that setPalettstly renders; it is read only in editor mode, when mEditorImage is
     * non-null.
     */
    private short[] mY16Frame;
    /**
     * Each button case stores its loaded table in its own field (mPaletteArray for index 0 up to
     * mPaletteArray8 for index 8), so a field stays null until its button has been clicked at
     * least once.
     */
    public int[] mPaletteArray, mPaletteArray1, mPaletteArray2, mPaletteArray3, mPaletteArray4, mPaletteArray5,
            mPaletteArray6, mPaletteArray7, mPaletteArray8;
    /**
     * Target display width in pixels; setPalettstly divides it by the 270-pixel render width to
     * get the scale factor.
     */
    private float width;
    private Bitmap bgBitmap;
    /**
     * Chooses the mode: null means the main view (save and report the index), non-null means
     * editor (render and show a bitmap).
     */
    private ImageView mEditorImage;
    private ColoredTapeView mColorTapeView;
    /**
     * Initial palette index, 0 to 8, read only by ShowPopuWindow to mark the starting selection;
     * clicks do not update it.
     */
    private int mPalett;

    public MainAddChangePaletteDialog(Activity activity, GuideInterface guideInterface, short[] y16Frame, float width, ImageView imageView, ColoredTapeView coloredTapeView, int palette) {
        this.mActivity = activity;
        this.mGuideInterface = guideInterface;
        this.mY16Frame = y16Frame;
        this.width = width;
        this.mEditorImage = imageView;
        this.mColorTapeView = coloredTapeView;
        this.mPalett = palette;
    }

    public void ShowPopuWindow() {

        // Both views are taken from the activity's current layout, so this must be called after
        // that layout is set.
        mBottomViewpagerLayout = mActivity.findViewById(R.id.guide_pager_palette);
        mBottomViewpagerdot = mActivity.findViewById(R.id.layout_viewpager_indicator_palette);

        View pageView1 = View.inflate(mActivity, R.layout.palette_item_view, null);
        // Page one carries buttons 1 to 5 and backgrounds 1 to 5; page two carries 6 to 9, giving
        // nine palettes across the two pages.
        pageView1.findViewById(R.id.palette1_btn).setOnClickListener(this);
        pageView1.findViewById(R.id.palette2_btn).setOnClickListener(this);
        pageView1.findViewById(R.id.palette3_btn).setOnClickListener(this);
        pageView1.findViewById(R.id.palette4_btn).setOnClickListener(this);
        pageView1.findViewById(R.id.palette5_btn).setOnClickListener(this);
        mPaletteImag1 = pageView1.findViewById(R.id.palette_bg_img_1);
        mPaletteImag2 = pageView1.findViewById(R.id.palette_bg_img_2);
        mPaletteImag3 = pageView1.findViewById(R.id.palette_bg_img_3);
        mPaletteImag4 = pageView1.findViewById(R.id.palette_bg_img_4);
        mPaletteImag5 = pageView1.findViewById(R.id.palette_bg_img_5);

        View pageView2 = View.inflate(mActivity, R.layout.palette2_item_view, null);
        pageView2.findViewById(R.id.palette6_btn).setOnClickListener(this);
        pageView2.findViewById(R.id.palette7_btn).setOnClickListener(this);
        pageView2.findViewById(R.id.palette8_btn).setOnClickListener(this);
        pageView2.findViewById(R.id.palette9_btn).setOnClickListener(this);
        mPaletteImag6 = pageView2.findViewById(R.id.palette_bg_img_6);
        mPaletteImag7 = pageView2.findViewById(R.id.palette_bg_img_7);
        mPaletteImag8 = pageView2.findViewById(R.id.palette_bg_img_8);
        mPaletteImag9 = pageView2.findViewById(R.id.palette_bg_img_9);

        CustomPagerAdapter viewAdapter = new CustomPagerAdapter();
        viewAdapter.add(pageView1);
        viewAdapter.add(pageView2);

        mDots = new ArrayList<>();
        // One dot is created per adapter page, so with two pages mDots holds two dots, and its
        // indexes match pager positions.
        for (int i = 0; i < viewAdapter.getCount(); i++) {
            ImageView dot = new ImageView(mActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(5,   // 这里单位是px
                    5);
            layoutParams.setMargins(5, 5, 5, 5);

            dot.setLayoutParams(layoutParams);
            dot.setImageResource(R.drawable.page_indicator_unfocused);   // 设置默认的未选中小圆点
            mBottomViewpagerdot.addView(dot);// 向线性布局中添加“小圆点”
            mDots.add(dot);
        }
        // Without this, no dot would look selected until the first page change, because the
        // listener is only added below.
        mDots.get(0).setImageResource(R.drawable.page_indicator_focused);     // 初始化第一个小圆点为选中状态

        // Marks palette 3 (index 2) by default; the chain below replaces it, but an mPalett
        // outside 0..8 leaves this default in place.
        showPalette3();
        mBottomViewpagerLayout.setAdapter(viewAdapter);
        mBottomViewpagerLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // All dots are reset first so that exactly one stays focused; position can index
                // mDots directly because there is one dot per page.
                for (ImageView dot : mDots) {
                    dot.setImageResource(R.drawable.page_indicator_unfocused);
                }
                mDots.get(position).setImageResource(R.drawable.page_indicator_focused);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Index i selects showPalette(i + 1); for example mPalett 4 shows the fifth background,
        // which lies on page one.
        if (mPalett == 0) {
            showPalette1();
        } else if (mPalett == 1) {
            showPalette2();
        } else if (mPalett == 2) {
            showPalette3();
        } else if (mPalett == 3) {
            showPalette4();
        } else if (mPalett == 4) {
            showPalette5();
        } else if (mPalett == 5) {
            showPalette6();
        } else if (mPalett == 6) {
            showPalette7();
        } else if (mPalett == 7) {
            showPalette8();
        } else if (mPalett == 8) {
            showPalette9();
        }
    }

    @Override
    public void onClick(View view) {
        // Every case follows the same order: save (main mode only), apply to the GuideInterface,
        // move the colour tape, mark the button, load the table, then render or report.
        switch (view.getId()) {
            case R.id.palette1_btn:
                // The choice is saved through SPUtils only when there is no editor image, as a
                // decimal string such as "0".
                if (mEditorImage == null) {
                    SPUtils.setPalette(mActivity, String.valueOf(0));
                }
                // Palette indexes are zero-based, so the first button passes 0 and raw resource
                // palette0 belongs to it.
                mGuideInterface.changePalette(0);
                if (mColorTapeView != null) {
                    mColorTapeView.setCurrentIndex(0);
                }
                showPalette1();
                // The table is read from the raw resource again on every click rather than cached,
                // so the field always holds a freshly loaded copy.
                mPaletteArray = palette2Array(mActivity, R.raw.palette0);
                if (mEditorImage != null) {
                    setPalettstly(0, mPaletteArray);
                } else {
                    setMainPalettStly(0, mPaletteArray);
                }
                break;
            case R.id.palette2_btn:
                if (mEditorImage == null) {
                    SPUtils.setPalette(mActivity, String.valueOf(1));
                }
                mGuideInterface.changePalette(1);
                if (mColorTapeView != null) {
                    mColorTapeView.setCurrentIndex(1);
                }
                showPalette2();
                mPaletteArray1 = palette2Array(mActivity, R.raw.palette1);
                if (mEditorImage != null) {
                    setPalettstly(1, mPaletteArray1);
                } else {
                    setMainPalettStly(1, mPaletteArray1);
                }
                break;
            case R.id.palette3_btn:
                if (mEditorImage == null) {
                    SPUtils.setPalette(mActivity, String.valueOf(2));
                }
                mGuideInterface.changePalette(2);
                if (mColorTapeView != null) {
                    mColorTapeView.setCurrentIndex(2);
                }
                showPalette3();
                mPaletteArray2 = palette2Array(mActivity, R.raw.palette2);
                if (mEditorImage != null) {
                    setPalettstly(2, mPaletteArray2);
                } else {
                    setMainPalettStly(2, mPaletteArray2);
                }
                break;
            case R.id.palette4_btn:
                if (mEditorImage == null) {
                    SPUtils.setPalette(mActivity, String.valueOf(3));
                }
                mGuideInterface.changePalette(3);
                if (mColorTapeView != null) {
                    mColorTapeView.setCurrentIndex(3);
                }
                showPalette4();
                mPaletteArray3 = palette2Array(mActivity, R.raw.palette3);
                if (mEditorImage != null) {
                    setPalettstly(3, mPaletteArray3);
                } else {
                    setMainPalettStly(3, mPaletteArray3);
                }
                break;
            case R.id.palette5_btn:
                if (mEditorImage == null) {
                    SPUtils.setPalette(mActivity, String.valueOf(4));
                }
                mGuideInterface.changePalette(4);
                if (mColorTapeView != null) {
                    mColorTapeView.setCurrentIndex(4);
                }
                showPalette5();
                mPaletteArray4 = palette2Array(mActivity, R.raw.palette4);
                if (mEditorImage != null) {
                    setPalettstly(4, mPaletteArray4);
                } else {
                    setMainPalettStly(4, mPaletteArray4);
                }
                break;
            case R.id.palette6_btn:
                if (mEditorImage == null) {
                    SPUtils.setPalette(mActivity, String.valueOf(5));
                }
                mGuideInterface.changePalette(5);
                if (mColorTapeView != null) {
                    mColorTapeView.setCurrentIndex(5);
                }
                showPalette6();
                mPaletteArray5 = palette2Array(mActivity, R.raw.palette5);
                if (mEditorImage != null) {
                    setPalettstly(5, mPaletteArray5);
                } else {
                    setMainPalettStly(5, mPaletteArray5);
                }
                break;
            case R.id.palette7_btn:
                if (mEditorImage == null) {
                    SPUtils.setPalette(mActivity, String.valueOf(6));
                }
                mGuideInterface.changePalette(6);
                if (mColorTapeView != null) {
                    mColorTapeView.setCurrentIndex(6);
                }
                showPalette7();
                mPaletteArray6 = palette2Array(mActivity, R.raw.palette6);
                if (mEditorImage != null) {
                    setPalettstly(6, mPaletteArray6);
                } else {
                    setMainPalettStly(6, mPaletteArray6);
                }
                break;
            case R.id.palette8_btn:
                if (mEditorImage == null) {
                    SPUtils.setPalette(mActivity, String.valueOf(7));
                }
                mGuideInterface.changePalette(7);
                if (mColorTapeView != null) {
                    mColorTapeView.setCurrentIndex(7);
                }
                showPalette8();
                mPaletteArray7 = palette2Array(mActivity, R.raw.palette7);
                if (mEditorImage != null) {
                    setPalettstly(7, mPaletteArray7);
                } else {
                    setMainPalettStly(7, mPaletteArray7);
                }
                break;
            case R.id.palette9_btn:
                if (mEditorImage == null) {
                    SPUtils.setPalette(mActivity, String.valueOf(8));
                }
                mGuideInterface.changePalette(8);
                if (mColorTapeView != null) {
                    mColorTapeView.setCurrentIndex(8);
                }
                showPalette9();
                mPaletteArray8 = palette2Array(mActivity, R.raw.palette8);
                if (mEditorImage != null) {
                    setPalettstly(8, mPaletteArray8);
                } else {
                    setMainPalettStly(8, mPaletteArray8);
                }
                break;
        }
    }

    // 用所选伪彩重新生成编辑图片并显示
    private void setPalettstly(int position, int[] paletteArray) {
        // The render size is fixed at 270 x 360 whatever the size of the frame or the view.
        int imagewidth = 270, imagehight = 360;
        Matrix matrix = new Matrix();
        // A new bitmap is made on every call and kept in bgBitmap; the same object is then shown
        // and passed to the listener.
        bgBitmap = Bitmap.createBitmap(imagewidth, imagehight, Bitmap.Config.ARGB_8888);
        // Clib.ConvertY16ToImage fills bgBitmap from mY16Frame using the given palette table,
        // before the view gets the bitmap.
        Clib.ConvertY16ToImage(mY16Frame, bgBitmap, paletteArray);
        // The render is scaled to fit the given width, by the same factor on both axes; with width
        // 1080 it is drawn at 1080 x 1440. The matrix only has an effect when the ImageView's
        // scale type is MATRIX.
        matrix.postScale(width / imagewidth, width / imagewidth);
        mEditorImage.setImageMatrix(matrix);
        mEditorImage.setImageBitmap(bgBitmap);

        // The listener receives the rendered bitmap together with the palette table and its index.
        paletteDialogListener.BitMapPalette(bgBitmap, paletteArray, position);
    }

    // 将所选伪彩通知给监听者
    private void setMainPalettStly(int position, int[] paletteArray) {
        // Main-view mode renders nothing here; only the index and the colour table go to the
        // listener.
        paletteDialogListener.MainbitmapPalett(position, paletteArray);
    }

    public void setOnAddChangePaletteDialogListener(OnAddChangePaletteDialogListener onAddChangePaletteDialogListener) {
        this.paletteDialogListener = onAddChangePaletteDialogListener;
    }

    /**
     * Callbacks for the two modes: MainbitmapPalett when there is no editor image, and
     * BitMapPalette with the rendered bitmap when there is one; the order of the parameters
     * differs between them.
     */
    public interface OnAddChangePaletteDialogListener {
        void MainbitmapPalett(int position, int[] paletteArray);

        void BitMapPalette(Bitmap bitmap, int[] paletteArray, int position);
    }

    /**
     * Each showPalette method makes exactly one of the nine background images visible and hides
     * the other eight; all nine fields must already be set by ShowPopuWindow.
     */
    private void showPalette1() {
        mPaletteImag1.setVisibility(View.VISIBLE);
        mPaletteImag2.setVisibility(View.GONE);
        mPaletteImag3.setVisibility(View.GONE);
        mPaletteImag4.setVisibility(View.GONE);
        mPaletteImag5.setVisibility(View.GONE);
        mPaletteImag6.setVisibility(View.GONE);
        mPaletteImag7.setVisibility(View.GONE);
        mPaletteImag8.setVisibility(View.GONE);
        mPaletteImag9.setVisibility(View.GONE);
    }

    /**
     * Unlike its siblings this one is public, so outside code can call it too, but only after
     * ShowPopuWindow.
     */
    public void showPalette2() {
        mPaletteImag1.setVisibility(View.GONE);
        mPaletteImag2.setVisibility(View.VISIBLE);
        mPaletteImag3.setVisibility(View.GONE);
        mPaletteImag4.setVisibility(View.GONE);
        mPaletteImag5.setVisibility(View.GONE);
        mPaletteImag6.setVisibility(View.GONE);
        mPaletteImag7.setVisibility(View.GONE);
        mPaletteImag8.setVisibility(View.GONE);
        mPaletteImag9.setVisibility(View.GONE);
    }

    private void showPalette3() {
        mPaletteImag1.setVisibility(View.GONE);
        mPaletteImag2.setVisibility(View.GONE);
        mPaletteImag3.setVisibility(View.VISIBLE);
        mPaletteImag4.setVisibility(View.GONE);
        mPaletteImag5.setVisibility(View.GONE);
        mPaletteImag6.setVisibility(View.GONE);
        mPaletteImag7.setVisibility(View.GONE);
        mPaletteImag8.setVisibility(View.GONE);
        mPaletteImag9.setVisibility(View.GONE);
    }

    private void showPalette4() {
        mPaletteImag1.setVisibility(View.GONE);
        mPaletteImag2.setVisibility(View.GONE);
        mPaletteImag3.setVisibility(View.GONE);
        mPaletteImag4.setVisibility(View.VISIBLE);
        mPaletteImag5.setVisibility(View.GONE);
        mPaletteImag6.setVisibility(View.GONE);
        mPaletteImag7.setVisibility(View.GONE);
        mPaletteImag8.setVisibility(View.GONE);
        mPaletteImag9.setVisibility(View.GONE);
    }

    private void showPalette5() {
        mPaletteImag1.setVisibility(View.GONE);
        mPaletteImag2.setVisibility(View.GONE);
        mPaletteImag3.setVisibility(View.GONE);
        mPaletteImag4.setVisibility(View.GONE);
        mPaletteImag5.setVisibility(View.VISIBLE);
        mPaletteImag6.setVisibility(View.GONE);
        mPaletteImag7.setVisibility(View.GONE);
        mPaletteImag8.setVisibility(View.GONE);
        mPaletteImag9.setVisibility(View.GONE);
    }

    private void showPalette6() {
        mPaletteImag1.setVisibility(View.GONE);
        mPaletteImag2.setVisibility(View.GONE);
        mPaletteImag3.setVisibility(View.GONE);
        mPaletteImag4.setVisibility(View.GONE);
        mPaletteImag5.setVisibility(View.GONE);
        mPaletteImag6.setVisibility(View.VISIBLE);
        mPaletteImag7.setVisibility(View.GONE);
        mPaletteImag8.setVisibility(View.GONE);
        mPaletteImag9.setVisibility(View.GONE);
    }

    private void showPalette7() {
        mPaletteImag1.setVisibility(View.GONE);
        mPaletteImag2.setVisibility(View.GONE);
        mPaletteImag3.setVisibility(View.GONE);
        mPaletteImag4.setVisibility(View.GONE);
        mPaletteImag5.setVisibility(View.GONE);
        mPaletteImag6.setVisibility(View.GONE);
        mPaletteImag7.setVisibility(View.VISIBLE);
        mPaletteImag8.setVisibility(View.GONE);
        mPaletteImag9.setVisibility(View.GONE);
    }

    private void showPalette8() {
        mPaletteImag1.setVisibility(View.GONE);
        mPaletteImag2.setVisibility(View.GONE);
        mPaletteImag3.setVisibility(View.GONE);
        mPaletteImag4.setVisibility(View.GONE);
        mPaletteImag5.setVisibility(View.GONE);
        mPaletteImag6.setVisibility(View.GONE);
        mPaletteImag7.setVisibility(View.GONE);
        mPaletteImag8.setVisibility(View.VISIBLE);
        mPaletteImag9.setVisibility(View.GONE);
    }

    private void showPalette9() {
        mPaletteImag1.setVisibility(View.GONE);
        mPaletteImag2.setVisibility(View.GONE);
        mPaletteImag3.setVisibility(View.GONE);
        mPaletteImag4.setVisibility(View.GONE);
        mPaletteImag5.setVisibility(View.GONE);
        mPaletteImag6.setVisibility(View.GONE);
        mPaletteImag7.setVisibility(View.GONE);
        mPaletteImag8.setVisibility(View.GONE);
        mPaletteImag9.setVisibility(View.VISIBLE);
    }

    //从raw资源文件中获取伪彩数组（每项4字节，按B、G、R顺序存放）
    public int[] palette2Array(Context context, int rawId) {
        // This zero-filled 256-entry array is what the method returns when the resource has the
        // wrong size or reading fails.
        int[] palette = new int[256];
        Log.e(" === ImagePreActivity ====", " === mPaletteArray 222 ==" + rawId);
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            // The whole resource is taken in one available() and read() pair, so the loop relies
            // on the buffer holding the full length.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            // A 1024-byte file gives 256 entries; because of integer division, 1025 to 1027 bytes
            // also give 256, while 1023 gives 255 and is rejected.
            int paletteSize = length / 4;
            // A table of the wrong size is not partly used; the caller gets 256 zero entries,
            // which is fully transparent black.
            if (paletteSize != 256) {
                Log.e(" === ImagePreActivity ====", " === mPaletteArray 333 ==" + palette);
                return palette;
            }
            // Only after the size check is a new array built, and the loop fills every one of its
            // 256 entries.
            palette = new int[paletteSize];
            for (int i = 0; i < paletteSize; i++) {
                int offset = 4 * i;
                // Each 4-byte entry stores blue, green and red in that order, and the fourth byte
                // is ignored; bytes 0x10, 0x20, 0x30 give Color.rgb(0x30, 0x20, 0x10), that is
                // 0xFF302010.
                int r = buffer[offset + 2] & 0xff;
                int g = buffer[offset + 1] & 0xff;
                int b = buffer[offset] & 0xff;
                // Color.rgb always sets alpha to 0xFF, so every loaded entry is opaque.
                palette[i] = Color.rgb(r, g, b);
            }
            Log.e(" === ImagePreActivity ====", " === mPaletteArray 444 ==" + palette);
            return palette;
        } catch (Exception e) {
            Log.e(" === ImagePreActivity ====", " === mPaletteArray 555 ==" + palette);
            return palette;
        }
    }

}
