package com.quadazo.eeew.idiomgame

import android.annotation.SuppressLint
import android.widget.TextView
import app.ui.dialog.IdiomLastPrizeDialog
import app.util.ClickBinder
import app.util.PrefsHelper
import com.quadazo.eeew.aasol.InterestIdiomsActivity
import com.quadazo.eeew.base.BaseFragment
import com.quadazo.eeew.cleanup.LiteracyChallengeActivity
import com.sc.battery.ysdcws.R
import org.jetbrains.anko.startActivity

/**
 * The idiom tab: body power, the game's start, its rules and last period's prize list, and the
 * idiom barrage and literacy challenge, which return here ("isBackFourFragment").
 */
class GameFragment : BaseFragment() {

    private var lastPrizeDialog: IdiomLastPrizeDialog? = null

    fun getLastPrizeDialog() = lastPrizeDialog

    fun setLastPrizeDialog(dialog: IdiomLastPrizeDialog?) {
        lastPrizeDialog = dialog
    }

    override fun setLayoutResId(): Int = R.layout.fragment_idiom_game

    override fun initView() {
        showBodyPower(this, PrefsHelper.getInt("BodyPower", 100))
        ClickBinder.bind(requireView().findViewById(R.id.tv_game_start), AnalyticsClickListener(this))
        ClickBinder.bind(requireView().findViewById(R.id.tv_game_rules), DialogClickListener(this))
        ClickBinder.bind(requireView().findViewById(R.id.tv_last_prize), OfflineCheckClickListener(this))
        requireView().findViewById<TextView>(R.id.tv_barrage).setOnClickListener {
            requireActivity().startActivity<InterestIdiomsActivity>()
        }
        requireView().findViewById<TextView>(R.id.tv_literacy).setOnClickListener {
            requireActivity().startActivity<LiteracyChallengeActivity>()
        }
    }

    override fun initData() {
    }

    companion object {
        @SuppressLint("SetTextI18n")
        fun showBodyPower(fragment: GameFragment, bodyPower: Int) {
            fragment.view?.findViewById<TextView>(R.id.tv_body_power)?.text = "体力：$bodyPower"
        }
    }
}
