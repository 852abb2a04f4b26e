package com.dramenia.washd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.redpacket.HundredRedPacketAward
import com.app.redpacket.HundredRedPacketProfitRecord
import com.app.redpacket.HundredRedPacketSign
import com.app.redpacket.HundredRedPacketTask
import com.calbebex.washd.redpacket.WalletViewModel
import com.dramenia.tasks.GetTaskCompleteBlock
import com.dramenia.tasks.GetTaskListBlock
import com.mobile.data.TaskRepository

/**
 * The red-packet task screen's data: each call runs its loader on viewModelScope, and the loader
 * publishes a successful result to the matching LiveData.
 */
class TaskViewModel(val repository: TaskRepository) : WalletViewModel() {
    val taskListLiveData: LiveData<List<HundredRedPacketTask>> = MutableLiveData()
    val taskCompleteLiveData: LiveData<HundredRedPacketTask> = MutableLiveData()
    val checkInLiveData: LiveData<List<HundredRedPacketSign>> = MutableLiveData()
    val profitRecordLiveData: LiveData<List<HundredRedPacketProfitRecord>> = MutableLiveData()
    val _awardLiveData: LiveData<HundredRedPacketAward> = MutableLiveData()

    fun getTaskList() = launchUI { GetTaskListBlock(this@TaskViewModel)() }

    fun getTaskComplete(map: MutableMap<String, Any>) = launchUI { GetTaskCompleteBlock(this@TaskViewModel, map)() }

    fun getRedPacketCheckIn(type: Int) = launchUI { CheckInRedPacketCoroutine(this@TaskViewModel, type)() }

    fun getRedPacketProfitRecord(map: MutableMap<String, Any>) = launchUI { ProfitRecordCoroutine(this@TaskViewModel, map)() }

    fun getTaskAward(map: MutableMap<String, Any>) = launchUI { TaskAwardLoader(this@TaskViewModel, map)() }

    companion object {
        @JvmStatic
        fun provideRepository(viewModel: TaskViewModel): TaskRepository = viewModel.repository
    }
}
