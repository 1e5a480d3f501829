package com.dorrino.b2b.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * Builds the chips of the app's chip groups (activity options, tracker feelings and activities,
 * dashboard topics). The caller adds the chip to the group; null when the chip cannot be made.
 */
class ChipUtils {
    private val logTag = LogHelper.makeLogTag(ChipUtils::class.java)

    private fun dp(context: Context, value: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics)

    private fun baseChip(context: Context, text: String?, chipGroup: ChipGroup, checkable: Boolean): Chip? = try {
        Chip(chipGroup.context ?: context).apply {
            this.text = text
            isCheckable = checkable
            isClickable = checkable
        }
    } catch (e: Exception) {
        LogHelper.e(logTag, e)
        null
    }

    /** A checkable option chip, checked when selected; minSize is its minimum (width, height) in dp. */
    fun getTemplateActivityChipForN5Screen(
        context: Context,
        text: String?,
        chipGroup: ChipGroup,
        isSelected: Boolean,
        minSize: Pair<Int, Int>? = null
    ): Chip? = baseChip(context, text, chipGroup, true)?.apply {
        isChecked = isSelected
        minSize?.let {
            minWidth = dp(context, it.first).toInt()
            chipMinHeight = dp(context, it.second)
        }
    }

    /** A help-card chip on the card's "#RRGGBB" colour, with an optional icon. */
    fun getTemplateActivityChip(context: Context, text: String?, chipGroup: ChipGroup, iconRes: Int?, backgroundColor: String?): Chip? =
        baseChip(context, text, chipGroup, false)?.apply {
            iconRes?.let { chipIcon = ContextCompat.getDrawable(context, it) }
            backgroundColor?.let {
                try {
                    chipBackgroundColor = ColorStateList.valueOf(Color.parseColor(it))
                } catch (e: IllegalArgumentException) {
                    LogHelper.e(logTag, e)
                }
            }
        }

    /** A feeling of a tracker entry, on the entry's colour. */
    fun getTrackerFeelingChip(context: Context, name: String?, chipGroup: ChipGroup, backgroundColor: Int): Chip? =
        baseChip(context, name, chipGroup, true)?.apply {
            chipBackgroundColor = ColorStateList.valueOf(backgroundColor)
        }

    /** An activity of a tracker entry with its icon. */
    fun getTrackerActivitiesChip(context: Context, name: String?, chipGroup: ChipGroup, iconRes: Int): Chip? =
        baseChip(context, name, chipGroup, true)?.apply {
            if (iconRes != 0) chipIcon = ContextCompat.getDrawable(context, iconRes)
        }

    /** A checkable dashboard topic chip. */
    fun getDashboardChip(name: String?, chipGroup: ChipGroup, context: Context): Chip? =
        baseChip(context, name, chipGroup, true)
}
