/*
 * Wraps a Dialog that slides up from the bottom edge, leaving the content layout and its setup to
 * subclasses. The constructor inflates a shared base layout and asks getContentView() for the
 * subclass content inside it. It then sets the dialog's content view with optional margins,
 * anchors the window to the bottom and calls initView() last, so a subclass can re-anchor the
 * window there. The dialog starts out closable neither by the back key nor by an outside touch.
 */
package com.norribex.airleakdemo.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norribex.airleakdemo.R
import com.norribex.airleakdemo.tools.DisplayUtil

/**
 * 底部弹出对话框的封装。
 */
abstract class BaseBottomDialog(protected val mContext: Context) {

    protected var mDialog: Dialog

    /**
     * Both abstract hooks and isUseBottomSpace() run here, inside the base constructor. Subclass
     * property initializers have not executed yet, so an override must not rely on a subclass
     * field keeping a value it sets here.
     */
    init {
        mDialog = Dialog(mContext, R.style.dialog_float_base)
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        val baseView = LayoutInflater.from(mContext).inflate(R.layout.layout_base_bottom_dialog, null)
        val contentView = getContentView(baseView as ViewGroup)
        setMargin(baseView)
        setGravity(Gravity.BOTTOM)
        initView(contentView)
    }

    /**
     * 与宿主容器交互，初始化界面。
     *
     * @param contentView View 对应的 View.
     */
    protected abstract fun initView(contentView: View)

    /**
     * BaseBottomDialog 的实现类需要重写此方法来提供内容视图。
     *
     * @param parent ViewGroup 父布局
     * @return View 填充的View.
     */
    protected abstract fun getContentView(parent: ViewGroup): View

    /**
     * 获取是否使用底部空间。
     *
     * @return Boolean 底部空间。
     */
    protected open fun isUseBottomSpace(): Boolean {
        return true
    }

    /**
     * 设置dialog的外边距，及左右上下的距离。
     *
     * @param viewGroup View 填充的 View.
     */
    private fun setMargin(viewGroup: View) {
        // Full width and content height. When isUseBottomSpace() is true, every side gets the same
        // 50dp gap, converted to pixels by DisplayUtil.
        val margin = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (isUseBottomSpace()) {
            val space = DisplayUtil.dp2px(mContext, 50F)
            margin.setMargins(space, space, space, space)
        }
        mDialog.setContentView(viewGroup, margin)
    }

    /**
     * 设置窗口Dialog的Gravity。
     *
     * @param gravity 对应Gravity的位置
     */
    fun setGravity(gravity: Int) {
        // Every call forces the window width to match parent and the height to wrap content. The
        // slide-from-bottom animation is applied whatever gravity is passed.
        val dialogWindow = mDialog.window!!
        val layoutParams = dialogWindow.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow.setGravity(gravity)
        dialogWindow.attributes = layoutParams
        dialogWindow.setWindowAnimations(R.style.anim_dialog_slide_from_bottom)
    }

    /**
     * 设置是否可以通过back返回按键关闭。
     *
     * @param flag true 可以通过back返回按键关闭。
     */
    fun setCancelable(flag: Boolean) {
        mDialog.setCancelable(flag)
    }

    /**
     * 设置是否可以通过点击空白处关闭弹窗。
     *
     * @param cancel true 可以通过点击空白处关闭。
     */
    fun setCanceledOnTouchOutside(cancel: Boolean) {
        mDialog.setCanceledOnTouchOutside(cancel)
    }

    /**
     * 显示弹窗。
     */
    fun show() {
        // The isShowing checks make repeated show() or dismiss() calls no-ops.
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }

    /**
     * 关闭弹窗。
     */
    fun dismiss() {
        if (mDialog.isShowing) {
            mDialog.dismiss()
        }
    }
}
