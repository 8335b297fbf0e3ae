/*
 * Gives subclasses a typed binding inflated from their layout id, and forwards loading calls to
 * the host activity.
 */
package com.zaldedex.trttelevizyon.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Inflates getFragmentLayout() through data binding. binding is kept after onDestroyView, so it
 * may still be read there. Loading goes through the host BaseActivity's overlay.
 */
abstract class BaseFragment<B : ViewDataBinding> : Fragment() {

    /**
     * Reading it before onCreateView throws, as with any lateinit property that has not been set.
     */
    lateinit var binding: B

    abstract fun getFragmentLayout(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getFragmentLayout(), container, false)
        return binding.root
    }

    /**
     * Does nothing when the fragment is detached or its host is not a BaseActivity.
     */
    fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
    }

    fun hideLoading() {
        (activity as? BaseActivity)?.hideLoading()
    }
}
