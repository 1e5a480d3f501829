/*
 * Bundles what a journal dashboard card shows: resource IDs for its image and colors, three
 * visibility flags and the texts they govern.
 */
package com.dorrino.b2b.components.journal.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.dorrino.b2b.R

/**
 * By default only the description text is visible; the last-entry and date texts stay hidden until
 * their flags are set.
 */
data class JournalDashboardCardModel(
    val firstName: String = "",
    @DrawableRes val cardImage: Int = R.drawable.journal_dashboard_card_img,
    @ColorRes val textColor: Int = R.color.journal_dashboard_card_text,
    @ColorRes val ctaTextColor: Int = R.color.journal_dashboard_card_cta_text,
    val isLastEntryTextVisible: Boolean = false,
    val isDateTextVisible: Boolean = false,
    val isDescriptionTextVisible: Boolean = true,
    val lastEntryText: String = "",
    val ctaText: String = "",
    val dateText: String = ""
)
