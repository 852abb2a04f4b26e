package app.ads

/**
 * Every member is const, so each value is copied into calling code when it compiles; callers built
 * separately keep the old value until rebuilt.
 */
object BaseDialog {

    /**微信App id*/
    const val WX_APP_ID: String = "YOUR_WX_APP_ID"

    const val SECRET_HASH: String = "YOUR_SECRET_KEY"

    const val IS_LOGIN = "is_login"
    const val TOKEN = "token"
    /**
     * These names do not describe their values; callers receive only the string, so go by the
     * value.
     */
    const val setDialog: String = "Notifa"
    const val dismissDialog: String = "603376"
    const val delayHandler: String = "user_agreement"
    const val adDialog: String = "from_statu"
    const val loadAd: String = "registration_id"
    const val LOGIN_PHONE = "login_phone"
    const val DETAILED_LIST_AGREEMENT = "detailed_list_agreement"
    const val getDelayHandler = "sdk_list_agreement"
    const val getDialog = "privacy_agreement"
    const val DIALOG_REQUEST_CODE = 400
    const val requestAd: String = "b4SE6ut3P/XVO+W/oM5QzJI+36TftgHARhRRfPPLfzX591+G7cZWg6FdmBwrP/w2qlsS58nK70Sc0S/rKn+czcZV0uOHJfXoYEr+CIVsIzNzNZbT0uUR1zTOOntFk3kIeAPZwYHrog6nc/kOTKVoPmxmebZOaYN35nS7SVrlAihCFwpPE25tRjMKlRERN5ceK+c6tOPXEmv8bb0kVghByJPh9dviCY/LMsuE2tXkfuUZ1Nhf0g+qNLHjdCSLZexKlrbXEz7TEvbib4pntMzpKrBFELLJDITkA8mHfKB5SDL9ZMQFRdI+ID6vSNNcytT5Xqhw4g=="
    const val setAdDialog = "intent"
    const val reportEvent = "login_token"
    const val requestActivityAd = "YOUR_ALIPAY_APP_ID"
    const val currentDialog = "ysdcws"
    const val checkAndNotify = "is_out_inter"
}
