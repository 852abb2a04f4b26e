/*
 * Converts between clock times, dial values and durations for display, and compares another time
 * zone's current date and offset with the device's. zoneOffsetDiff and localOffsetSeconds both
 * return the current epoch seconds shifted by the raw plus daylight offset. dayDiffText subtracts
 * the two results, and secondsToHourMinute turns such values into HH:mm.
 */
package app.alarm

import android.util.Log
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.floor

object TimeUtils {
    fun floatToEndTime(float: Float, isHHmm: Boolean = false): String {
        // 720 maps to 1440 minutes, so each unit is two minutes, rounded to one decimal.
        val time = String.format(Locale.US, "%.1f", (float /720 * 1440).toDouble())

        Log.e("time select endTime",time)

        val hour = floor(time.toDouble() / 60).toInt()

        Log.e("time select endHour","${hour}")
        // With isHHmm the minute is floored to a multiple of 5: 452.3 gives 904.6 minutes, then
        // hour 15 and minute 0, returned unpadded as "15:0".
        val minute = if (isHHmm) {
            floor(time.toDouble() % 60 / 5).toInt() *5
        }else{
            floor(time.toDouble() % 60).toInt()
        }
        Log.e("time select endMinute","${minute}")
        return "${hour}:${minute}"
    }
    fun dayDiffText (zone:String):String{
        val dateDetail = Calendar.getInstance(TimeZone.getTimeZone(zone))
        // Year and day of the year in one number, so a plain comparison orders the two dates
        // across a week's or a year's end.
        val otherDay = dateDetail.get(Calendar.YEAR) * 1000 + dateDetail.get(Calendar.DAY_OF_YEAR)

        val myDay = Calendar.getInstance().let { it.get(Calendar.YEAR) * 1000 + it.get(Calendar.DAY_OF_YEAR) }

        val myOffsetSeconds = localOffsetSeconds()

        val zoneOffsetSeconds = zoneOffsetDiff(zone)

        // Whole hours between the two offsets, taken mod 24. A zone at +9h seen from +8h gives
        // 3600 seconds, so 1.
        val offsetDiff = abs(zoneOffsetSeconds - myOffsetSeconds) / 3600 %24
         // A zone on an earlier date is reported as behind, and one on a later date as ahead. On
         // the same date the sign of the offset difference decides, and equal offsets show the
         // local HH:mm.
         return if (otherDay < myDay){
            "昨天-比我们慢${offsetDiff}小时"
        }else if (otherDay == myDay)
                 if (zoneOffsetSeconds > myOffsetSeconds) {
                     "今天-比我们快${offsetDiff}小时"
                 }  else if (zoneOffsetSeconds < myOffsetSeconds) {
                     "今天-比我们慢${offsetDiff}小时"
                 }else {
                     "今天-北京时间${localOffsetSeconds().secondsToHourMinute()}"
                 }
        else {
             "明天-比我们快${offsetDiff}小时"
         }
    }

    fun timeZoneOffsetText(zone:String):String{
        val timeZone = TimeZone.getTimeZone(zone)
        val rightNow = Calendar.getInstance(timeZone)
        var offset = rightNow.timeZone.rawOffset

        if (timeZone.inDaylightTime(Date()))
            offset += timeZone.dstSavings
        // Epoch seconds plus the zone's offset, so once secondsToHourMinute drops whole days the
        // text is that zone's current clock time.
        val offsetSeconds: Int = ((rightNow.timeInMillis + offset) / 1000).toInt()

        return offsetSeconds.secondsToHourMinute()

    }
    fun angleToMinutes(degrees: Float): String {
        // A full 360 degrees is 3600, so 90 degrees gives 900.0, split into 15 and 0 as "15:0".
        val time = String.format(Locale.US, "%.1f", (degrees / 360 * 3600).toDouble())
        Log.e("time select count",time)
        val hour = floor(time.toDouble() / 60).toInt()
        Log.e("time select minute","${hour}")
        val minute = floor(time.toDouble() % 60).toInt()
        Log.e("time select secound","${minute}")
        return "${hour}:${minute}"
    }

    fun millisToDuration(toLong: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(toLong)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(toLong) - TimeUnit.HOURS.toMinutes(hours)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(toLong) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(toLong)
        )
        // Hundredths of a second. For 3725450 ms the parts are 1 h, 2 min, 5 s and 45, giving
        // "01:02:05.45".
        val milliseconds = toLong % 1000 / 10

        val time = if (hours > 0) {
            String.format("%02d:%02d:%02d.%02d",hours, minutes, seconds,milliseconds)
        } else {
            String.format("%02d:%02d.%02d", minutes, seconds,milliseconds)
        }
        return time
    }

    fun zoneOffsetDiff(zone:String):Int{
        val timeZone = TimeZone.getTimeZone(zone)
        val rightNow = Calendar.getInstance(timeZone)
        var offset = rightNow.timeZone.rawOffset

        if (timeZone.inDaylightTime(Date()))
            offset += timeZone.dstSavings
        return ((rightNow.timeInMillis + offset) / 1000).toInt()
    }

    fun localOffsetSeconds() :Int{
        val rightNow = Calendar.getInstance()
        val inDaylight = TimeZone.getDefault().inDaylightTime(Date())
        var offset = rightNow.timeZone.rawOffset

        if (inDaylight)
            offset += TimeZone.getDefault().dstSavings
        return ((rightNow.timeInMillis + offset) / 1000).toInt()

    }

    /*
    * 秒转 时分数
    * */
    fun Int.secondsToHourMinute():String{
       // Hours wrap at 24 and minutes at 60, so 90000 seconds gives "01:00".
       return String.format("%02d:%02d", this / (60 * 60) % 24, this / 60 % 60)
    }

    /*
    * 多少小时 转 角度 12h
    * */
    fun minutesToAngle12(hour: Int, minute: Int): Float {
        val minuteOfTheDay = hour * 60 + minute

        // Half the minute of the day, the inverse of floatToEndTime's scale, so 15:30 is 930
        // minutes and 465.0.
        return (minuteOfTheDay.toDouble() / 24.0 / 60.0 * 720f).toFloat()
    }

    /*
    * 时间转 角度
    * */
    fun hourMinToDegrees(hour: Int, minute: Int): Float =
        ((hour * 60 + minute) / 60.0 / 60.0 * 360).toFloat()

    /**
     * Same formula as hourMinToDegrees.
     */
    fun hourMinToDegreesCopy(hour: Int, minute: Int): Float =
        ((hour * 60 + minute) / 60.0 / 60.0 * 360).toFloat()
}
