package com.quadazo.eeew.pjsha.pancm.dretag

import app.util.ClickBinder
import com.quadazo.eeew.base.BaseFragment
import com.sc.battery.ysdcws.R

/**
 * The main screen's schedule tab (the tab a reminder's notification opens): its tile opens the
 * schedule list.
 */
class ScheduleTabFragment : BaseFragment() {

    override fun setLayoutResId(): Int = R.layout.fragment_schedule_tab

    override fun initView() {
        ClickBinder.bind(requireView().findViewById(R.id.schedule_tab_open), object : ClickBinder.ClickCallback {
            override fun onClick() {
                ScheduleActivity.start(requireActivity())
            }
        })
    }

    override fun initData() {
    }
}
