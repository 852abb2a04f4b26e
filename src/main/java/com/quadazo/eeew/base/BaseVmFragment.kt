/*
 * Gives fragments the same pattern, but the view model is created and observed in
 * onFragmentFirstVisible rather than at creation.
 */
package com.quadazo.eeew.base

import com.calbebex.washd.redpacket.WalletViewModel

/**
 * BaseViewModelFragment
 */
abstract class BaseVmFragment<VM : WalletViewModel> : BaseFragment() {
    /**
     * This is unset until onFragmentFirstVisible runs, and reading it earlier throws.
     */
    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onFragmentFirstVisible() {
        mViewModel = initVM()
        startObserve()
        super.onFragmentFirstVisible()
    }
}
