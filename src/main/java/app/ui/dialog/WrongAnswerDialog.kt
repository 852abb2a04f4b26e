/*
 * Shows the result of a wrong idiom answer by filling five text views from the IdiomQuestion, then
 * passing taps on two icons through AdController.bindClick to the listener. A null listener makes
 * both taps do nothing, so it should be set before the dialog is used.
 */
package app.ui.dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import app.util.AdController
import com.app.redpacket.IdiomQuestion
import com.sc.battery.ysdcws.R

class WrongAnswerDialog(
    val activity: Activity,
    val idiomTreasureData: IdiomQuestion
) : BaseDialog(activity, R.layout.dialog_wrong_answer) {

    interface DialogListener {
        fun onConfirm()
        fun onCancel()
    }

    var listener: DialogListener? = null

    override fun initViews() {
        // 填充成语题目的内容
        findViewById<TextView>(R.id.zzvkh_wrlp).text = idiomTreasureData.idiom?.get(0)
        findViewById<TextView>(R.id.syrgro_lbge).text = idiomTreasureData.idiom?.get(1)
        findViewById<TextView>(R.id.rzxmjlh_cpzm_owxdoy).text = idiomTreasureData.idiom?.get(2)
        findViewById<TextView>(R.id.cyon_luqvka_zpcynuq).text = idiomTreasureData.idiom?.get(3)
        findViewById<TextView>(R.id.ztgsgrk_vvyglx).text = idiomTreasureData.paraphrase

        // 两个图标分别把点击转给监听器的取消和确认
        AdController.instance.bindClick(
            findViewById<ImageView>(R.id.ffrpkt_yaup),
            object : AdController.ConfirmListener {
                // This icon's confirm callback is deliberately mapped to the listener's cancel.
                override fun onConfirm() {
                    listener?.onCancel()
                }
            }
        )

        AdController.instance.bindClick(
            findViewById<ImageView>(R.id.vlbgpr_uaxqtx_xqgrmq),
            object : AdController.ConfirmListener {
                override fun onConfirm() {
                    listener?.onConfirm()
                }
            }
        )

    }


    override fun getHeaderView(): Void? = null

    override fun getFooterView(): Void? = null

    override fun getDimAmount(): Float = 1f

    /**
     * Same as assigning listener directly; a second call replaces the first.
     */
    fun setOnClickListener(onClickListen: DialogListener){
        listener = onClickListen
    }

}
