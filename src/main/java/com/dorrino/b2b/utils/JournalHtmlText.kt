package com.dorrino.b2b.utils

/** toHTML in the call form the save jobs use: toHTML(text). */
fun toHTML(text: String): String = text.toHTML()
