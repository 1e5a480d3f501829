package com.dorrino.b2b.components.bririRia.data

import java.io.Serializable

/** What an N16A screen saved: the picture the user chose (a link, or null) and the text entered. */
data class N16ADataModel(val userImage: String?, val userEntry: String) : Serializable
