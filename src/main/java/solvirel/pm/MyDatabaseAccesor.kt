/*
 * Wraps the private SharedPreferences file SAVEDATA behind one process-wide instance, created on
 * the first getInstance call; later calls ignore their context. Every write uses commit(), which
 * stores the value synchronously before returning.
 */
package solvirel.pm

import android.content.Context
import android.content.SharedPreferences

class MyDatabaseAccesor(val database: SharedPreferences) {
    companion object {
        private var instance: MyDatabaseAccesor? = null
        fun getInstance(context: Context): MyDatabaseAccesor {
            return instance ?: synchronized(this) {
                instance ?: MyDatabaseAccesor(
                    context.getSharedPreferences("SAVEDATA", Context.MODE_PRIVATE)
                ).also {
                    instance = it
                }
            }
        }
    }

    fun set(key:String, value: String) {
        database.edit().putString(key, value).commit()
    }

    fun get(key:String): String? {
        return database.getString(key, "")
    }

    /**
     * Does the reverse of MainActivity.dataList: id → "a,b,c" becomes the line "id,a,b,c". An
     * empty map stores "", which the reader skips.
     */
    fun setDataList(value: MutableMap<String, String>) {
        val data = mutableListOf<String>()
        value.forEach { (k, v) ->
            data.add("${k},${v}")
        }
        database.edit().putString("data_list", data.joinToString("\n")).commit()
    }

    fun setAppVersion(versionName: String?) {
        database.edit().putString("app_version", versionName).commit()
    }

    fun getAppVersion(): String? {
        return database.getString("app_version", "")
    }
}
