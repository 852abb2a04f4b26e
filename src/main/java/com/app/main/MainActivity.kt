package com.app.main

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.sc.battery.ysdcws.R

/**
 * The home screen: a row of tabs at the bottom, each showing one of the app's main screens.
 * Started by the splash, by the shortcut (extra "cut_app_clear") and by a reminder (extra
 * "open_tab": the tab to show).
 */
open class MainActivity : AppCompatActivity() {

    /** The tabs, by title, each with the screen it shows. */
    protected open val tabs: List<Pair<String, () -> Fragment>> = listOf(
        "AI照片" to { com.quadazo.eeew.home.HomeFragment() },
        "日程" to { com.quadazo.eeew.pjsha.pancm.dretag.ScheduleTabFragment() },
        "工具" to { com.quadazo.eeew.pjsha.nbbcjdk.ToolsFragment() },
        "成语" to { com.quadazo.eeew.idiomgame.GameFragment() },
    )

    private val fragments = mutableMapOf<Int, Fragment>()
    var currentTab = -1
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val bar = findViewById<LinearLayout>(R.id.main_tabs)
        tabs.forEachIndexed { index, (title, _) ->
            bar.addView(TextView(this).apply {
                text = title
                gravity = Gravity.CENTER
                setOnClickListener { selectTab(index) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        selectTab(intent.getIntExtra("open_tab", 0))
        // The home-screen shortcut ("cut_app_clear") goes straight to the cleanup screen.
        if (intent.hasExtra("cut_app_clear")) startActivity(android.content.Intent(this, com.quadazo.eeew.cleanup.RubbishFinishActivity::class.java))
    }

    fun selectTab(index: Int) {
        if (index !in tabs.indices || index == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        fragments[currentTab]?.let { transaction.hide(it) }
        val fragment = fragments[index]
        if (fragment == null) {
            transaction.add(R.id.main_container, tabs[index].second().also { fragments[index] = it })
        } else {
            transaction.show(fragment)
        }
        transaction.commitNowAllowingStateLoss()
        currentTab = index
        val bar = findViewById<LinearLayout>(R.id.main_tabs)
        for (i in 0 until bar.childCount) {
            (bar.getChildAt(i) as TextView).setTextColor(if (i == index) Color.parseColor("#2EA05A") else Color.parseColor("#666666"))
        }
    }
}
