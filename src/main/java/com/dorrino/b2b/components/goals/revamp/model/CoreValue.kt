/*
 * Describes a core value and its preset goals, with two local-only flags that Firestore never
 * reads or writes.
 */
package com.dorrino.b2b.components.goals.revamp.model

import androidx.annotation.Keep

import com.google.firebase.firestore.Exclude

import java.io.Serializable

@Keep
data class CoreValue(
    val id: String,
    val name: String,
    val description: String,
    val assets: ArrayList<String>,
    val goals: ArrayList<PresetGoal>,
    val language: String
) : Serializable {
    /**
     * Firestore object mapping needs this no-argument constructor; language defaults to "en".
     */
    constructor() : this("", "", "", arrayListOf(), arrayListOf(), "en")

    @field:Exclude
    @get:Exclude
    @set:Exclude
    var activeGoalCount: Int = 0

    @field:Exclude
    @get:Exclude
    @set:Exclude
    var isAmahaActivity: Boolean = false
}
