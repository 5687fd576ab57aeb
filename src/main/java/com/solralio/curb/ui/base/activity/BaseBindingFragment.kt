package com.solralio.curb.ui.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KClass

/**
 * Fragment whose view comes from a generated view binding: the binding class's static inflate
 * creates the view, and initViews runs once the view exists.
 */
abstract class BaseBindingFragment<B : ViewBinding> : Fragment() {

    private var _binding: B? = null

    /**
     * Valid between onCreateView and onDestroyView.
     */
    protected val binding: B
        get() = _binding!!

    abstract fun getBindingClass(): KClass<B>

    protected open fun initViews() {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = getBindingClass().java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        )
        val viewBinding = inflate.invoke(null, inflater, container, false) as B
        _binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
