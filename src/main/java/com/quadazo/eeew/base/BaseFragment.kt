package com.quadazo.eeew.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * BaseFragment: inflates setLayoutResId(); initView and initData run once for each view built, the
 * first time the fragment is resumed after it.
 */
abstract class BaseFragment : Fragment() {
    private var isFirstVisible = true

    abstract fun setLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(setLayoutResId(), container, false)
    }

    override fun onResume() {
        if (isFirstVisible) {
            isFirstVisible = false
            onFragmentFirstVisible()
        }
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isFirstVisible = true
    }

    open fun onFragmentFirstVisible() {
        initView()
        initData()
    }
}
