/*
 * Gives activities a typed view model, which initVM creates and startObserve observes before the
 * base activity setup runs.
 */
package com.quadazo.eeew.base

import android.os.Bundle
import com.calbebex.washd.redpacket.WalletViewModel

/**
 * BaseViewModelActivity
 */
abstract class BaseVmActivity<VM : WalletViewModel> : BaseActivity() {
    lateinit var mViewModel: VM

    /**
     * 初始化 ViewModel
     */
    abstract fun initVM(): VM

    /**
     * 開始觀察
     */
    abstract fun startObserve()

    override fun initActivity(savedInstanceState: Bundle?) {
        mViewModel = initVM()
        startObserve()
        // This runs last so that base setup can already use mViewModel and its observers.
        super.initActivity(savedInstanceState)
    }
}
