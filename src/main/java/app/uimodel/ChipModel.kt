/*
 * Pairs a symptom value with the label text shown for it on a chip.
 */
package app.uimodel

data class ChipModel(val symptom: String, val label: String)
