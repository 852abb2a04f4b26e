package com.quadazo.eeew.idiomgame

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.ui.dialog.RedPacketQuitDialog
import app.ui.dialog.RewardDialog
import app.ui.dialog.WrongAnswerDialog
import app.util.AdController
import app.util.ClickBinder
import app.util.ConfigReader
import com.app.redpacket.BusEvent
import com.app.redpacket.IdiomQuestion
import com.app.redpacket.OfficialInfo
import com.dramenia.washd.AwardViewModel
import com.quadazo.eeew.base.BaseVmActivity
import com.sc.battery.ysdcws.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The idiom game: the player's official rank and score, from the award view model that the game's
 * reward dialogs post through.
 */
class IdiomGameActivity : BaseVmActivity<AwardViewModel>() {

    /** Levels still to pass before the next official rank, shown by the quit dialog. */
    private var round = 0
    private var questionList: List<IdiomQuestion>? = null
    private var challengeIndex = 0
    /** Kept here: the level list's rank observer clears officialInfo on the shared value. */
    private var officialInfos: List<OfficialInfo>? = null

    override fun setLayoutId(): Int = R.layout.activity_idiom_game

    override fun initVM(): AwardViewModel = getViewModel()

    @SuppressLint("SetTextI18n")
    override fun startObserve() {
        mViewModel.rankResult().observe(this) {
            findViewById<TextView>(R.id.tv_official).text = it.officialName.orEmpty()
            findViewById<TextView>(R.id.tv_score).text = "积分：${it.currScore}"
            round = it.lastUpScore - it.currScore
            officialInfos = it.officialInfo
        }
        mViewModel.idiomList.observe(this) {
            questionList = it
            challengeIndex = 0
            setupOptionViews()
        }
    }

    /** The idiom with its blank, and the answer and the error word in random order. */
    private fun setupOptionViews() {
        val question = questionList?.getOrNull(challengeIndex) ?: return
        findViewById<TextView>(R.id.tv_idiom).text =
            question.idiom?.mapIndexed { i, word -> if (i == question.position - 1) "_" else word }?.joinToString("")
        val words = listOf(question.answer, question.error).shuffled()
        findViewById<Button>(R.id.btn_answer_left).text = words[0]
        findViewById<Button>(R.id.btn_answer_right).text = words[1]
    }

    /** The next question; past the end of the list the next list is loaded. */
    private fun nextQuestion() {
        challengeIndex++
        if (challengeIndex >= (questionList?.size ?: 0)) mViewModel.loadLibraryIdiom(mutableMapOf()) else setupOptionViews()
    }

    /** A right answer scores one and offers its reward ad; a wrong one shows the idiom, then the next. */
    private fun checkAnswer(selectedWord: String) {
        val question = questionList?.getOrNull(challengeIndex) ?: return
        if (selectedWord == question.answer) {
            ConfigReader.putInt("Idioms_score", ConfigReader.getInt("Idioms_score", 0) + 1)
            nextQuestion()
            com.app.dialog.RewardDialog(this, 3, null, null).show()
        } else {
            val wrongAnswerDialog = WrongAnswerDialog(this, question)
            wrongAnswerDialog.setOnClickListener(object : WrongAnswerDialog.DialogListener {
                override fun onConfirm() {
                    wrongAnswerDialog.dismiss()
                    nextQuestion()
                }

                override fun onCancel() = onConfirm()
            })
            wrongAnswerDialog.show()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ClickBinder.bind(findViewById<ImageView>(R.id.iv_close), object : ClickBinder.ClickCallback {
            override fun onClick() {
                RedPacketQuitDialog(this@IdiomGameActivity, round).apply {
                    quitListener = object : RedPacketQuitDialog.QuitListener { override fun onQuit() = finish() }
                }.show()
            }
        })
        for (id in listOf(R.id.btn_answer_left, R.id.btn_answer_right)) {
            AdController.instance.bind(findViewById<Button>(id), object : AdController.OnAdConfirmListener {
                override fun onConfirm() = checkAnswer(findViewById<Button>(id).text.toString())
            })
        }
        AdController.instance.bind(findViewById<TextView>(R.id.tv_reward_list), object : AdController.OnAdConfirmListener {
            override fun onConfirm() = RewardDialog(this@IdiomGameActivity, officialInfos).show()
        })
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        mViewModel.loadOfficialInfo(mutableMapOf())
        mViewModel.loadLibraryIdiom(mutableMapOf())
    }

    /** A paid reward (a right answer's, or a claimed rank reward) moves the rank: it is loaded again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BusEvent) {
        if (event.message == "updateCoin") mViewModel.loadOfficialInfo(mutableMapOf())
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
