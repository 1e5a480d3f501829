package com.dorrino.b2b.utils

/**
 * The text of a value from a template's params map; a missing value is empty text.
 */
fun Any?.paramsMapToString(): String = this?.toString() ?: ""

/** The same as [paramsMapToString], with the value as argument: paramsMapToString(params["key"]). */
@JvmName("paramsValueToString")
fun paramsMapToString(value: Any?): String = value.paramsMapToString()
