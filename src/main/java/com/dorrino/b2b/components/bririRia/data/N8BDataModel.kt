/*
 * Serializable keyed string pair carrying an optional, mutable list of range options.
 */
package com.dorrino.b2b.components.bririRia.data

import java.io.Serializable
import java.util.ArrayList

data class N8BDataModel(val key: Int, val value: String, val selectedRangeOptions: ArrayList<String>?): Serializable
