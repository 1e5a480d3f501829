package app.profile.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.dorrino.b2b.R

/**
 * Content in compiled form for the e-mail row of the account screen (EmailStatusContent).
 */
object GoalFragment2 {

    /**
     * Stands where the trailing gap and icon would be when the e-mail has none (no sign-in
     * provider and not verified): an empty square of the same width, so the address keeps its
     * place in the row.
     */
    fun placeholder(changed: Int, composer: Composer) {
        val side = dimensionResource(R.dimen.spacing_xs, composer) + dimensionResource(R.dimen.spacing_md, composer)
        Spacer(Modifier.size(side), composer)
    }
}
