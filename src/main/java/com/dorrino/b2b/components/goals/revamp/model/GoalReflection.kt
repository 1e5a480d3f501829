/*
 * Stores reflection text, an optional image list and a date; every field has a default.
 */
package com.dorrino.b2b.components.goals.revamp.model

import com.dorrino.b2b.model.CustomDate

import java.io.Serializable

data class GoalReflection(var reflection: String = "", var images: ArrayList<String>? = null, var date: CustomDate = CustomDate()) : Serializable
