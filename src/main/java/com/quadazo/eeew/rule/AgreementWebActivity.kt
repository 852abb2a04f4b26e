/*
 * Shows an agreement page, or any given address, full-screen in portrait inside a WebView.
 * onCreate sets the layout and bars, then initViewsAndEvents copies the Intent extras into the
 * url, title and type fields before initData reads them. initData configures the WebView and then
 * picks a route. With type 0 it always fetches the agreement list first, and loadWebView runs
 * afterwards. Otherwise it loads the stored address for one of the four agreement keys, falls back
 * to that fetch when nothing is stored, and treats any other url as a literal address.
 * agreementJob links the fetch to onDestroy, which cancels it before the WebView is destroyed.
 */
package com.quadazo.eeew.rule

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.util.ChannelUtils
import app.util.PrefsHelper
import app.util.common.LayoutHelper
import app.settings.AgreementPrefs
import com.androidx.plate.PlateTools
import com.androidx.utils.PlateInsideActivityUtil
import com.androidx.utils.PlateMmkvUtils
import com.gyf.immersionbar.ImmersionBar
import com.app.api.ApiClientConfig
import com.sc.battery.ysdcws.R
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AgreementWebActivity : AppCompatActivity() {

    /**
     * 0 (also the default when the extra is missing) makes initData fetch the list before loading
     * anything; any other value tries stored addresses first.
     */
    private var type:  Int = 0
    /**
     * Either one of the keys privacy_agreement, user_agreement, sdk_list_agreement and
     * detailed_list_agreement, or a plain address; null or empty ends on the error address.
     */
    private var url:   String? = null
    private var title: String? = null
    /** The agreement list request; cancelled when the screen is destroyed. */
    private var agreementJob: Job? = null

    /* ---------------------------------------------------------------------
       public getters / helpers
     --------------------------------------------------------------------- */
    fun initImmersionBar() {
        // Dark status-bar icons suit the light page background.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.sxfh_cdkxzd_thkllo)
            .init()
    }

    /**
     * initWebView installs the clients through this getter and getWebClien.
     */
    fun getWebChomrClient(): WebChromeClient = chromeClient

    fun getWebClien(): WebViewClient = webViewClient



    /* ---------------------------------------------------------------------
       web clients
     --------------------------------------------------------------------- */

    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        // The header text follows each title the page reports, so it changes whenever a new
        // document finishes loading its title.
        override fun onReceivedTitle(view: WebView?, s: String?) {
            super.onReceivedTitle(view, s)
            findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).text = s
        }
    }

    /**
     * Setting any WebViewClient makes the WebView handle link navigation itself rather than
     * handing it to an outside browser.
     */
    private val webViewClient: WebViewClient = AgreementWebViewClient()

    /* ---------------------------------------------------------------------
       helpers
     --------------------------------------------------------------------- */
    private fun initWebView() {
        // initData calls this before any loadUrl, so every page loads with these settings.
        val web = findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)
        web.settings.apply {
            javaScriptEnabled = true
        }

        findViewById<WebView>(R.id.huio_nkpjc_wtasdqu).apply {
            webViewClient  = getWebClien()
            webChromeClient = getWebChomrClient()
        }

        // No cache, plus the cache being cleared, means every page is fetched from the server
        // again on each open.
        web.settings.apply {
            cacheMode = WebSettings.LOAD_NO_CACHE
            findViewById<WebView>(R.id.huio_nkpjc_wtasdqu).apply {
                clearCache(true)
                clearFormData()
                clearHistory()
            }

            // CookieManager is process-wide, so this clears cookies for every WebView in the app,
            // not just this one; flush writes the removal to storage.
            CookieManager.getInstance().apply {
                removeAllCookies(null)
                flush()
            }


            /* erlaubt Zoom & Pan in HTML-Seiten */
            setSupportZoom(true)
            // wide viewport so <meta name="viewport"> is respected
            useWideViewPort = true
            // single-column layout algorithm
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            // zoom-controls (+/- Buttons) einblenden
            displayZoomControls = true

            // The size is in CSS pixels and only applies where the page sets no font size of its
            // own.
            defaultFontSize = 12

        }


    }

    /**
     * The scope is not bound to the lifecycle, so cancelling agreementJob in onDestroy is the only
     * thing that stops it.
     */
    private fun getAgreementList() {
        // Success, a non-200 response and any exception but the screen's closing end in
        // loadWebView, so a page is loaded: a fresh address, a previously stored one, or the error
        // address.
        agreementJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // Runs on the main dispatcher, so loadWebView touches the views on the UI thread
                // once the call resumes.
                val resp = ApiClientConfig(1).service.getProtocolConfig()
                val list = resp.data
                // A failed code or an empty list stores nothing, and loadWebView then falls back
                // to whatever addresses were stored before.
                if (resp.code == 200 && !list.isNullOrEmpty()) {
                    // Types map 1 to privacy, 2 to user, 7 to SDK list and 8 to detailed list;
                    // null items and other types are skipped. If two items share a type, the later
                    // one is saved last.
                    list.forEach { item ->
                        if (item != null && item.protocolType == 1) PrefsHelper.saveUrl("privacy_agreement", item.protocolUrl)
                        if (item != null && item.protocolType == 2) PrefsHelper.saveUrl("user_agreement", item.protocolUrl)
                        if (item != null && item.protocolType == 7) PrefsHelper.saveUrl("sdk_list_agreement", item.protocolUrl)
                        if (item != null && item.protocolType == 8) PrefsHelper.saveUrl("detailed_list_agreement", item.protocolUrl)

                    }
                }
                // Runs after the saves, so loadWebView reads the freshly stored addresses.
                loadWebView()
            } catch (e: Exception) {
                // Cancellation comes from onDestroy, and loading then would hit a destroyed
                // WebView, so only other errors still load a page.
                if (e !is CancellationException) loadWebView()
            }
        }
    }

    /**
     * Resolves the url field to a page. For example, with url "sdk_list_agreement" and nothing
     * stored, the load goes to the error address. An unknown url such as a full address is loaded
     * as-is.
     */
    private fun loadWebView() {
        when (url) {
            "privacy_agreement" -> {
                // Only the privacy and user keys set this flag, report the agree click and send an
                // analytics event; the two list keys just load.
                PlateMmkvUtils.set(getString(R.string.mulaauh_flai_cwzmw), true)
                if (ChannelUtils.getChannel(this).contains("lm") ||
                    ChannelUtils.getChannel(this).startsWith("xxl-ks") ||
                    AgreementPrefs.getAgreementStatus()
                ){
                    PlateTools.uploadClickAgree()
                }
                MobclickAgent.onEvent(this, "ysxy")
                // This local shadows the url field; it only decides the branch, and the stored
                // value is read again for the load.
                var url: String? = PrefsHelper.loadUrl("privacy_agreement")
                if (!url.isNullOrEmpty()) {
                    findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)
                        ?.loadUrl(PrefsHelper.loadUrl("privacy_agreement").orEmpty())

                } else {
                    findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)
                        ?.loadUrl("https://error/")
                }
            }
            "detailed_list_agreement" -> {
                var url: String? = PrefsHelper.loadUrl("detailed_list_agreement")
                if (!url.isNullOrEmpty()) {
                    findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)
                        ?.loadUrl(PrefsHelper.loadUrl("detailed_list_agreement").orEmpty())

                } else {
                    findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)
                        ?.loadUrl("https://error/")
                }
            }
            "sdk_list_agreement" -> {
                var url: String? = PrefsHelper.loadUrl("sdk_list_agreement")
                if (!url.isNullOrEmpty()) {
                    findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)
                        ?.loadUrl(PrefsHelper.loadUrl("sdk_list_agreement").orEmpty())

                } else {
                    findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)
                        ?.loadUrl("https://error/")
                }
            }
            "user_agreement" -> {
                PlateMmkvUtils.set(getString(R.string.mulaauh_flai_cwzmw), true)
                if (ChannelUtils.getChannel(this).contains("lm") ||
                    ChannelUtils.getChannel(this).startsWith("xxl-ks") ||
                    AgreementPrefs.getAgreementStatus()
                ){
                    PlateTools.uploadClickAgree()
                }
                var url: String? = PrefsHelper.loadUrl("user_agreement")
                MobclickAgent.onEvent(this, "yhxy")
                if (!url.isNullOrEmpty()) {
                    findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)
                        ?.loadUrl(PrefsHelper.loadUrl("user_agreement").orEmpty())

                } else {
                    findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)
                        ?.loadUrl("https://error/")
                }


            }
            else -> if (url.isNullOrEmpty()) findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)
                ?.loadUrl("https://error/")
            else findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)?.loadUrl(url.orEmpty())
        }
    }

    /** Extracts url / title / type from Intent extras */
    fun getBundleExtras(extras: Bundle) {
        // Missing keys give an empty url and type 0, which ends in a fetch followed by the error
        // address.
        url   = extras.getString("url", "")
        title = extras.getString("title", "")
        type  = extras.getInt("type", 0)
    }

    /** Reads Intent, then hands off to [initData] */
    fun initViewsAndEvents() {
        // Without extras the fields keep null and 0, and the result is the same: fetch, then the
        // error address.
        intent.extras?.let { getBundleExtras(it) }
        initData()
    }

    /** Central init - webview config + load url + listeners */
    fun initData() {
        LayoutHelper.bindLayout(this, findViewById<RelativeLayout>(R.id.ywqr_tiitbv_rill))
        LayoutHelper.setLightStatusBar(this, true)
        initWebView()

        if (type == 0) {
            // Even when an address is already stored, type 0 waits for the network call or its
            // failure before showing anything.
            getAgreementList()             // fetch agreement list first, loads inside
        } else {
            when (url) {
                "privacy_agreement" -> {
                    PlateMmkvUtils.set(getString(R.string.mulaauh_flai_cwzmw), true)
                    if (ChannelUtils.getChannel(this).contains("lm") ||
                        ChannelUtils.getChannel(this).startsWith("xxl-ks") ||
                        AgreementPrefs.getAgreementStatus()
                    ){
                        PlateTools.uploadClickAgree()
                    }
                    MobclickAgent.onEvent(this, "ysxy")
                    var url: String? = PrefsHelper.loadUrl("privacy_agreement")
                    if (!url.isNullOrEmpty()) {
                        findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)
                            ?.loadUrl(PrefsHelper.loadUrl("privacy_agreement").orEmpty())

                    } else {
                        // loadWebView runs after the fetch and repeats this branch's flag,
                        // agree-click and event steps before loading.
                        getAgreementList()
                    }
                }
                "detailed_list_agreement" -> {
                    var url: String? = PrefsHelper.loadUrl("detailed_list_agreement")
                    if (!url.isNullOrEmpty()) {
                        findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)
                            ?.loadUrl(PrefsHelper.loadUrl("detailed_list_agreement").orEmpty())

                    } else {
                        getAgreementList()
                    }
                }
                "sdk_list_agreement" -> {
                    var url: String? = PrefsHelper.loadUrl("sdk_list_agreement")
                    if (!url.isNullOrEmpty()) {
                        findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)
                            ?.loadUrl(PrefsHelper.loadUrl("sdk_list_agreement").orEmpty())

                    } else {
                        getAgreementList()
                    }
                }
                "user_agreement" -> {
                    PlateMmkvUtils.set(getString(R.string.mulaauh_flai_cwzmw), true)
                    if (ChannelUtils.getChannel(this).contains("lm") ||
                        ChannelUtils.getChannel(this).startsWith("xxl-ks") ||
                        AgreementPrefs.getAgreementStatus()
                    ){
                        PlateTools.uploadClickAgree()
                    }
                    var url: String? = PrefsHelper.loadUrl("user_agreement")
                    MobclickAgent.onEvent(this, "yhxy")
                    if (!url.isNullOrEmpty()) {
                        findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)
                            ?.loadUrl(PrefsHelper.loadUrl("user_agreement").orEmpty())

                    } else {
                        getAgreementList()
                    }


                }
                else -> if (url.isNullOrEmpty()) findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)
                    ?.loadUrl("https://error/")
                else findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)?.loadUrl(url.orEmpty())
            }
        }
        // The close button is wired after loading starts, whichever route was taken.
        initLisenter()
    }

    fun initLisenter() {
        findViewById<ImageView>(R.id.fsxbd_zjyfwy_dmiywem).setOnClickListener { finish() }
    }

    /* ---------------------------------------------------------------------
       Activity overrides
     --------------------------------------------------------------------- */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the screen outright and never steps back through WebView history, which
        // initWebView cleared anyway.
        if (keyCode == KeyEvent.KEYCODE_BACK) finish()
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers acts on the JavaScript timers of all WebViews in the process.
        findViewById<WebView>(R.id.huio_nkpjc_wtasdqu).resumeTimers()
        findViewById<WebView>(R.id.huio_nkpjc_wtasdqu).onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled before the WebView is torn down, so a late response cannot load into it.
        agreementJob?.cancel()
        try {
            // Any failure while tearing down the WebView is ignored so that onDestroy finishes.
            findViewById<WebView>(R.id.huio_nkpjc_wtasdqu)?.apply {
                removeAllViews()
                destroy()
            }
        } catch (_: Exception) { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById in the init chain.
        setContentView(setLayoutId())
        // 固定竖屏
        try {
            // If setting the orientation throws, the error is ignored and the screen still opens.
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        } catch (_: Exception) { }
        PlateInsideActivityUtil.getInstance().addActivity(this)
        initImmersionBar()
        // Runs last, after the layout and bars are ready, because it loads the page.
        initViewsAndEvents()
    }

    fun setLayoutId(): Int = R.layout.cs_app_web_activity

    companion object {
        /** Opens a page: [url] is an agreement key (privacy_agreement ...) or an address. */
        @JvmStatic
        fun open(context: android.content.Context, url: String, title: String, type: Int) {
            // The extra names match those read by getBundleExtras; type 0 forces the list fetch.
            context.startActivity(android.content.Intent(context, AgreementWebActivity::class.java)
                .putExtra("url", url).putExtra("title", title).putExtra("type", type))
        }
    }
}
