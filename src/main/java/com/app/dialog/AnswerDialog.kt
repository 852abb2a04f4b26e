package com.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ClickBinder
import com.app.api.ApiClientConfig
import com.app.redpacket.ChoiceItem
import com.sc.battery.ysdcws.R
import com.ui.adapter.AnswerChoiceAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The answer dialog over the roulette wheel: an idiom of the treasure list with its blank slot and
 * the two words to fill it; giving up plays a reward ad, then shows the wheel (see
 * GiveUpClickListener).
 */
class AnswerDialog(val wheelDialog: Dialog, val homeFragment: Fragment) : RouletteBaseDialog() {

    val hostContext: FragmentActivity get() = requireActivity()
    val adapter = AnswerChoiceAdapter()

    override fun getLayoutId(): Int {
        return R.layout.dialog_roulette_wheel_answer
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        ClickBinder.bind(view.findViewById<TextView>(R.id.tv_give_up), GiveUpClickListener(this))
        view.findViewById<RecyclerView>(R.id.rv_idiom).apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = this@AnswerDialog.adapter
        }
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val question = ApiClientConfig(1).getService().getIdiomTreasure(mutableMapOf()).data?.firstOrNull() ?: return@launch
                // Slot n (1 to 4) is the blank when it equals position, as in the literacy challenge.
                adapter.setList(question.idiom?.mapIndexed { i, word -> ChoiceItem(word, i + 1 == question.position) })
                // 答案位置随机
                listOf(question.answer, question.error).shuffled().zip(listOf(R.id.tv_choice_left, R.id.tv_choice_right)).forEach { (word, id) ->
                    view.findViewById<TextView>(id).text = word
                    view.findViewById<TextView>(id).setOnClickListener {
                        if (word == question.answer) adapter.setRight(word) else adapter.setWrong(word)
                    }
                }
            } catch (e: Exception) {
                // request and view errors are ignored
            }
        }
    }
}
