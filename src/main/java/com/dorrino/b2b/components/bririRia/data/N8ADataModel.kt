/*
 * Serializable integer-keyed string pair, compared by value through data-class equality.
 */
package com.dorrino.b2b.components.bririRia.data

import java.io.Serializable

data class N8ADataModel(val key: Int, val value: String) : Serializable
