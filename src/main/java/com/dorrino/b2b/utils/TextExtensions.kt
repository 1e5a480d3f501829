@file:JvmName("TextExtensions")

package com.dorrino.b2b.utils

import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import androidx.compose.ui.graphics.Color
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment

/** Stored journal text, written by [toHTML], as styled text. */
fun String.fromHTML(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun String.fromHtml(): Spanned = fromHTML()

/** Typed text as HTML: special characters escaped, line breaks kept as <br>. */
@JvmName("toHTMLOf")
fun String.toHTML(): String = toHTML(this)

fun toHTML(text: String): String = TextUtils.htmlEncode(text).replace("\n", "<br>")

/** "monday" becomes "Monday"; an empty string stays empty. */
@JvmName("upperCaseFirstCharacterOf")
fun String.upperCaseFirstCharacter(): String = upperCaseFirstCharacter(this)

fun upperCaseFirstCharacter(text: String): String = text.replaceFirstChar { it.uppercaseChar() }

/** A "#RRGGBB" or "#AARRGGBB" colour as a Compose colour. */
fun String.toColor(): Color = Color(android.graphics.Color.parseColor(this))

/** The fragment with [args] as its arguments. */
fun <T : Fragment> T.withArgs(args: Bundle): T = apply { arguments = args }

/** The parameters of an event that carries none. */
val analyticsBundle: Bundle
    get() = Bundle()

/**
 * A template parameter holding a list as a list, or as a map keyed by position ("0", "1", ...),
 * as its strings in order; any other value gives an empty list.
 */
@JvmName("paramsMapToListOf")
fun Any?.paramsMapToList(): ArrayList<String> = paramsMapToList(this)

fun paramsMapToList(params: Any?): ArrayList<String> = when (params) {
    is List<*> -> params.mapTo(ArrayList()) { it.toString() }
    is Map<*, *> -> params.entries
        .sortedBy { it.key.toString().toIntOrNull() ?: Int.MAX_VALUE }
        .mapTo(ArrayList()) { it.value.toString() }
    else -> ArrayList()
}
