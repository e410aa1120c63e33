/*
 * Shows either the privacy policy or the user agreement page in a WebView, chosen by the
 * navigation argument type (1 for the privacy policy, any other value for the user agreement).
 * onViewCreated derives a web root from Config.SERVER_URL, appends the page path to store
 * webViewUrl, then calls init, which sets the title, enables JavaScript, loads the URL with an
 * X-Lang language header and attaches the clients. The page's own title later replaces the first
 * one, and links are kept inside the same WebView.
 */
package com.meldatra.ui.auth.privacy

import android.annotation.SuppressLint
import android.os.Bundle
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.meldatra.core.config.Config
import com.meldatra.core.utils.AppUtils
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentWebViewBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.common.widget.CommonTitleBar

class WebViewFragment : BaseFragment<FragmentWebViewBinding>() {

    private val args by navArgs<WebViewFragmentArgs>()

    private var webViewUrl: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun init() {
        // The title set here stays only until onReceivedTitle reports the title of the loaded
        // page.
        if (args.type == 1) {
            bindings?.titleBar?.setTitle(requireActivity().getString(StringResources.privacy_policy))
        } else {
            bindings?.titleBar?.setTitle(requireActivity().getString(StringResources.user_agreement))
        }
        val header = mutableMapOf<String, String>()
        header["X-Lang"] = AppUtils.getLanguageStringXLang()
        bindings?.webView?.apply {
            settings.javaScriptEnabled = true
            // webViewUrl is null unless onViewCreated has set it before calling init, in which
            // case nothing is loaded.
            webViewUrl?.let {
                loadUrl(it, header)
            }
            webViewClient = AppWebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView, title: String) {
                    bindings?.titleBar?.setTitle(title)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindings?.titleBar?.setOnBackClickListener {
            findNavController().popBackStack()
        }
        // Cut the four-character "api/" segment off the server URL to get the web root
        val baseUrl =
            if (!TextUtils.isEmpty(Config.SERVER_URL)) {
                if (Config.SERVER_URL.contains("api/") || Config.SERVER_URL.contains("Api/")) {
                    Config.SERVER_URL.substring(0, Config.SERVER_URL.length - 4)
                } else {
                    Config.SERVER_URL
                }
            } else {
                "https://portal.example/"
            }
        webViewUrl = if (args.type == 1) {
            baseUrl + "Home/PrivacyPolicy"
        } else {
            baseUrl + "Home/UserAgreement"
        }
        init()
    }

    class AppWebViewClient : WebViewClient() {
        override fun onPageStarted(webview: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(webview, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        /**
         * Loading the URL here and returning true keeps every clicked link inside this WebView
         * instead of passing it to another app; these later loads carry no X-Lang header.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null) {
                view?.loadUrl(url)
            }
            return true
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentWebViewBinding {
        return FragmentWebViewBinding.inflate(inflater, container, attachToParent)
    }

}
