package com.quadazo.eeew.feature.schedule.data.model

import java.io.Serializable

/**
 * One reminder offset of a schedule. type 1 is "no reminder"; types 2 to 8 carry minutes before
 * the event in data; type 9 is a custom value whose unit is customType (1 minutes, 2 hours, 3 days).
 */
data class ReminderItem(var type: Int, var data: Int, var customType: Int = 0) : Serializable
