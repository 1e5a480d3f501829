/*
 * Holds the text, flags and progress label that a dynamic activity screen displays.
 */
package com.dorrino.b2b.components.bririRia.data

/**
 * All fields are mutable; each defaults to null except hideCTA, which starts as false.
 */
data class NewDynamicActivityUIData(
    var cta1Text: String? = null,
    var cta2Text: String? = null,
    var ctaHeaderText: String? = null,
    var ctaSubHeaderText: String? = null,
    var ctaSlug: String? = null,
    var showInfoButton: Boolean? = null,
    var headerText: String? = null,
    var progress: String? = null,
    var hideCTA: Boolean? = false
)
