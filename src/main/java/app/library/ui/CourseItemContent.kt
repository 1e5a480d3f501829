/*
 * Renders one short course as a tile in a lazy list, filling MultiCtaListTile with the route
 * detail's name, image, descriptions, CTA labels and feature list. Below the tile, a badge showing
 * the premium text appears while the shared visible flag is true. LibraryShortCourseDetailEffect
 * clears that same flag once the subscription flow reports true.
 */
package app.library.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.dorrino.b2b.R
import androidx.compose.ui.res.dimensionResource
import app.callbacks2.CallbackDispatcher
import app.ui.toolbar.MultiCtaListTile
import components.StrokeText
import course.LibraryRoute
import library.viewmodel.LibraryShortCoursesViewModel
import util.roundedCorners
import java.util.Locale

@Composable
internal fun LazyItemScope.CourseItemContent(
    item: LibraryRoute.LibraryShortCourseDetail,
    viewModel: LibraryShortCoursesViewModel,
    visibleState: MutableState<Boolean>,
) {
    // The main CTA and list text are white and the secondary CTA uses custom_base16. Taps go
    // through a CallbackDispatcher bound to the short-course view model.
    MultiCtaListTile(
        title = item.shortCourseName,
        background = item.imageUrl,
        shortDescription = item.shortCourseShortDescription,
        longDescription = item.shortCourseLongDescription,
        ctaMain = item.libraryCtaMore,
        ctaSec = item.libraryCtaLess,
        listItems = item.libraryFeaturesList,
        listTxtClr = colorResource(R.color.white),
        ctaMainClr = colorResource(R.color.white),
        ctaSecClr = colorResource(R.color.custom_base16),
        ctaClick = CallbackDispatcher(viewModel, 4),
    )
    // Reading the MutableState here makes the badge recompose away as soon as the flag flips to
    // false.
    if (visibleState.value) {
        StrokeText(
            roundedCorners(
                R.dimen.tile_cta_primary_corners_25,
                Modifier.wrapContentSize()
                    .padding(start = dimensionResource(R.dimen.spacing_loose))
            )
                .background(colorResource(R.color.white), RectangleShape)
                .padding(
                    horizontal = dimensionResource(R.dimen.spacing_medium),
                    vertical = dimensionResource(R.dimen.spacing_heavy)
                ),
            item.premiumText.uppercase(Locale.ROOT),
            colorResource(R.color.mountain_meadow_400),
            dimensionResource(2131167076).value.sp,
            letterSpacing = 0.17f.sp,
        )
    }
}
