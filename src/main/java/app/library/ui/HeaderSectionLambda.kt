/*
 * Stores every argument of a CitationItemHeader call and replays it when invoked, so the header
 * can be redrawn later with the same values. Some fields feed parameters with other names:
 * isEnabled goes to isBookmarkVisible, actions to onBookmarkClick, callbacks to onItemClick and
 * isLoading to isBookmarkLoading.
 */
package app.library.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class HeaderSectionLambda(
    private val headerText: String,
    private val subHeaderText: String,
    private val showIcon: Boolean,
    private val showDivider: Boolean,
    private val ctaText: String?,
    private val ctaUrl: String?,
    private val showBadge: Boolean,
    private val isLocked: Boolean,
    private val isPremium: Boolean,
    private val isSelected: Boolean,
    private val isEnabled: Boolean,
    private val actions: ActionsHolder,
    private val callbacks: CallbacksHolder,
    private val isLoading: Boolean,
    private val changedFlags: Int,
    private val changedFlags1: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The first flag word gets its lowest bit set before updateChangedFlags, the bit the skip
        // checks here treat as force, so the header redraws instead of skipping. The second word
        // goes on without it.
        val changed = updateChangedFlags(changedFlags or 1)
        val changed1 = updateChangedFlags(changedFlags1)
        CitationItemHeader(
            headerText = headerText,
            subHeaderText = subHeaderText,
            showIcon = showIcon,
            showDivider = showDivider,
            ctaText = ctaText,
            ctaUrl = ctaUrl,
            showBadge = showBadge,
            isLocked = isLocked,
            isPremium = isPremium,
            isSelected = isSelected,
            isBookmarkVisible = isEnabled,
            onBookmarkClick = actions,
            onItemClick = callbacks,
            isBookmarkLoading = isLoading,
            composer = composer,
            changed = changed,
            changed1 = changed1,
        )
    }
}
