/*
 * The page sees this object as androidNative. setDataValue and getDataValue read and write any key
 * of the shared preferences directly, while the record calls pass their string on to the
 * activity's WebViewInterface methods. Only members marked @JavascriptInterface are callable from
 * the page.
 */
package solvirel.pm

import android.content.SharedPreferences
import android.webkit.JavascriptInterface

// The page calls in on a WebView thread; calls that answer the page with WebView methods go to the
// UI thread.
class MyJavaScript(private val context: MyBaseActivity, private val sharedPreferences: SharedPreferences) {
    @JavascriptInterface
    fun setDataValue(key: String, value: String) {
        // The commit is synchronous, so the page's call returns only after the value is stored.
        sharedPreferences.edit().putString(key, value).commit()
    }

    @JavascriptInterface
    fun getDataValue(key: String): String? {
        return sharedPreferences.getString(key, "")
    }

    @JavascriptInterface
    fun csvimport(body: String) {
        context.runOnUiThread { context.csvimport(body) }
    }

    @JavascriptInterface
    fun deleteValue(body: String) {
        context.runOnUiThread { context.deleteValue(body) }
    }

    @JavascriptInterface
    fun setAddValue(body: String) {
        context.runOnUiThread { context.setAddValue(body) }
    }

    @JavascriptInterface
    fun updateValue(body: String) {
        context.runOnUiThread { context.updateValue(body) }
    }

    @JavascriptInterface
    fun getDataList() {
        context.runOnUiThread { context.getDataList() }
    }

    @JavascriptInterface
    fun setClipboard(body: String) {
        // Runs on the calling WebView thread, without the hop to the UI thread that the record
        // calls above make.
        context.setClipboard(body)
    }
}
