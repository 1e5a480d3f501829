package app.journal.ui

import app.library.viewmodel.LibraryComposeViewModel

// Click callback: runs one small action on the captured target, chosen by actionId.
class UiClickAction(@JvmField val target: Any?, @JvmField val actionId: Int) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            // Back icon of the emotion list: restores the emotions chosen when it opened, then
            // goes back (target is the TrackerAddEmotionsFragment).
            5 -> CollectionsElementsKt(target!!, 5).invoke()
            // Close icon of the library filter bottom sheet.
            7 -> (target as LibraryComposeViewModel).hideFilterDialog()
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
