package app.library.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import course.ShortCoursesDayAccessModel

// Library composables in the compiled form (explicit composer) their restart lambdas call.

fun DayItem(dayModel: ShortCoursesDayAccessModel, composer: Composer, changed: Int) =
    callComposable(composer) { DayItem(dayModel) }
