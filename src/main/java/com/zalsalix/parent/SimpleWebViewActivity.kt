/*
 * Shows one web page in a Tencent X5 WebView, with a title bar, back button and progress bar.
 * startAction passes the url and title as extras. initUiAndListener wires the back button,
 * configures the settings, attaches both clients, and only then sets the title and loads the url.
 * The WebViewClient keeps link taps inside this view and cancels any page with an SSL error. The
 * WebChromeClient drives the progress bar and hides it when progress reaches 100.
 */
package com.zalsalix.parent

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.support.annotation.RequiresApi
import android.view.View
import android.widget.FrameLayout

import com.zalsalix.parent.ui.base.BaseActivity
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient


class SimpleWebViewActivity : BaseActivity() {

    /**
     * Each view is looked up lazily on first use, so it must not be touched before the layout from
     * initContentView is set. The !! throws if the id is missing from that layout.
     */
    private val imgv_base_title_back_id by lazy { findViewById<View>(R.id.imgv_base_title_back_id)!! }
    private val tv_title by lazy { findViewById<android.widget.TextView>(R.id.tv_title)!! }
    private val web_view by lazy { findViewById<WebView>(R.id.web_view)!! }
    private val myProgressBar by lazy { findViewById<android.widget.ProgressBar>(R.id.myProgressBar)!! }

    companion object {

        /**
         * The "url" and "title" keys must match the ones read back in initView.
         */
        fun startAction(context: Context, url: String, title: String) {
            val intent = Intent(context, SimpleWebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun initUiAndListener() {
        initView()
    }

    /**
     * This and isApplyStatusBarColor both return false, turning off the BaseActivity status-bar
     * handling for this screen.
     */
    override fun isApplyStatusBarTranslucency(): Boolean {
        return false
    }

    override fun isApplyStatusBarColor(): Boolean {
        return false
    }

    override fun initInjector() {
    }

    override fun initContentView(): Int {
        return R.layout.activity_simple_webview
    }


    fun initView() {

        imgv_base_title_back_id.setOnClickListener { finish() }

        // Settings and clients are applied before loadUrl, so the first page already loads with
        // JavaScript on and reports its progress to the chrome client.
        initWebView()

        registerListener()

        tv_title.text = intent.getStringExtra("title")
        web_view.loadUrl(intent.getStringExtra("url"))
    }


    private fun initWebView() {

        //设置webview的内容显示正则，不显示垂直滚动条
        web_view.isVerticalScrollBarEnabled = false

        //设置webview布局方式
        var layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        //设置webview的一些常用属性设置
        val webSettings  = web_view.settings
        //设置websettings支持JS
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true)
        }
        if (webSettings != null) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR)
        } //设置放大级别
        if (webSettings != null) {
            webSettings.setAllowFileAccess(true)
        } //设置可访问文件
        if (webSettings != null) {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL)
        } //设置文本显示的大小
        if (webSettings != null) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        } //设置页面自适应
        if (webSettings != null) {
            webSettings.setDomStorageEnabled(true)
        }
        if (webSettings != null) {
            webSettings.setAppCacheEnabled(false)
        }
        if (webSettings != null) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
        } //根据cache-control获取数据
        if (webSettings != null) {
            // Wide viewport together with overview mode renders pages zoomed out to fit the screen
            // width.
            webSettings.setUseWideViewPort(true)
        } //将图片调整到适合webview的大小
        if (webSettings != null) {
            webSettings.setLoadWithOverviewMode(true)
        } // 缩放至屏幕的大小

    }

    private fun registerListener() {
        if (web_view != null) {
            web_view.setWebViewClient(mWebViewClient)
        }
        if (web_view != null) {
            web_view.setWebChromeClient(mWebChromeClient)
        }
    }

    private val mWebViewClient: WebViewClient = object : WebViewClient() {

        // Loading the url here and returning true keeps every tapped link inside this WebView
        // instead of handing it to another app. The view is looked up again by id rather than
        // taken from the view parameter.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            //点所webView里面的链接后执行的操作
            val webView = findViewById<WebView>(R.id.web_view)
            if (webView != null) {
                webView.loadUrl(url)
            }
            return true
        }


        @RequiresApi(api = Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Any certificate error stops the load outright, with no prompt to continue.
            handler?.cancel()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            // The whole URL, path and query included, is lowercased before it reaches the default
            // handler.
            var tem = url?.toLowerCase()
            return super.shouldInterceptRequest(view, tem)
        }

    }

    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {

        // Progress values run from 0 to 100, and only 100 counts as finished.
        private val PROGRESS_FULL = 100

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress == PROGRESS_FULL) {
                myProgressBar.visibility = View.GONE
            } else {
                // 8 is the value of View.GONE, so a bar hidden after an earlier load reappears
                // when a new load starts. Example: at 100 the bar is hidden, and the next report
                // of 10 shows it again at 10.
                if (8 == myProgressBar.visibility) {
                    myProgressBar.visibility = View.VISIBLE
                }
                myProgressBar.setProgress(newProgress)
            }
            super.onProgressChanged(view, newProgress)
        }


        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            try {
                var tem = title.toLowerCase()
                if (!tem.contains("error")) {
                    tem = title.toLowerCase()
                    if (!tem.contains("网页无法打开")) {
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }
}
