package com.dorrino.b2b.utils

import android.text.SpannableString
import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Journal answers are stored as HTML: toHTML turns typed text into HTML (one paragraph a line)
 * and fromHTML reads a stored answer back as styled text, a paragraph a line.
 */
fun String.fromHTML(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun String.toHTML(): String =
    HtmlCompat.toHtml(SpannableString(this), HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
