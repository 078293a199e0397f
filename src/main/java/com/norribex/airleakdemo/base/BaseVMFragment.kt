package com.norribex.airleakdemo.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Builds the binding (first type argument) for each new view and gets the view model (second type
 * argument) before initUI() runs. With isShareVM() true the view model belongs to the activity, so
 * every fragment of that activity sees the same instance.
 */
abstract class BaseVMFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    protected lateinit var viewBinding: VB

    protected lateinit var viewModel: VM

    /**
     * Called each time the view has been created.
     */
    abstract fun initUI()

    open fun isShareVM(): Boolean {
        return false
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val cls = typeArgument(0) as Class<VB>
        val inflate = cls.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        viewBinding = inflate.invoke(null, inflater, container, false) as VB
        return viewBinding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val provider = if (isShareVM()) ViewModelProvider(requireActivity()) else ViewModelProvider(this)
        viewModel = provider.get(typeArgument(1) as Class<VM>)
        initUI()
    }

    private fun typeArgument(index: Int) =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[index]
}
