/*
 * Keeps a section header item for lazy lists as a single composable lambda in an object. Every
 * caller shares that one instance, which renders the header string in the salmon colour with
 * padding.
 */
package app.profile.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.dorrino.b2b.R
import app.quicksand.SectionHeaderText

object ListItemSingletons {
    val headerItem: @Composable LazyItemScope.() -> Unit = {
        SectionHeaderText(
            text = stringResource(R.string.profile_gendergroup_male),
            color = colorResource(R.color.salmon_1),
            modifier = Modifier.padding(dimensionResource(2131166636)),
        )
    }
}
