/*
 * Runs a timed idiom fill-in challenge: each question shows four slots with one left blank, and
 * the player fills it by picking one of two option buttons. Questions arrive from the view model's
 * LiveData into questionList. The start button checks the network and the list, uses up one of
 * five daily attempts, starts a two-minute CountdownTimer and calls setupOptionViews; each answer
 * tap then goes through checkAnswer. Correct answers advance challengeIndex and show the next
 * question after a delay, or after an overlay animation at rounds 5, 10, 15 and 20. Twenty-one
 * correct answers, or the timer running out, show a dialog. resetChallenge returns the shared
 * index, flag, timer, pending job and views to the idle state, and initView calls it last so the
 * first start begins from index 0.
 */
package com.quadazo.eeew.cleanup

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.androidx.utils.PlateMmkvUtils
import com.app.dialog.ChallengeDialog
import app.ui.dialog.TimeOutDialog
import app.ui.dialog.WrongAnswerDialog
import com.app.redpacket.IdiomQuestion
import com.app.network.isInternetAvailable
import com.dramenia.washd.ChallengeHost
import com.sc.battery.ysdcws.R
import com.quadazo.eeew.base.BaseVmActivity
import app.settings.GameStore
import app.util.AdController
import app.util.ToastUtils
import app.util.DateUtil
import app.util.common.LayoutHelper
import countdown.timer.core.CountdownTimer
import countdown.timer.core.CountdownListener
import org.jetbrains.anko.backgroundResource
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 识字宝
 */
class LiteracyChallengeActivity : BaseVmActivity<ChallengeHost>() {


    /**
     * Attempts started today. resetChallenge reloads it from GameStore, after first zeroing the
     * stored count on a new day. The start button increments it and saves it back. Five minus this
     * value gives the attempts left.
     */
    private var challengedTimes: Int = 0
    /**
     * Index into questionList of the current question, which also equals the number of correct
     * answers so far. Only a correct answer advances it, from 0 up to TOTAL_ROUNDS, and
     * resetChallenge sets it back to 0.
     */
    private var challengeIndex = 0
    /**
     * True from a start tap until resetChallenge. It decides whether the reset button resets or
     * closes the screen, and whether the end of a slogan animation draws the next question.
     */
    private var isChallenging = false
    /**
     * Null until the view model first delivers a list; while it is null or empty, the start button
     * refuses to begin.
     */
    private var questionList: List<IdiomQuestion>? = null
    /**
     * Passed to every reportCount call; initView puts TOTAL_ROUNDS under the key "count".
     */
    private val countMap: MutableMap<String, Any> = mutableMapOf()
    // The next question's 2-second wait; a reset or the screen's end cancels it.
    private var nextQuestion: Job? = null


    /**
     * 2*60*1000 gives 120000 ms in total with a tick every 1000 ms. onTick shows whole seconds
     * left, so 119500 ms displays as 119, and onFinish ends the attempt through showFinishDialog.
     */
    private var timer: CountdownTimer = CountdownTimer(2*60 * 1000L, 1000,)

    /**
     * Grows the view on both axes to 1.2 and back to 1.0 within one second. Both animators run
     * together, so the view keeps its proportions throughout.
     */
    private fun playScaleAnimation(imageView: ImageView) {
        val scaleX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1.0f, 1.2f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1.0f, 1.2f, 1.0f)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.setDuration(1000)
        animatorSet.start()
    }



    /**
     * These functions and the matching instance methods below let code outside the class reach the
     * private timer, index and countMap, plus the reset and refresh steps. setChallengeIndex only
     * writes the field, so refreshProgress and refreshOptions must follow before the screen shows
     * the new index.
     */
    companion object {
        const val REWARD_INTERVAL = 5
        const val TOTAL_ROUNDS = 21
        fun getTimer(a: LiteracyChallengeActivity) = a.timer
        fun getChallengeIndex(a: LiteracyChallengeActivity) = a.challengeIndex
        fun setChallengeIndex(a: LiteracyChallengeActivity, index: Int) { a.challengeIndex = index }
        fun resetChallengeStatic(a: LiteracyChallengeActivity) = a.resetChallenge()
        fun getCountMap(a: LiteracyChallengeActivity) = a.countMap
        fun refreshProgress(a: LiteracyChallengeActivity) = a.updateProgress()
        fun refreshOptions(a: LiteracyChallengeActivity) = a.setupOptionViews()
    }
    fun getTimer() = timer
    fun getChallengeIndex() = challengeIndex
    fun setChallengeIndex(index: Int) { challengeIndex = index }
    fun resetChallengeStatic() = resetChallenge()
    fun getCountMap() = countMap
    fun refreshProgress() = updateProgress()
    fun refreshOptions() = setupOptionViews()
    override fun initVM(): ChallengeHost {

        return getViewModel()
    }

    /**
     * Stores the current time as GameStore's currentByNow, the timestamp that resetChallenge
     * compares against to detect a new day, and then reports countMap.
     */
    override fun initData() {
        GameStore.setCurrentByNow(System.currentTimeMillis())
        mViewModel.reportCount(countMap)
    }

    /**
     * Reached from the timer's onFinish. When the activity is already finishing, it skips the
     * dialog and leaves the state untouched.
     */
    private fun showFinishDialog() {
        if (isFinishing) return

        // An index below 21 means time ran out mid-challenge. For example, after 7 correct answers
        // TimeOutDialog receives 7. The dialog is built before resetChallenge zeroes the index, so
        // this order must stay.
        if (TOTAL_ROUNDS > challengeIndex) {
            TimeOutDialog(this,challengeIndex).show()
        } else {
            ChallengeDialog(this).show()
        }

        resetChallenge()
        mViewModel.reportCount(countMap)
    }

    override fun startObserve() {
        // A null emission is ignored, so the last delivered list stays in use.
        mViewModel.questionList.observe(this) { value ->
            if (value != null) {
                questionList = value
            }
        }
    }

    //检查答案
    private fun checkAnswer(selectedWord: String, isLeft:Boolean) {


            // Hiding both option buttons first keeps a second tap from checking the same question
            // twice; setupOptionViews shows them again for the next question.
            findViewById<Button>(R.id.ywtnl_vtxrilh).visibility = View.GONE
            findViewById<Button>(R.id.lhtzbn_mkrnsy_loxrjv).visibility = View.GONE

            // When questionList is null this yields null, and a selected string never equals null,
            // so the tap counts as wrong. get requires the list to hold an entry at
            // challengeIndex.
            val correctWord = if (questionList?.get(challengeIndex) != null)
                questionList?.get(challengeIndex)?.answer ?: null
            else null
            val flag = selectedWord == correctWord
            // position (1 to 4) picks the one slot that was left blank. That slot receives the
            // chosen word and the background luoz_jtibpd, which the wrong branch swaps for
            // pxlmr_zztcd_qkoqz.
            if (flag) {
                if (questionList?.get(challengeIndex)?.position == 1) {
                    findViewById<TextView>(R.id.qehb_sntzyd_unukv).text = selectedWord
                    findViewById<TextView>(R.id.qehb_sntzyd_unukv)
                        .setTextColor(resources.getColor(R.color.fymjxp_booolkw_wbsewi))

                    findViewById<TextView>(R.id.qehb_sntzyd_unukv).backgroundResource =
                        R.mipmap.luoz_jtibpd
                }

                if (questionList?.get(challengeIndex)?.position == 2) {
                    findViewById<TextView>(R.id.cogmru_ubqxg).text = selectedWord
                    findViewById<TextView>(R.id.cogmru_ubqxg)
                        .setTextColor(resources.getColor(R.color.fymjxp_booolkw_wbsewi))

                    findViewById<TextView>(R.id.cogmru_ubqxg).backgroundResource =
                        R.mipmap.luoz_jtibpd
                }

                if (questionList?.get(challengeIndex)?.position == 3) {
                    findViewById<TextView>(R.id.oetsix_hqkj).text = selectedWord
                    findViewById<TextView>(R.id.oetsix_hqkj)
                        .setTextColor(resources.getColor(R.color.fymjxp_booolkw_wbsewi))

                    findViewById<TextView>(R.id.oetsix_hqkj).backgroundResource =
                        R.mipmap.luoz_jtibpd
                }
                if (questionList?.get(challengeIndex)?.position == 4) {
                    findViewById<TextView>(R.id.famqkah_laecrl_himtvc).text = selectedWord
                    findViewById<TextView>(R.id.famqkah_laecrl_himtvc)
                        .setTextColor(resources.getColor(R.color.fymjxp_booolkw_wbsewi))

                    findViewById<TextView>(R.id.famqkah_laecrl_himtvc).backgroundResource =
                        R.mipmap.luoz_jtibpd
                }

                // The index advances before the milestone checks, so they compare against the
                // count that includes this answer: the fifth correct answer gives 5 and plays
                // slogan1.
                challengeIndex++  // 增加挑战次数


                updateProgress()

               // At a milestone the overlay plays instead of the 2-second job, and the update
               // listener added below brings up the next question once the animation ends.
               if(challengeIndex==5){
                   findViewById<LottieAnimationView>(R.id.pygb_bplks).visibility =
                       View.VISIBLE
                   findViewById<ImageView>(R.id.tgaj_ubvg_qbvrxzm).visibility = View.VISIBLE

                   findViewById<LottieAnimationView>(R.id.pygb_bplks).setImageAssetsFolder("slogan1/images")
                   findViewById<LottieAnimationView>(R.id.pygb_bplks).setAnimation("slogan1/data.json")
                   findViewById<LottieAnimationView>(R.id.pygb_bplks).playAnimation()
               }else if(challengeIndex==10){
                   findViewById<LottieAnimationView>(R.id.pygb_bplks).visibility =
                       View.VISIBLE
                   findViewById<ImageView>(R.id.tgaj_ubvg_qbvrxzm).visibility = View.VISIBLE

                   findViewById<LottieAnimationView>(R.id.pygb_bplks).setImageAssetsFolder("slogan2/images")
                   findViewById<LottieAnimationView>(R.id.pygb_bplks).setAnimation("slogan2/data.json")
                   findViewById<LottieAnimationView>(R.id.pygb_bplks).playAnimation()
               }else if(challengeIndex==15){
                   findViewById<LottieAnimationView>(R.id.pygb_bplks).visibility =
                       View.VISIBLE
                   findViewById<ImageView>(R.id.tgaj_ubvg_qbvrxzm).visibility = View.VISIBLE

                   findViewById<LottieAnimationView>(R.id.pygb_bplks).setImageAssetsFolder("slogan3/images")
                   findViewById<LottieAnimationView>(R.id.pygb_bplks).setAnimation("slogan3/data.json")
                   findViewById<LottieAnimationView>(R.id.pygb_bplks).playAnimation()
               }else if(challengeIndex==20){
                   findViewById<LottieAnimationView>(R.id.pygb_bplks).visibility =
                       View.VISIBLE
                   findViewById<ImageView>(R.id.tgaj_ubvg_qbvrxzm).visibility = View.VISIBLE

                   findViewById<LottieAnimationView>(R.id.pygb_bplks).setImageAssetsFolder("slogan4/images")
                   findViewById<LottieAnimationView>(R.id.pygb_bplks).setAnimation("slogan4/data.json")
                   findViewById<LottieAnimationView>(R.id.pygb_bplks).playAnimation()
               } else if ( challengeIndex >= TOTAL_ROUNDS
                ) {  // 判断是否达到挑战结束条件
                    // Reached on the 21st correct answer, when the index goes from 20 to 21.
                    // resetChallenge runs first, clearing isChallenging and cancelling any pending
                    // job before the success dialog appears.
                    resetChallenge()

                    ChallengeDialog(this).show()
                    mViewModel.reportCount(countMap)
                   challengeIndex = 0  // 重置当前挑战轮次数量


                    updateProgress()

                } else {

                        // The job runs on the main dispatcher so it can touch views, and it is
                        // stored in nextQuestion so resetChallenge and onDestroy can cancel it.
                        // The timer keeps counting during the 2-second wait, because only a wrong
                        // answer pauses it.
                        nextQuestion = CoroutineScope(Dispatchers.Main).launch {

                            // 2秒后执行的代码
                            delay(2000)

                            // Both side animations switch to their "do" clips before the next
                            // question is drawn.
                            findViewById<LottieAnimationView>(R.id.pqunsh_vzxq_tmkfvwz).setImageAssetsFolder("lottie/bzdb_left_do/images")
                            findViewById<LottieAnimationView>(R.id.pqunsh_vzxq_tmkfvwz).setAnimation("lottie/bzdb_left_do/data.json")
                            findViewById<LottieAnimationView>(R.id.pqunsh_vzxq_tmkfvwz).playAnimation()

                            findViewById<LottieAnimationView>(R.id.rxfc_zlxiur_lcxudp).setImageAssetsFolder("lottie/bzdb_right_do/images")
                            findViewById<LottieAnimationView>(R.id.rxfc_zlxiur_lcxudp).setAnimation("lottie/bzdb_right_do/data.json")
                            findViewById<LottieAnimationView>(R.id.rxfc_zlxiur_lcxudp).playAnimation()

                            setupOptionViews()
                        }

                    }



            // Milestone rounds (5, 10, 15, 20) rely on this listener to bring up the next
            // question: when the slogan animation's fraction reaches 1 it hides the overlay and,
            // unless the challenge was reset meanwhile, calls setupOptionViews, instead of the
            // 2-second delayed path used by other rounds.
            findViewById<LottieAnimationView>(R.id.pygb_bplks).addAnimatorUpdateListener { animator ->
                val progress = animator.getAnimatedFraction()
                Log.e("progress", progress.toString())
                 if (progress.toDouble() >= 1) {

                    findViewById<LottieAnimationView>(R.id.pygb_bplks).visibility = View.GONE
                    findViewById<ImageView>(R.id.tgaj_ubvg_qbvrxzm).visibility = View.GONE
                     if (isChallenging) setupOptionViews()
                }
            }



                // The "right" clip plays only on the side that was tapped; the first option button
                // passes isLeft as true.
                if (isLeft) {
                findViewById<LottieAnimationView>(R.id.pqunsh_vzxq_tmkfvwz).setImageAssetsFolder("lottie/bzdb_left_right/images")
                findViewById<LottieAnimationView>(R.id.pqunsh_vzxq_tmkfvwz).setAnimation("lottie/bzdb_left_right/data.json")
                findViewById<LottieAnimationView>(R.id.pqunsh_vzxq_tmkfvwz).playAnimation()
            } else {
                findViewById<LottieAnimationView>(R.id.rxfc_zlxiur_lcxudp).setImageAssetsFolder("lottie/bzdb_right_right/images")
                findViewById<LottieAnimationView>(R.id.rxfc_zlxiur_lcxudp).setAnimation("lottie/bzdb_right_right/data.json")
                findViewById<LottieAnimationView>(R.id.rxfc_zlxiur_lcxudp).playAnimation()
            }



        }


            else {

            // A wrong pick fills the blank slot the same way but with the other background.
            // challengeIndex does not advance, so the same question stays current.
            if(questionList?.get(challengeIndex)?.position == 1) {
                findViewById<TextView>(R.id.qehb_sntzyd_unukv).text = selectedWord
                findViewById<TextView>(R.id.qehb_sntzyd_unukv)
                    .setTextColor(resources.getColor(R.color.fymjxp_booolkw_wbsewi))

                findViewById<TextView>(R.id.qehb_sntzyd_unukv).backgroundResource =
                    R.mipmap.pxlmr_zztcd_qkoqz
            }

                if(questionList?.get(challengeIndex)?.position == 2) {
                    findViewById<TextView>(R.id.cogmru_ubqxg).text = selectedWord
                    findViewById<TextView>(R.id.cogmru_ubqxg)
                        .setTextColor(resources.getColor(R.color.fymjxp_booolkw_wbsewi))

                    findViewById<TextView>(R.id.cogmru_ubqxg).backgroundResource =
                        R.mipmap.pxlmr_zztcd_qkoqz
                }

                if(questionList?.get(challengeIndex)?.position == 3) {
                    findViewById<TextView>(R.id.oetsix_hqkj).text = selectedWord
                    findViewById<TextView>(R.id.oetsix_hqkj)
                        .setTextColor(resources.getColor(R.color.fymjxp_booolkw_wbsewi))

                    findViewById<TextView>(R.id.oetsix_hqkj).backgroundResource =
                        R.mipmap.pxlmr_zztcd_qkoqz
                }
                if(questionList?.get(challengeIndex)?.position == 4) {
                    findViewById<TextView>(R.id.famqkah_laecrl_himtvc).text = selectedWord
                    findViewById<TextView>(R.id.famqkah_laecrl_himtvc)
                        .setTextColor(resources.getColor(R.color.fymjxp_booolkw_wbsewi))

                    findViewById<TextView>(R.id.famqkah_laecrl_himtvc).backgroundResource =
                        R.mipmap.pxlmr_zztcd_qkoqz
                }

                // The countdown stops while the dialog is open. Within this class, only the start
                // button calls timer.start again, and getTimer exposes the timer to other code.
                timer.pause()

            if (isLeft) {

                findViewById<LottieAnimationView>(R.id.pqunsh_vzxq_tmkfvwz).setImageAssetsFolder("lottie/bzdb_left_error/images")
                findViewById<LottieAnimationView>(R.id.pqunsh_vzxq_tmkfvwz).setAnimation("lottie/bzdb_left_error/data.json")
                findViewById<LottieAnimationView>(R.id.pqunsh_vzxq_tmkfvwz).playAnimation()
            } else {
                findViewById<LottieAnimationView>(R.id.rxfc_zlxiur_lcxudp).setImageAssetsFolder("lottie/bzdb_right_error/images")
                findViewById<LottieAnimationView>(R.id.rxfc_zlxiur_lcxudp).setAnimation("lottie/bzdb_right_error/data.json")
                findViewById<LottieAnimationView>(R.id.rxfc_zlxiur_lcxudp).playAnimation()
            }


            // Null when questionList is null, in which case no dialog is built or shown.
            val wrong = if (questionList?.get(challengeIndex) != null)
                questionList?.get(challengeIndex) else null
            val wrongAnswerDialog = wrong?.let { WrongAnswerDialog(
                this, it
            )}

            // EditChallengeCallback receives this activity and the dialog it listens to.
            wrongAnswerDialog?.setOnClickListener(EditChallengeCallback(this, wrongAnswerDialog))

            // Skipped while the activity is finishing, so no dialog is attached to a closing
            // window.
            if (!isFinishing && wrongAnswerDialog != null) {
                wrongAnswerDialog.show()
            }

        }

    }


    /**
     * Draws the question at challengeIndex. It runs on start, after the 2-second job, at the end
     * of a milestone animation, and through refreshOptions.
     */
    @SuppressLint("SetTextI18n")
    private fun setupOptionViews() {
        // 显示倒计时 TextView
        findViewById<TextView>(R.id.xaqo_spldn_hovex).visibility = View.VISIBLE
        // 隐藏开始按钮
        findViewById<ImageView>(R.id.xlpzjgk_pcer_grty).visibility = View.GONE

        // 显示选项区域
        findViewById<ConstraintLayout>(R.id.qxukrc_lwwfj).visibility = View.VISIBLE
        findViewById<Button>(R.id.ywtnl_vtxrilh).visibility = View.VISIBLE
        findViewById<Button>(R.id.lhtzbn_mkrnsy_loxrjv).visibility = View.VISIBLE

        // 隐藏挑战按钮区域
        findViewById<LinearLayout>(R.id.xzgnxy_cauehsu).visibility = View.GONE

        // 设置成语词块
        findViewById<TextView>(R.id.qehb_sntzyd_unukv).text = ""
        // All four slots are cleared and recoloured first, so the previous question's filled word
        // and answer colour do not carry over.
        findViewById<TextView>(R.id.cogmru_ubqxg).text = ""
        findViewById<TextView>(R.id.oetsix_hqkj).text = ""
        findViewById<TextView>(R.id.famqkah_laecrl_himtvc).text = ""


        findViewById<TextView>(R.id.qehb_sntzyd_unukv)
            .setTextColor(resources.getColor(R.color.ebbeu_vlup))
        findViewById<TextView>(R.id.cogmru_ubqxg)
            .setTextColor(resources.getColor(R.color.ebbeu_vlup))
        findViewById<TextView>(R.id.oetsix_hqkj)
            .setTextColor(resources.getColor(R.color.ebbeu_vlup))
        findViewById<TextView>(R.id.famqkah_laecrl_himtvc)
            .setTextColor(resources.getColor(R.color.ebbeu_vlup))
        // With no list yet, only the visibility changes apply and all slots stay empty.
        if (questionList != null) {
            // 答案位置随机
            val correctWord = if (questionList?.get(challengeIndex) != null)
                questionList?.get(challengeIndex)?.answer else null
            val incorrectWord = if (questionList?.get(challengeIndex) != null)
                questionList?.get(challengeIndex)?.error else null


            // The slot whose number equals position stays empty with the zwgkej_zxvqbxu_cakn
            // background, and the others show idiom entries 0 to 3. For example, with position 3
            // the slots 1, 2 and 4 show entries 0, 1 and 3. The idiom needs four entries.
            if( questionList?.get(challengeIndex)?.position==1){
                findViewById<TextView>(R.id.qehb_sntzyd_unukv).backgroundResource = R.mipmap.zwgkej_zxvqbxu_cakn

            }else{
                findViewById<TextView>(R.id.qehb_sntzyd_unukv).text = questionList?.get(challengeIndex)?.idiom?.get(0)

                findViewById<TextView>(R.id.qehb_sntzyd_unukv).backgroundResource = R.mipmap.bdrnyu_zzmefo
            }
            if( questionList?.get(challengeIndex)?.position==2){
                findViewById<TextView>(R.id.cogmru_ubqxg).backgroundResource = R.mipmap.zwgkej_zxvqbxu_cakn

            }else{
                findViewById<TextView>(R.id.cogmru_ubqxg).text = questionList?.get(challengeIndex)?.idiom?.get(1)

                findViewById<TextView>(R.id.cogmru_ubqxg).backgroundResource = R.mipmap.bdrnyu_zzmefo


            }

            if(
                     questionList?.get(challengeIndex)?.position==3
                ){
                findViewById<TextView>(R.id.oetsix_hqkj).backgroundResource = R.mipmap.zwgkej_zxvqbxu_cakn

            }else{
                findViewById<TextView>(R.id.oetsix_hqkj).text = questionList?.get(challengeIndex)?.idiom?.get(2)

                findViewById<TextView>(R.id.oetsix_hqkj).backgroundResource = R.mipmap.bdrnyu_zzmefo



            }

            if(

                     questionList?.get(challengeIndex)?.position==4
                ){
                findViewById<TextView>(R.id.famqkah_laecrl_himtvc).backgroundResource = R.mipmap.zwgkej_zxvqbxu_cakn

            }else{
                findViewById<TextView>(R.id.famqkah_laecrl_himtvc).text = questionList?.get(challengeIndex)?.idiom?.get(3)

                findViewById<TextView>(R.id.famqkah_laecrl_himtvc).backgroundResource = R.mipmap.bdrnyu_zzmefo



            }

            // Five of the ten values are even, so the correct word lands on the left button half
            // the time: a roll of 4 puts it on the left, a roll of 7 on the right. checkAnswer
            // compares button text, so either placement works.
            val rand = (1..10).random()

            Log.e("Math.random",rand.toString())
            if (rand % 2 == 0) {
                findViewById<Button>(R.id.ywtnl_vtxrilh).text = correctWord
                findViewById<Button>(R.id.lhtzbn_mkrnsy_loxrjv).text = incorrectWord
            } else {
                findViewById<Button>(R.id.ywtnl_vtxrilh).text = incorrectWord
                findViewById<Button>(R.id.lhtzbn_mkrnsy_loxrjv).text = correctWord
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun updateProgress() {
        // Shows, for example, "3 /21", and keeps the bar's max and progress on the same scale.
        findViewById<TextView>(R.id.eiesr_wfnfuly_qxgcg).text = "$challengeIndex /$TOTAL_ROUNDS"
        // 更新ProgressBar
        findViewById<ProgressBar>(R.id.hgekmzy_gsqp).max = TOTAL_ROUNDS
        findViewById<ProgressBar>(R.id.hgekmzy_gsqp).progress = challengeIndex
    }

    /**
     * Returns the screen to its idle state and recomputes today's remaining attempts.
     */
    @SuppressLint("SetTextI18n")
    private fun resetChallenge() {

            // Clearing the flag first stops a slogan animation that is still running from drawing
            // a question after the reset; the pending 2-second job is cancelled as well.
            isChallenging = false
            nextQuestion?.cancel()

        challengeIndex = 0  // 重置当前挑战轮次数量
        updateProgress()

            timer.reset()

        //将GameStore.currentByNow 和今日当前时间进行对比
        if (DateUtil.isDifferentDay(GameStore.getCurrentByNow(), System.currentTimeMillis())) {
            // Within this class only initData sets currentByNow, so the stored count is zeroed
            // when that time falls on a different day from now.
            GameStore.setChallengeTimes(0)
        }
            challengedTimes = GameStore.getChallengeTimes()
            // 显示开始按钮
            findViewById<TextView>(R.id.xaqo_spldn_hovex).visibility = View.GONE
            findViewById<ImageView>(R.id.xlpzjgk_pcer_grty).visibility = View.VISIBLE

            // 隐藏选项区域
            findViewById<ConstraintLayout>(R.id.qxukrc_lwwfj).visibility = View.GONE
            findViewById<Button>(R.id.ywtnl_vtxrilh).visibility = View.GONE
            findViewById<Button>(R.id.lhtzbn_mkrnsy_loxrjv).visibility = View.GONE


            // 显示挑战按钮区域
            findViewById<LinearLayout>(R.id.xzgnxy_cauehsu).visibility = View.VISIBLE
            // 更新挑战次数
            val leftTimes: Int = 5 - challengedTimes

            // For example, 3 attempts used leaves 2 and shows the message. At 5 or more, leftTimes
            // is zero or negative, so the message is hidden.
            if (leftTimes > 0) {
                findViewById<TextView>(R.id.yfzxz_tnhv_rufrj).text = "今日还剩$leftTimes 次挑战机会"
                findViewById<TextView>(R.id.yfzxz_tnhv_rufrj).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.yfzxz_tnhv_rufrj).visibility = View.GONE
            }

            // The start handler does not check the remaining count itself; the limit is held here
            // by disabling the start view.
            findViewById<TextView>(R.id.qqbw_qmyuqs).isEnabled = leftTimes > 0

    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer and the next question's wait are stopped on destroy so onTick, onFinish and
        // the wait no longer reach views or show dialogs for a destroyed activity.
        timer.stop()
        nextQuestion?.cancel()
    }

    override fun initView(savedInstanceState: Bundle?) {

        PlateMmkvUtils.set("isBackFourFragment",true)

        LayoutHelper.bindLayout(this,findViewById<RelativeLayout>(R.id.vqkjfne_czngol_qgtxctg))


        updateProgress()
        // Set before any reportCount call that initView's listeners can trigger.
        countMap["count"] = TOTAL_ROUNDS



        timer.setListener(object : CountdownListener {
            override fun onTick(millisUntilFinished: Long) {
                // Guards the countdown text in case the view lookup returns null.
                if(findViewById<TextView>(R.id.xaqo_spldn_hovex)!=null) {
                    findViewById<TextView>(R.id.xaqo_spldn_hovex).text =
                        (millisUntilFinished / 1000).toString()
                    findViewById<TextView>(R.id.xaqo_spldn_hovex).invalidate()
                }
            }

            // Fires when the two minutes run out with the challenge unfinished.
            override fun onFinish() {
                showFinishDialog()
            }

            override fun onCancel() {
            }
        })



        //重置按钮
        AdController.instance.bind(
            findViewById<ImageView>(R.id.hfuvknq_enelao),
            object : AdController.OnAdConfirmListener {
                // During a challenge this resets the state and reports; otherwise it closes the
                // screen.
                override fun onConfirm() {



                    if(isChallenging) {
                        resetChallenge()
                        mViewModel.reportCount(countMap)
                    }else{
                        finish()
                    }
                }
            })

        // 开始挑战按钮
        AdController.instance.bind(
            findViewById<TextView>(R.id.qqbw_qmyuqs),
            object : AdController.OnAdConfirmListener {
                override fun onConfirm() {
                    // Both failures show the same network message and leave the state unchanged,
                    // so no attempt is used up.
                    if (!isInternetAvailable()) {
                        ToastUtils.show("网络连接异常，请检查网络连接状态！")
                        return
                    }

                    if (questionList.isNullOrEmpty()) {
                        // 显示错误提示
                        ToastUtils.show("网络连接异常，请检查网络连接状态！")

                        return
                    }
                    // The attempt is counted and saved before the timer starts. challengeIndex is
                    // already 0 from resetChallenge, so the first question drawn is entry 0.
                    isChallenging = true

                    challengedTimes++
                    GameStore.setChallengeTimes(challengedTimes)

                    timer.start()
                    setupOptionViews()


                }
            })



        AdController.instance.bind(
            findViewById<Button>(R.id.ywtnl_vtxrilh),
            object : AdController.OnAdConfirmListener {
                override fun onConfirm() {
                    // The button's own text is the selected word, matching how setupOptionViews
                    // placed the answer and the distractor.
                    checkAnswer(findViewById<Button>(R.id.ywtnl_vtxrilh).text.toString(),true)
                }
            })



        AdController.instance.bind(
            findViewById<Button>(R.id.lhtzbn_mkrnsy_loxrjv),
            object : AdController.OnAdConfirmListener {
                override fun onConfirm() {
                    checkAnswer(findViewById<Button>(R.id.lhtzbn_mkrnsy_loxrjv).text.toString(),false)
                }
            })




        // Runs after all listeners are bound, putting the screen into its idle state and loading
        // today's attempt count.
        resetChallenge()

    }
    override fun setLayoutId(): Int {
        return  R.layout.activity_become_literate_treasure
    }

}
