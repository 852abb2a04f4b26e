/*
 * Adds nothing to WebViewClient; installing it keeps navigation inside the WebView.
 */
package com.quadazo.eeew.rule

import android.webkit.WebViewClient

class AgreementWebViewClient : WebViewClient() {

}
