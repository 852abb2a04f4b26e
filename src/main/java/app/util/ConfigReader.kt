package app.util

/** The same store as PrefsHelper, under the name some callers use. */
typealias ConfigReader = PrefsHelper
