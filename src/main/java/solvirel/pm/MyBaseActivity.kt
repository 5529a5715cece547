/*
 * Applies one shared WebView setup for the app's activities: transparent background, JavaScript
 * and DOM storage on, cache cleared, and scroll bars, zoom and long press disabled. It also
 * attaches the androidNative bridge, which holds this activity as its target. The page's requests
 * therefore reach the overrides in whichever subclass calls defaultWebviewSetting.
 */
package solvirel.pm

import android.graphics.Color
import android.os.Build
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

open class MyBaseActivity: AppCompatActivity(), WebViewInterface {
    // WebViewにデフォルトの設定をかける
    fun defaultWebviewSetting(wv: WebView) {
        wv.setBackgroundColor(Color.parseColor("#00000000"))

        /* JavaScriptの有効化 */
        wv.settings?.javaScriptEnabled = true

        /* キャッシュをクリア */
        wv.clearCache(true)
        /* 垂直スクロールバーを無効にする*/
        wv.isVerticalScrollBarEnabled = false
        /* 水平スクロールバーを無効にする*/
        wv.isHorizontalScrollBarEnabled = false

        /* Android資源へのアクセスを禁止 */
        wv.settings?.allowFileAccess = false
        wv.settings?.allowFileAccessFromFileURLs = true

        /* JSからAndroidネイティブを呼び出すためのインターフェースを登録 */
        wv.addJavascriptInterface(
            // 第２引数はJSからWebViewインターフェースを経由してAndroidネイティブのソースを呼び出す時のオブジェクト名を設定
            MyJavaScript(this, MyDatabaseAccesor.getInstance(this).database),
            "androidNative"
        )

        wv.settings.loadsImagesAutomatically = true
        wv.settings.blockNetworkImage = false
        wv.settings.domStorageEnabled = true

        wv.webChromeClient = WebChromeClient()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wv.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        wv.settings.builtInZoomControls = false
        wv.settings.useWideViewPort = false
        wv.settings.displayZoomControls = false
        // Appends a suffix to the stock user agent, so requests and scripts from this WebView
        // carry it.
        wv.settings.userAgentString = "${wv.settings.userAgentString} example_app"

        // Returning true consumes the long press, so the WebView starts no text selection or
        // context menu.
        wv.setOnLongClickListener { true }
        wv.isLongClickable = false
    }

    override fun csvimport(body: String) {
        TODO("Not yet implemented")
    }

    override fun deleteValue(body: String) {
        TODO("Not yet implemented")
    }

    override fun setAddValue(body: String) {
        TODO("Not yet implemented")
    }

    override fun updateValue(body: String) {
        TODO("Not yet implemented")
    }

    override fun getDataList() {
        TODO("Not yet implemented")
    }

    override fun setClipboard(body: String) {
        TODO("Not yet implemented")
    }

}
