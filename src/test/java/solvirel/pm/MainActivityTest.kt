/*
 * Drives MainActivity under Robolectric and calls the bridge object its WebView exposes as
 * "androidNative". Each test checks both the stored records and the last JavaScript line sent back
 * to the page. A fresh activity is built per test, the shared store is emptied, and then the
 * bridge is fetched from the shadow WebView, so every test relies on start() having run first.
 * Records live under "data_list" as lines of "id,values", and dataList() reads them back as an
 * id-to-values map.
 */
package solvirel.pm

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts MainActivity and calls its `androidNative` object as the page does. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var activity: MainActivity
    private lateinit var page: MyJavaScript
    /**
     * A getter rather than a stored value, so it always uses the current test's activity as
     * context.
     */
    private val db get() = MyDatabaseAccesor.getInstance(activity)
    /**
     * Holds only the most recent evaluated script, so tests can check just the last message, and
     * it is null until one is sent.
     */
    private val sent get() = shadowOf(activity.webview).lastEvaluatedJavascript

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MyDatabaseAccesor keeps its first instance for the whole run.
        db.database.edit().clear().commit()
        page = shadowOf(activity.webview).getJavascriptInterface("androidNative") as MyJavaScript
    }

    @Test
    fun startShowsThePage() {
        assertFalse(activity.supportActionBar!!.isShowing)
        assertSame(activity.webview, activity.findViewById(R.id.webview))
        assertTrue(activity.webview.settings.javaScriptEnabled)
        assertTrue(activity.webview.settings.userAgentString.endsWith(" example_app"))
        assertEquals("file:///android_asset/index.html", shadowOf(activity.webview).lastLoadedUrl)
        assertTrue(activity.assets.open("index.html").readBytes().isNotEmpty())
    }

    @Test
    fun listSendsRecordsSortedByValues() {
        db.set("data_list", "2,z,y,x\n1,a,b,c")
        page.getDataList()
        // Only record 2 appears because earlier scripts are overwritten. Sorted by values, "a,b,c"
        // comes before "z,y,x", so id 2 is sent last.
        assertEquals("NativeBridge.addData(\"2\", \"z\",\"y\",\"x\");", sent)
    }

    @Test
    fun addStoresUnderNewIdAndShows() {
        page.setAddValue("a,b,c")
        // The new id is not known in advance, so it is read back from the store, and single()
        // fails unless exactly one record was stored.
        val (id, values) = activity.dataList().entries.single()
        assertEquals("a,b,c", values)
        assertEquals("NativeBridge.addData(\"$id\", \"a\",\"b\",\"c\");", sent)
        // A line break must not split the stored line.
        page.setAddValue("d\ne,f,g")
        assertEquals(listOf("a,b,c", "d e,f,g"), activity.dataList().values.sorted())
    }

    @Test
    fun editReplacesRecord() {
        db.set("data_list", "1,a,b,c")
        // The id comes last in the edit string: "x,y,z,1" replaces record 1 with "x,y,z".
        page.updateValue("x,y,z,1")
        assertEquals(mapOf("1" to "x,y,z"), activity.dataList())
        assertEquals("NativeBridge.addData(\"1\", \"x\",\"y\",\"z\");", sent)
        page.updateValue("x\ny,y,z,1")
        assertEquals(mapOf("1" to "x y,y,z"), activity.dataList())
    }

    @Test
    fun deleteRemovesRecord() {
        db.set("data_list", "1,a,b,c\n2,d,e,f")
        page.deleteValue("1")
        assertEquals(mapOf("2" to "d,e,f"), activity.dataList())
        assertEquals("NativeBridge.deleteData(\"1\");", sent)
    }

    @Test
    fun csvImportAddsEachLine() {
        // The "\r\n" ending and the blank line add no records, and the last line's values are the
        // last ones sent.
        page.csvimport("a,b,c\r\n\nd,e,f\n")
        assertEquals(listOf("a,b,c", "d,e,f"), activity.dataList().values.sorted())
        assertTrue(sent.endsWith(" \"d\",\"e\",\"f\");"))
    }

    @Test
    fun copyFillsClipboard() {
        page.setClipboard("abc")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("abc", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun pageValuesAreStored() {
        page.setDataValue("key", "value")
        assertEquals("value", page.getDataValue("key"))
        // A key that was never set reads as an empty string, not null.
        assertEquals("", page.getDataValue("never"))
    }

    @Test
    fun emptiedListAndEmptyLinesAreNoRecords() {
        db.set("data_list", "1,a,b,c")
        page.deleteValue("1")
        assertEquals(emptyMap<String, String>(), activity.dataList())
        db.set("data_list", "\n1,a,b,c\n\n")
        assertEquals(mapOf("1" to "a,b,c"), activity.dataList())
    }

    @Test
    fun unknownIds() {
        db.set("data_list", "1,a,b,c")
        // Editing an unknown id adds it, and deleting an unknown id changes nothing but still
        // tells the page.
        page.updateValue("x,y,z,9")
        assertEquals(mapOf("1" to "a,b,c", "9" to "x,y,z"), activity.dataList())
        page.deleteValue("8")
        assertEquals(2, activity.dataList().size)
        assertEquals("NativeBridge.deleteData(\"8\");", sent)
    }

    @Test
    fun callFromWebViewThreadAnswersOnUiThread() {
        // join() makes sure the call has finished, so a null result proves the reply was queued
        // for the main looper rather than run on this thread.
        Thread { page.setAddValue("a,b,c") }.apply { start(); join() }
        assertNull(sent)
        // Running the queued main-looper tasks delivers the script.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sent.startsWith("NativeBridge.addData("))
    }
}
