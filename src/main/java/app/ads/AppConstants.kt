package app.ads

/**
 * Every member is const, so each value is copied into calling code when it compiles; callers built
 * separately keep the old value until rebuilt.
 */
object AppConstants {

    /**微信App id*/
    const val WX_APP_ID: String = "YOUR_WX_APP_ID"

    const val SECRET_HASH: String = "YOUR_SECRET_KEY"

    const val IS_LOGIN = "is_login"
    const val TOKEN = "token"
    const val NOTIFA: String = "Notifa"
    const val ID_603376: String = "603376"
    const val USER_AGREEMENT: String = "user_agreement"
    const val FROM_STATU: String = "from_statu"
    const val REGISTRATION_ID: String = "registration_id"
    const val LOGIN_PHONE = "login_phone"
    const val DETAILED_LIST_AGREEMENT = "detailed_list_agreement"
    const val SDK_LIST_AGREEMENT = "sdk_list_agreement"
    const val PRIVACY_AGREEMENT = "privacy_agreement"
    const val DIALOG_REQUEST_CODE = 400
    const val CIPHERTEXT: String = "b4SE6ut3P/XVO+W/oM5QzJI+36TftgHARhRRfPPLfzX591+G7cZWg6FdmBwrP/w2qlsS58nK70Sc0S/rKn+czcZV0uOHJfXoYEr+CIVsIzNzNZbT0uUR1zTOOntFk3kIeAPZwYHrog6nc/kOTKVoPmxmebZOaYN35nS7SVrlAihCFwpPE25tRjMKlRERN5ceK+c6tOPXEmv8bb0kVghByJPh9dviCY/LMsuE2tXkfuUZ1Nhf0g+qNLHjdCSLZexKlrbXEz7TEvbib4pntMzpKrBFELLJDITkA8mHfKB5SDL9ZMQFRdI+ID6vSNNcytT5Xqhw4g=="
    const val INTENT = "intent"
    const val LOGIN_TOKEN = "login_token"
    const val ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID"
    const val APP_SOURCE = "ysdcws"
    const val IS_OUT_INTER = "is_out_inter"
}
