/*
 * Serializable record whose fields all have defaults: text and lists start null, and date starts
 * as a new CustomDate.
 */
package com.dorrino.b2b.components.goals.model

import androidx.annotation.Keep

import com.dorrino.b2b.model.CustomDate

import java.io.Serializable

@Keep
data class MotivationalInterview(
    var commitment: String? = null,
    var obstacles: List<String>? = null,
    var steps: List<String>? = null,
    var tangibleStep: String? = null,
    var date: CustomDate = CustomDate()
) : Serializable
