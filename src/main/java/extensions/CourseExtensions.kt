package extensions

import android.net.Uri
import com.google.gson.Gson

/** The string as a Uri; null gives Uri.EMPTY. */
fun String?.toUri(): Uri = this?.let { Uri.parse(it) } ?: Uri.EMPTY

/** The object as JSON, through Gson. */
fun Any.toJson(): String = Gson().toJson(this)
