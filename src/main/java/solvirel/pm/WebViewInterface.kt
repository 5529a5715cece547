/*
 * Lists the record operations the page can request; MainActivity implements them and MyJavaScript
 * forwards the page's calls to them.
 */
package solvirel.pm

interface WebViewInterface {
    fun csvimport(body: String)
    fun deleteValue(body: String)
    fun setAddValue(body: String)
    fun updateValue(body: String)
    fun getDataList()
    fun setClipboard(body: String)
}
