package app.util.common

/** A value is valid when it is there. */
fun Any?.isValid(): Boolean = this != null

/** A text is valid when it holds at least one character. */
fun String?.isValidText(): Boolean = !this.isNullOrEmpty()
