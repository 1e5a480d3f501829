/*
 * Sealed hierarchy of three variants: a selectable symptom, a divider and an expandable course
 * entry. Each passes its own name string up as slug, so code can handle every variant through one
 * shared key. Colors, images and texts are Android resource IDs, as the resource annotations mark.
 */
package app.onboarding

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class SymptomSelectionModel(val slug: String) {

    data class SymptomSelectionSymptomModel(
        val symptomSlug: String,
        @StringRes val label: Int,
        val isSelected: Boolean,
        @ColorRes val textColorRes: Int,
        @ColorRes val bgColorRes: Int,
        val isBold: Boolean
    ) : SymptomSelectionModel(symptomSlug)

    data class SymptomSelectionDividerModel(
        val dividerSlug: String
    ) : SymptomSelectionModel(dividerSlug)

    data class SymptomSelectionCourseDataModel(
        val courseName: String,
        @DrawableRes val image1: Int,
        @DrawableRes val image2: Int,
        @ColorRes val bgInActiveColor: Int,
        @ColorRes val bgActiveColor: Int,
        @StringRes val headerText: Int,
        @StringRes val bodyText1: Int,
        @StringRes val bodyText2: Int,
        val isExpanded: Boolean,
    ) : SymptomSelectionModel(courseName)

}
