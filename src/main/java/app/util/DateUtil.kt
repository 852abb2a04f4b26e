/*
 * Provides date and time helpers built on java.util.Calendar and SimpleDateFormat, using the
 * device's default time zone and locale. Each call builds its own Calendar or formatter, and the
 * object holds only a constant, so calls share no state and need no order. Dates move between Date
 * values, epoch milliseconds and integers or strings in patterns such as yyyyMMdd. formatDate,
 * formatDateWith and parseDate are the conversion points that many other members pass through. The
 * day-list methods return yyyy-MM-dd strings from the latest day down, and the last group checks
 * strict y-M-d H:m text.
 */
package app.util

import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

object DateUtil {
    /**
     * Pattern formatDate and dateAsInt fall back to; for example, an Int such as 20240305 keeps
     * year, month and day in one number.
     */
    const val DEFAULT_DATE_FORMAT = "yyyyMMdd"

    /**
     * The date argument is a 1-based month in the current year. For the current month this defers
     * to datesUpToToday; otherwise it lists every day from the month's last day down to day 1, so
     * a 30-day month yields 30 strings, the first ending in 30.
     */
    fun datesOfMonth(date: Int): List<String> {
        val result = mutableListOf<String>()
        val c = Calendar.getInstance()
        if (date == c.get(Calendar.MONTH) + 1) {
            return datesUpToToday()
        }
        // GregorianCalendar months are 0-based, hence date - 1; getActualMaximum then gives 28 to
        // 31 for that month and year.
        val currentMonth = GregorianCalendar(c.get(Calendar.YEAR), date - 1, 1)
        var day = currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH)
        var date1: String
        while (day >= 1) {
            c.set(currentMonth.get(Calendar.YEAR), currentMonth.get(Calendar.MONTH), day)
            // Rebuilding from year, month and day drops the time of day that c carried from
            // Calendar.getInstance, so each formatted value is that day at midnight.
            val calendar2 = GregorianCalendar(
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)
            )
            date1 = formatDate(calendar2.time, "yyyy-MM-dd")
            day--
            result.add(date1)
        }
        return result
    }

    /**
     * startDate is an inclusive lower bound on the day of month; a startDate above the month's
     * last day leaves the loop unentered and returns an empty list.
     */
    fun datesOfMonthFrom(date: Int, startDate: Int): List<String> {
        val result = mutableListOf<String>()
        val c = Calendar.getInstance()
        // The current month runs from today down to startDate.
        if (date == c.get(Calendar.MONTH) + 1) {
            // takeLast(2) reads the dd part of a yyyy-MM-dd string, so on day 10 with startDate 8
            // this keeps days 10, 9 and 8.
            return this.datesUpToToday().filter { it.takeLast(2).toInt() >= startDate }
        }
        val currentMonth = GregorianCalendar(c.get(Calendar.YEAR), date - 1, 1)
        var day = currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH)
        var date1: String
        while (day >= startDate) {
            c.set(currentMonth.get(Calendar.YEAR), currentMonth.get(Calendar.MONTH), day)
            val calendar2 = GregorianCalendar(
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)
            )
            date1 = formatDate(calendar2.time, "yyyy-MM-dd")
            day--
            result.add(date1)
        }
        return result
    }

    /**
     * Walks from today's day of month down to 1, so on day 3 the result holds day 3, then 2, then
     * 1 of the current month.
     */
    fun datesUpToToday(): List<String> {
        val result = mutableListOf<String>()
        val c = Calendar.getInstance()
        var day = c.get(Calendar.DAY_OF_MONTH)
        var date1: String
        while (day >= 1) {
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day)
            val calendar2 = GregorianCalendar(
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)
            )
            date1 = formatDate(calendar2.time, "yyyy-MM-dd")
            day--
            result.add(date1)
        }
        return result
    }

    /**
     * A null pattern selects a full timestamp pattern with milliseconds; text that the pattern
     * cannot read yields null instead of an exception.
     */
    fun parseDate(dateString: String?, pattern: String?): Date? {
        val f = pattern ?: "yyyy-MM-dd HH:mm:ss.SSS"
        var c = SimpleDateFormat(f)
        try {
            return c.parse(dateString)
        } catch (e: ParseException) {
            return null
        }

    }

    /**
     * 长日期yyyy-MM-dd
     *
     * @param date
     * @return
     */
    fun formatDashDateMillis(date: Long?): String {
        // The value must be non-null epoch milliseconds, because the !! below throws on null.
        val muilSecond = date
        val date1 = java.util.Date(muilSecond!!)
        val calendar = GregorianCalendar()
        calendar.setTime(date1)
        val df = SimpleDateFormat("yyyy-MM-dd")
        return df.format(calendar.getTime())
    }

    /**
     * Same conversion as formatDashDateMillis but without separators, giving eight digits.
     */
    fun formatCompactDateMillis(date: Long?): String {
        val muilSecond = date
        val date1 = java.util.Date(muilSecond!!)
        val calendar = GregorianCalendar()
        calendar.setTime(date1)
        val df = SimpleDateFormat("yyyyMMdd")
        return df.format(calendar.getTime())
    }


    /**
     * Reads an Int in yyyyMMdd form, writes it as yyyy/MM/dd with a trailing space, then appends
     * the weekday character picked by Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday.
     */
    fun formatWeekday(yyyyMMdd: Int): String {
        var result = this.parseDate(yyyyMMdd.toString(), "yyyyMMdd")
        val currentTime = Calendar.getInstance()
        currentTime.time = result
        val weekday = currentTime.get(Calendar.DAY_OF_WEEK)
        var msg = formatDateWith(result, "yyyy/MM/dd ")
        when (weekday) {
            1 -> msg += "日"
            2 -> msg += "一"
            3 -> msg += "二"
            4 -> msg += "三"
            5 -> msg += "四"
            6 -> msg += "五"
            7 -> msg += "六"
        }
        return msg
    }

    fun dayOfWeekOf(date: Date?): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.DAY_OF_WEEK)
    }

    fun currentDayOfWeek(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        return calendar.get(Calendar.DAY_OF_WEEK)
    }

    /**
     * Both strings are parsed with the same pattern, and the millisecond gap is divided by a day
     * and truncated toward zero, so values 47 hours apart give 1 and values 48 hours apart give 2;
     * a later strDate1 gives a negative count.
     */
    @Throws(ParseException::class)
    fun daysBetween(strDate1: String?, strDate2: String?, pattern: String): Int {
        val smdate = SimpleDateFormat(pattern)
        val bdate = smdate.parse(strDate1)
        val edate = smdate.parse(strDate2)
        val cal = Calendar.getInstance()
        cal.time = bdate
        val time = cal.timeInMillis
        cal.time = edate
        val time2 = cal.timeInMillis
        return Integer.parseInt(((time2 - time) / (1000 * 3600 * 24)).toString())
    }

    fun formatHour(date: Date?): String {
        return formatDate(date, "yyyyMMddHH")
    }

    /**
     * The yyyyMMddHH text has ten digits and is read back as an Int.
     */
    fun dateHourAsInt(date: Date?): Int {
        return formatDate(date, "yyyyMMddHH").toInt()
    }

    @JvmOverloads
    fun formatDate(date: Date?, pattern: String? = null): String {
        if (date == null)
            return ""
        return if (pattern != null && "" != pattern.trim { it <= ' ' }) {
            val format = SimpleDateFormat(pattern)
            format.format(date)
        } else {
            val format = SimpleDateFormat(DateUtil.DEFAULT_DATE_FORMAT)
            format.format(date)
        }
    }

    /**
     * 获取下一天的日期字符串,时间从0:0:0开始
     *
     * @param today
     * @return
     */
    @Throws(ParseException::class)
    fun nextDayString(today: String?): String {
        // Parsing yyyyMMdd sets the time to midnight, and Calendar.add carries past month and year
        // ends, so the last day of a month moves to the first of the next.
        val fmt = SimpleDateFormat("yyyyMMdd")
        val today_date = fmt.parse(today)
        val today_calendar = Calendar.getInstance()
        today_calendar.time = today_date
        today_calendar.add(Calendar.DAY_OF_MONTH, 1)
        return fmt.format(today_calendar.time)
    }

    /***
     * 根据时间戳判断两个时间是否不在同一天（date1 为 0 时返回 false）
     */
    fun isDifferentDay(date1: Long, date2: Long): Boolean {
        // A date1 of 0 returns false before any comparison; otherwise the two instants differ only
        // when their yyyy-MM-dd strings in the default time zone differ.
        if (date1 == 0L)
            return false
        return !TextUtils.equals(formatDashDateMillis(date1), formatDashDateMillis(date2))
    }

    /**
     * 获取date之后 n 天的时间
     *
     * @param date
     * @param
     * @return
     */
    fun addDays(date: Date?, days: Int): Date {
        val c = Calendar.getInstance()
        c.time = date
        c.add(Calendar.DATE, days)
        return c.time
    }

    fun dayAfterYmd(date: Int): Date {
        return this.dateFromYmdPlusDays(date, 1)
    }

    /**
     * The yyyyMMdd Int is parsed to midnight and the days are added, so dayAfterYmd and
     * dateAfterSevenDays return midnight one or seven days later.
     */
    fun dateFromYmdPlusDays(date: Int, days: Int): Date {
        val d = this.parseDate(Integer.toString(date), "yyyyMMdd")
        val c = Calendar.getInstance()
        c.time = d
        c.add(Calendar.DATE, days)
        return c.time
    }


    /**
     * Despite the parameter name, date is a day count added to the current moment; a negative
     * count moves back in time.
     */
    fun dateAfterDays(date: Int): Date {
        val calendar = GregorianCalendar.getInstance()
        calendar.add(Calendar.DATE, date)
        return calendar.time
    }

    fun yesterday(): Date {
        val c = Calendar.getInstance()
        c.time = Date()
        c.add(Calendar.DAY_OF_YEAR, -1)
        return c.time

    }

    fun dateTimeAsLong(date: Date?): Long {
        // The fourteen digits of yyyyMMddHHmmss are parsed as a Long.
        return java.lang.Long.parseLong(formatDate(date, "yyyyMMddHHmmss"))
    }

    fun dateAsInt(date: Date?): Int {
        return Integer.parseInt(formatDate(date, DEFAULT_DATE_FORMAT))
    }

    /**
     * 获取当前时间的24小时格式24
     *
     * @return
     */
    fun currentHour(): Int {
        val cal = Calendar.getInstance()
        cal.time = Date()
        return cal.get(Calendar.HOUR_OF_DAY)
    }

    /**
     * 获取当前时间的分钟
     *
     * @return
     */
    fun currentMinute(): Int {
        val cal = Calendar.getInstance()
        cal.time = Date()
        return cal.get(Calendar.MINUTE)
    }

    fun dayBeforeYesterday(): Date {
        val c = Calendar.getInstance()
        c.time = Date()
        c.add(Calendar.DAY_OF_YEAR, -2)
        return c.time
    }


    fun dateAfterSevenDays(dateYmd: Int): Date {
        return this.dateFromYmdPlusDays(dateYmd, 7)
    }


    /**
     * 通过时间秒毫秒数判断两个时间的间隔
     *
     * @param time
     * @return
     */
    fun dayDifferenceFromNow(time: Long): Int {
        try {
            val curtime = System.currentTimeMillis()
            val curDate = Calendar.getInstance()
            curDate.set(Calendar.YEAR, Integer.parseInt(SimpleDateFormat("yyyy").format(curtime)))
            curDate.set(Calendar.MONTH, Integer.parseInt(SimpleDateFormat("MM").format(curtime)) - 1)
            curDate.set(Calendar.DAY_OF_MONTH,
                    Integer.parseInt(SimpleDateFormat("dd").format(curtime)))
            val enddate = Calendar.getInstance()
            enddate.set(Calendar.YEAR, Integer.parseInt(SimpleDateFormat("yyyy").format(time)))
            enddate.set(Calendar.MONTH, Integer.parseInt(SimpleDateFormat("MM").format(time)) - 1)
            enddate.set(Calendar.DAY_OF_MONTH,
                    Integer.parseInt(SimpleDateFormat("dd").format(time)))
            val day0 = curDate.getTimeInMillis() / 1000 / 3600 / 24
            val day1 = enddate.getTimeInMillis() / 1000 / 3600 / 24
            return (day0 - day1).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }

    }

    fun firstDayOfMonth(): Date {
        val calendar = GregorianCalendar.getInstance()
        calendar.time = Date()
        calendar.set(Calendar.DATE, 1)
        return calendar.time
    }

    fun lastDayOfYearMonth(month: Int): Date {
        val calendar = GregorianCalendar.getInstance()
        calendar.time = this.parseDate(month.toString(), "yyyyMM")
        calendar.set(Calendar.DATE, 1)
        // Rolling DATE back from day 1 wraps within the same month to its last day without
        // changing the month, so a 30-day month lands on day 30 at midnight.
        calendar.roll(Calendar.DATE, -1)
        return calendar.time
    }


    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday, to its name; a value outside 1 to 7 returns
     * only the prefix.
     */
    fun weekdayName(weekday: Int): String {
        var result = "星期"
        when (weekday) {
            1 -> result += "日"
            2 -> result += "一"
            3 -> result += "二"
            4 -> result += "三"
            5 -> result += "四"
            6 -> result += "五"
            7 -> result += "六"
            else -> {
            }
        }
        return result
    }

    /**
     * Same wrap as lastDayOfYearMonth, but the time of day of the input is kept.
     */
    fun lastDayOfMonth(date: Date?): Date {
        val calendar = GregorianCalendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.DATE, 1)
        calendar.roll(Calendar.DATE, -1)
        return calendar.time
    }

    fun timeAsInt(now: Date?): Int {
        // HHmmss read as an Int drops leading zeros, so 09:05:07 becomes 90507.
        return Integer.parseInt(formatDate(now, "HHmmss"))
    }

    fun sevenDaysAgo(): Date {
        val c = Calendar.getInstance()
        c.add(Calendar.DATE, -7)
        return c.time
    }

    fun hoursFromNow(hours: Int): Date {
        val c = Calendar.getInstance()
        c.add(Calendar.HOUR, hours)
        return c.time

    }

    /**
     * Calendar.add carries into the year, so running in January returns December of the previous
     * year as yyyyMM.
     */
    fun previousMonthInt(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.MONTH, -1)
        return formatDateWith(calendar.time, "yyyyMM").toInt()
    }


    /**
     * Unlike formatDate, this passes the pattern and date straight to SimpleDateFormat with no
     * null or blank fallback.
     */
    fun formatDateWith(date: Date?, pattern: String?): String {
        val sdf = SimpleDateFormat(pattern)
        return sdf.format(date)
    }

    fun formatYmd(date: Date?): String {
        return formatDate(date, "yyyyMMdd")
    }

    fun addOneMonth(date: Date?): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.MONTH, +1)
        return calendar.time
    }

    /**
     * 返回"周一"、"周二"这样的中国式星期数
     *
     * @param timestamp long型时间戳
     * @return
     */
    fun chineseWeekday(timestamp: Long): String? {
        // Each Calendar.DAY_OF_WEEK constant maps to a two-character name; string stays null only
        // if no branch matches.
        var string: String? = null
        val calendar = Calendar.getInstance()
        calendar.time = Date(timestamp)
        val weekday = calendar.get(Calendar.DAY_OF_WEEK)
        when (weekday) {
            Calendar.SUNDAY -> string = "周日"
            Calendar.MONDAY -> string = "周一"
            Calendar.TUESDAY -> string = "周二"
            Calendar.WEDNESDAY -> string = "周三"
            Calendar.THURSDAY -> string = "周四"
            Calendar.FRIDAY -> string = "周五"
            Calendar.SATURDAY -> string = "周六"
        }
        return string
    }

    /**
     * 根据时间戳和当前时间返回一个相对当前时间的相对时间字符串
     *
     * @param timestamp 毫秒数时间戳
     * @return 相对时间字符串
     */
    fun relativeTime(timestamp: Long): String {
        var s = ""
        try {
            val now = System.currentTimeMillis()
            // The absolute difference means past and future timestamps share the same wording.
            val diff = Math.abs((now - timestamp) / 1000)
            val day = diff / (24 * 60 * 60)
            val hour = diff % (24 * 60 * 60) / (60 * 60)
            // minute is what is left after whole days and hours, so a timestamp 90 minutes away
            // gives hour 1 and shows hours, while 3 minutes gives minute 3.
            val minute = (diff % (24 * 60 * 60) - hour * 60 * 60) / 60
            // More than one day shows MM-dd; exactly one whole day shows the yesterday prefix with
            // HH:mm; a gap of one minute or less falls through to the final branch.
            if (day > 0) {
                s = if (day > 1) {
                    formatDateWith(Date(timestamp), "MM-dd")
                } else {
                    "昨天" + formatDateWith(Date(timestamp), "HH:mm")
                }
            } else if (hour > 0) {
                s += hour.toString() + "小时前"
            } else if (minute > 1) {
                s += minute.toString() + "分钟前"
            } else {
                s = "刚刚"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return s
    }

    /**
     * 格式化持续时间（毫秒）
     */
    fun formatDuration(time: Long): String {
        val msPerSecond : Long = 1000
        val msPerMinute: Long = msPerSecond * 60
        val msPerHour: Long = msPerMinute * 60
        val msPerDay: Long = msPerHour * 24
        // Splits the milliseconds into days, hours, minutes and seconds and leaves out zero units,
        // so 90061000 gives 1 day, 1 hour, 1 minute and 1 second, and 0 gives an empty string.
        val days = time / msPerDay
        val daysMods = time - (days * msPerDay)
        val hours = daysMods / msPerHour
        val hoursMods =daysMods- (hours * msPerHour)
        val minutes = hoursMods / msPerMinute
        val minutesMods = hoursMods- (minutes * msPerMinute)
        val seconds = minutesMods / msPerSecond

        val sb = StringBuffer()
        if (days > 0) {
            sb.append(days.toString() + "天")
        }
        if (hours > 0) {
            sb.append(hours.toString() + "小时")
        }
        if (minutes > 0) {
            sb.append(minutes.toString() + "分")
        }
        if (seconds > 0) {
            sb.append(seconds.toString() + "秒")
        }
        return sb.toString()
    }


    fun formatTimestamp(timestamp: String?, pattern: String?): String {
        val df = SimpleDateFormat(pattern)
        // timestamp must be non-null text of epoch milliseconds; Long.valueOf throws
        // NumberFormatException on anything else.
        val msec = java.lang.Long.valueOf(timestamp!!)
        return df.format(Date(msec))
    }

    /**
     * 获取date下一天开始的时间戳（秒）
     */
    fun nextDayStartSeconds(date: Date?): Long {
        // Clearing the hour, minute, second and millisecond fields moves to midnight of the same
        // day before one day is added, and the result is in whole seconds.
        var today = Calendar.getInstance()
        today.time = date
        today.set(Calendar.HOUR_OF_DAY, 0)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.SECOND, 0)
        today.set(Calendar.MILLISECOND, 0)

        today.add(Calendar.DATE, 1)

        return (today.timeInMillis) / 1000
    }

    /**
     * 获取date之后 n 秒的时间
     */
    fun addSeconds(date: Date?, seconds: Int): Date {
        val c = Calendar.getInstance()
        c.time = date
        c.add(Calendar.SECOND, seconds)
        return c.time
    }


    fun now(): Date {
        return Date();
    }

    /*执行方法*/
    @JvmStatic
    fun main(args: Array<String>) {
        System.out.println("a" + "b")
    }


    fun calendarNow(): Date {
        val calendar = Calendar.getInstance()
        return calendar.getTime()
    }

    /**
     * month is 1-based here and becomes 0-based for Calendar; hour, minute and second keep the
     * current time of day.
     */
    fun dateOf(year: Int, month: Int, day: Int): Date {
        val c = java.util.Calendar.getInstance()
        c.set(year, month - 1, day)
        return c.time
    }


    private fun parseDateTime(text: String): Date? = try {
        // With leniency off, out-of-range fields such as month 13 or minute 60 fail to parse
        // instead of rolling over, and the failure becomes null.
        SimpleDateFormat("yyyy-M-d H:m").apply { isLenient = false }.parse(text)
    } catch (e: ParseException) {
        null
    }

    /** Whether "y-M-d H:m" names a real date and time. */
    fun isValid(text: String): Boolean = parseDateTime(text) != null

    /** Whether "y-M-d H:m" lies before now. */
    fun isPast(text: String): Boolean = parseDateTime(text)?.before(Date()) ?: false

    /**
     * Text that does not parse gives 0.
     */
    fun parseMillis(text: String): Long = parseDateTime(text)?.time ?: 0L

    /** Whether "y-M-d" is a real date that is not in the future. */
    fun isValidDate(text: String): Boolean = parseDateTime("$text 0:0")?.let { !it.after(Date()) } ?: false

    /** Whole days from start to end, rounded so a daylight-saving hour does not cost a day. */
    fun daysBetween(start: Date, end: Date): Int = Math.round((end.time - start.time) / 86400000.0).toInt()

    /** The repeat rule after "每": mode 1 days, 2 weeks (day is Calendar.DAY_OF_WEEK), 3 months. */
    fun formatRepeat(mode: Int, day: Int, interval: Int): String = when (mode) {
        2 -> "${interval}周(${weekdayName(day)})"
        3 -> "${interval}个月(${day}日)"
        else -> "${interval}天"
    }
}
