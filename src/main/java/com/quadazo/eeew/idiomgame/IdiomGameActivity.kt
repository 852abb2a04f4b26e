package com.quadazo.eeew.idiomgame

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.util.ClickBinder
import com.dramenia.washd.AwardViewModel
import com.quadazo.eeew.base.BaseVmActivity
import com.sc.battery.ysdcws.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The idiom game: the player's official rank and score, from the award view model that the game's
 * reward dialogs post through.
 */
class IdiomGameActivity : BaseVmActivity<AwardViewModel>() {

    override fun setLayoutId(): Int = R.layout.activity_idiom_game

    override fun initVM(): AwardViewModel = getViewModel()

    @SuppressLint("SetTextI18n")
    override fun startObserve() {
        mViewModel.rankResult().observe(this) {
            findViewById<TextView>(R.id.tv_official).text = it.officialName.orEmpty()
            findViewById<TextView>(R.id.tv_score).text = "积分：${it.currScore}"
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ClickBinder.bind(findViewById<ImageView>(R.id.iv_close), object : ClickBinder.Callback2 {
            override fun onClick() {
                finish()
            }
        })
    }

    override fun initData() {
        mViewModel.loadOfficialInfo(mutableMapOf())
    }
}
