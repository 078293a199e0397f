package com.norribex.airleakdemo.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import com.norribex.airleakdemo.databinding.BaseLayoutBinding
import java.lang.reflect.ParameterizedType

/**
 * Puts the subclass's binding (its first type argument) under the action bar of base_layout. The
 * bar shows the centre title, a back button and, when inflateRightMenu() returns a menu id, that
 * menu on the right.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    protected lateinit var viewBinding: VB

    private lateinit var baseBinding: BaseLayoutBinding

    /**
     * @return a menu resource for the right side of the bar, or 0 for none.
     */
    abstract fun inflateRightMenu(): Int

    abstract fun onMenuClick(menuItem: MenuItem)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseBinding = BaseLayoutBinding.inflate(layoutInflater)
        viewBinding = createBinding(baseBinding.baseContentView)
        setContentView(baseBinding.root)

        val toolbar = baseBinding.toolbar
        toolbar.tvBack.setOnClickListener { onBackPressed() }
        val menuRes = inflateRightMenu()
        if (menuRes != 0) {
            toolbar.toolbar.inflateMenu(menuRes)
            toolbar.toolbar.setOnMenuItemClickListener {
                onMenuClick(it)
                true
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun createBinding(parent: ViewGroup): VB {
        val type = javaClass.genericSuperclass as ParameterizedType
        val cls = type.actualTypeArguments[0] as Class<VB>
        val inflate = cls.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        return inflate.invoke(null, layoutInflater, parent, true) as VB
    }

    fun setCenterTitle(@StringRes title: Int) {
        baseBinding.toolbar.tvCenterTitle.setText(title)
    }

    fun setCenterTitle(title: String) {
        baseBinding.toolbar.tvCenterTitle.text = title
    }

    fun showSnackBar(@StringRes text: Int) {
        Snackbar.make(viewBinding.root, text, Snackbar.LENGTH_SHORT).show()
    }
}
