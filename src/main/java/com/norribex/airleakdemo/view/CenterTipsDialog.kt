/*
 * Reuses the bottom-dialog base to show a centered message with an optional title, a close icon
 * and one confirm button. initView() moves the window to the centre right after the base anchors
 * it to the bottom. showTips() fills the views and then shows the dialog.
 */
package com.norribex.airleakdemo.view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norribex.airleakdemo.databinding.LayoutCenterTipsDialogBinding

class CenterTipsDialog(context: Context) : BaseBottomDialog(context) {

    // Assigned from getContentView() during the base class constructor
    private var viewBinding: LayoutCenterTipsDialogBinding? = null

    override fun initView(contentView: View) {
        setGravity(Gravity.CENTER)
    }

    override fun getContentView(parent: ViewGroup): View {
        // Inflated with attachToRoot true, so the content is added to the base layout's ViewGroup;
        // binding.root is returned to the base class.
        val binding = LayoutCenterTipsDialogBinding.inflate(LayoutInflater.from(parent.context), parent, true)
        viewBinding = binding
        return binding.root
    }

    fun showTips(title: String, content: String, confirmText: String, confirmCallback: () -> Unit) {
        // An empty or null title hides the title view instead of leaving blank space.
        if (!TextUtils.isEmpty(title)) {
            viewBinding?.tvTitle?.text = title
            viewBinding?.tvTitle?.visibility = View.VISIBLE
        } else {
            viewBinding?.tvTitle?.visibility = View.GONE
        }
        viewBinding?.tvTips?.text = content
        viewBinding?.tvConfirm?.text = confirmText

        viewBinding?.ivClose?.setOnClickListener {
            dismiss()
        }
        // Confirm closes the dialog before running the callback, while the close icon only
        // dismisses.
        viewBinding?.tvConfirm?.setOnClickListener {
            dismiss()
            confirmCallback()
        }

        show()
    }

    /**
     * Returns the same value as the base default, so the 50dp margins still surround the content.
     */
    override fun isUseBottomSpace(): Boolean {
        return true
    }

}
