/*
 * Turns a short course tap into a navigation call carrying the course's domain and metadata id,
 * the selected chip and the position. When mcDomain is null, invoking the action does nothing.
 */
package app.library.ui

import course.ShortCourseModel

class ShortCourseChipAction(
    private val it: ShortCourseModel,
    private val navigationHandler: ShortCourseNavigationHandler,
    private val selectedChip: String,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        val domain = it.mcDomain
        if (domain != null) {
            navigationHandler(domain, it.mcMetaDataId, selectedChip, index)
        }
    }
}
