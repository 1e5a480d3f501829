package zenlemex

import app.onboarding.SymptomSelectionModel

/** The same course row, opened or closed. */
internal fun SymptomSelectionModel.SymptomSelectionCourseDataModel.withExpanded(expanded: Boolean) =
    copy(isExpanded = expanded)
