/*
 * Holds an experiment flag and a prompt list read through Firebase. Every parameter has a default,
 * so Kotlin generates the no-argument constructor that Firebase's mapper needs.
 */
package com.dorrino.b2b.components.inAppFunneling.model

import com.google.firebase.database.PropertyName

data class RaldaVelModel(
    @get:PropertyName("isExperimentActive")
    @set:PropertyName("isExperimentActive")
    var isExperimentActive: Boolean = true,
    var promptList: ArrayList<RaldaVelData>? = null,
    var defaultPropertyCreated: Boolean = false
)
