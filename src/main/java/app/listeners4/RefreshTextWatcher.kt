/*
 * Runs the fragment's validateInputs on every text change. The before and after callbacks are left
 * empty.
 */
package app.listeners4

import android.text.Editable
import android.text.TextWatcher

/**
 * Only the fragment is held; unlike state 0 of InputTextWatcher, nothing updates a counter here.
 */
class RefreshTextWatcher(

    // Fragment
    val fragment: ImageRemoveDialogFragment

) : TextWatcher {

    // =====================================================
    // BEFORE TEXT CHANGED
    // =====================================================

    override fun beforeTextChanged(

        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int

    ) {

    }

    // =====================================================
    // ON TEXT CHANGED
    // =====================================================

    override fun onTextChanged(

        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int

    ) {

        s?.length

        // Refresh screen
        fragment.validateInputs()

    }

    // =====================================================
    // AFTER TEXT CHANGED
    // =====================================================

    override fun afterTextChanged(
        s: Editable?
    ) {

    }

}
