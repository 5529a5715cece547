package solvirel.pm

import android.content.SharedPreferences
import android.webkit.JavascriptInterface

class MyJavaScript(private val context: MyBaseActivity, private val sharedPreferences: SharedPreferences) {
    @JavascriptInterface
    fun setDataValue(key: String, value: String) {
        // The page can write any key, including "data_list".
        sharedPreferences.edit().putString(key, value).commit()
    }

    @JavascriptInterface
    fun getDataValue(key: String): String? {
        return sharedPreferences.getString(key, "")
    }

    @JavascriptInterface
    fun csvimport(body: String) {
        context.csvimport(body)
    }

    @JavascriptInterface
    fun deleteValue(body: String) {
        context.deleteValue(body)
    }

    @JavascriptInterface
    fun setAddValue(body: String) {
        context.setAddValue(body)
    }

    @JavascriptInterface
    fun updateValue(body: String) {
        context.updateValue(body)
    }

    @JavascriptInterface
    fun getDataList() {
        context.getDataList()
    }

    @JavascriptInterface
    fun setClipboard(body: String) {
        context.setClipboard(body)
    }
}
