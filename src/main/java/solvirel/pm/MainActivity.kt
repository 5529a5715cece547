/*
 * Hosts the local HTML page in a WebView and serves its record requests. Each add, update or
 * delete reads the whole saved list, changes one entry and writes the whole list back. It then
 * calls a NativeBridge function in the page so the page's view matches the store. Records are held
 * as a map from id to "a,b,c" under the key data_list, stored as one "id,a,b,c" line each.
 */
package solvirel.pm

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import org.json.JSONObject
import java.util.UUID

class MainActivity : MyBaseActivity(), WebViewInterface {

    lateinit var webview: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        this.supportActionBar!!.hide()

        webview = this.findViewById(R.id.webview)
        // Runs before loadUrl so the androidNative object is registered by the time the page's
        // scripts run.
        defaultWebviewSetting(webview)

        webview.loadUrl("file:///android_asset/index.html")
    }

    // 値をJSの文字列リテラルとして埋め込む
    private fun jsString(s: String): String = JSONObject.quote(s)

    /**
     * Parses data_list back into a map from id to "a,b,c"; for example, the stored line "k1,x,y,z"
     * becomes k1 → "x,y,z". If an id appears on more than one line, the later line wins.
     */
    fun dataList(): MutableMap<String, String> {
        val ls = mutableMapOf<String, String>()
        MyDatabaseAccesor.getInstance(this).get("data_list")?.let {
            it.split("\n").forEach {
                // 未保存・全削除後は空文字列になるので空行は読み飛ばす
                if (it.isEmpty()) return@forEach
                val m = it.split(",")
                ls.set(m[0], "${m[1]},${m[2]},${m[3]}")
            }
        }
        return ls
    }

    override fun csvimport(body: String) {
        // One "a,b,c" per line, each added as a new record. lines() also splits "\r\n".
        body.lines().forEach {
            if (it.isNotEmpty()) setAddValue(it)
        }
    }

    override fun deleteValue(body: String) {
        val ls = dataList()
        ls.remove(body)
        MyDatabaseAccesor.getInstance(this).setDataList(ls)
        webview.evaluateJavascript("NativeBridge.deleteData(${jsString(body)});", null)
    }

    /**
     * Keys are fresh random UUIDs, so importing the same text twice makes two records. Fields past
     * the third are dropped, so "a,b,c,d" stores "a,b,c".
     */
    override fun setAddValue(body: String) {
        val ls = dataList()
        // body is "a,b,c" and must have at least three fields. A record is one line, so line breaks
        // become spaces.
        val m = body.replace("\n", " ").split(",")
        val uuid = UUID.randomUUID().toString()
        ls.set(uuid, "${m[0]},${m[1]},${m[2]}")
        MyDatabaseAccesor.getInstance(this).setDataList(ls)
        webview.evaluateJavascript("NativeBridge.addData(${jsString(uuid)}, ${jsString(m[0])},${jsString(m[1])},${jsString(m[2])});", null)
    }

    override fun updateValue(body: String) {
        val ls = dataList()
        val m = body.replace("\n", " ").split(",")
        // body is "a,b,c,id", line breaks made spaces as in setAddValue. An unknown id is inserted as
        // a new record.
        ls.set(m[3], "${m[0]},${m[1]},${m[2]}")
        MyDatabaseAccesor.getInstance(this).setDataList(ls)
        webview.evaluateJavascript("NativeBridge.addData(${jsString(m[3])}, ${jsString(m[0])},${jsString(m[1])},${jsString(m[2])});", null)
    }

    override fun getDataList() {
        val ls = dataList()

        // Records are sorted as plain strings on their "a,b,c" value, and the page gets one
        // addData call per record in that order.
        ls.toList().sortedBy { a -> a.second }.forEach {
            val m = it.second.split(",")
            webview.evaluateJavascript("NativeBridge.addData(${jsString(it.first)}, ${jsString(m[0])},${jsString(m[1])},${jsString(m[2])});", null)
        }
    }

    override fun setClipboard(body: String) {
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData: ClipData = ClipData.newPlainText("Label", body)
        cmb.setPrimaryClip(clipData)
    }
}
