package com.lorrador.widget

import java.util.Calendar

/** A picked date, held as a Gregorian calendar whatever calendar the picker shows. */
class CalendarDate(val calendar: Calendar)
