// Stand-in for OptionsPickerView of the zyyoona7 picker library (not served by any registry): a
// one-column wheel. Drag it up or down, or tap a row, to choose an item; the chosen item sits in
// the middle row. Only the members the guides call.
package com.zyyoona7.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A hand-drawn one-column wheel whose scroll state is the selected index plus a pixel offset kept
 * within half a row, so a drag moves the selection one row per itemHeight and a release snaps to
 * that row at once, with no fling as the library's wheel has.
 */
public class OptionsPickerView<T> extends View {

    private final List<T> data = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;

    private int visibleItems = 5;
    private int selectedColor = Color.BLACK;
    private int normalColor = Color.GRAY;
    private int dividerColor = Color.LTGRAY;
    private boolean resetSelectedPosition;
    private boolean drawSelectedRect;
    private boolean showDivider;
    private boolean curved;
    private float textSize;
    private float lineSpacing;
    private int selected = -1;

    private float lastY;
    private float downY;
    private float offset;
    private boolean dragging;

    public OptionsPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = sp(16);
        lineSpacing = dp(8);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = Math.max(1, visibleItems);
        requestLayout();
    }

    public void setSelectedItemTextColorRes(int colorRes) {
        selectedColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setNormalItemTextColorRes(int colorRes) {
        normalColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    /** When true, new data starts at its first item; otherwise the old position is kept if it fits. */
    public void setResetSelectedPosition(boolean reset) {
        resetSelectedPosition = reset;
    }

    public void setDrawSelectedRect(boolean draw) {
        drawSelectedRect = draw;
        invalidate();
    }

    public void setShowDivider(boolean show) {
        showDivider = show;
        invalidate();
    }

    /** @param isSp true when size is in sp, false when it is already in pixels */
    public void setTextSize(float size, boolean isSp) {
        textSize = isSp ? sp(size) : size;
        requestLayout();
        invalidate();
    }

    /** The guides pass 0: dividers across the whole width, the only kind drawn here. */
    public void setDividerType(int type) {
    }

    public void setDividerColorRes(int colorRes) {
        dividerColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    /**
     * Empty body: padding and isDp are ignored, whereas the library's picker uses this padding to
     * shorten the dividers when the divider type is wrap.
     */
    public void setDividerPaddingForWrap(float padding, boolean isDp) {
    }

    public void setLineSpacing(float spacing, boolean isDp) {
        lineSpacing = isDp ? dp(spacing) : spacing;
        requestLayout();
        invalidate();
    }

    /** Rows away from the middle get smaller and fainter, as on a drum. */
    public void setCurved(boolean curved) {
        // Curving here only shrinks and fades rows by their distance from the middle; the
        // library's wheel instead tilts the rows in 3D.
        this.curved = curved;
        invalidate();
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        if (data.isEmpty()) {
            selected = -1;
        } else if (resetSelectedPosition || selected < 0 || selected >= data.size()) {
            selected = 0;
        }
        offset = 0;
        invalidate();
    }

    public void setOpt1SelectedPosition(int position) {
        if (position >= 0 && position < data.size()) {
            selected = position;
            offset = 0;
            invalidate();
        }
    }

    /** @return the chosen index, or -1 while there is no data */
    public int getOpt1SelectedPosition() {
        return selected;
    }

    private float itemHeight() {
        return textSize + lineSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (visibleItems * itemHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        if (drawSelectedRect) {
            linePaint.setColor(dividerColor);
            linePaint.setAlpha(60);
            canvas.drawRect(0, top, getWidth(), bottom, linePaint);
        }
        if (showDivider) {
            linePaint.setColor(dividerColor);
            linePaint.setAlpha(255);
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        }
        if (selected < 0) {
            return;
        }
        int half = visibleItems / 2 + 1;
        for (int i = selected - half; i <= selected + half; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            float y = centerY + (i - selected) * itemHeight + offset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            float scale = curved ? 1f - 0.3f * distance : 1f;
            textPaint.setTextSize(textSize * scale);
            textPaint.setColor(i == selected ? selectedColor : normalColor);
            textPaint.setAlpha(curved ? (int) (255 * (1f - 0.6f * distance)) : 255);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(String.valueOf(data.get(i)), centerX, y - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset += event.getY() - lastY;
                    // Dragging down brings earlier items to the middle, dragging up later ones.
                    while (offset > itemHeight / 2f && selected > 0) {
                        selected--;
                        offset -= itemHeight;
                    }
                    while (offset < -itemHeight / 2f && selected < data.size() - 1) {
                        selected++;
                        offset += itemHeight;
                    }
                    offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            // Release never flings: unlike the library's wheel, which keeps scrolling with the
            // finger's speed, the offset here just returns to 0.
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A tap on a row above or below the middle chooses that row.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    setOpt1SelectedPosition(Math.max(0, Math.min(data.size() - 1, selected + rows)));
                    performClick();
                }
                // fall through: the wheel settles on the chosen row
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                dragging = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
