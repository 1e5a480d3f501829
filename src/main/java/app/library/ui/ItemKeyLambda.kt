/*
 * Builds a lazy-list item key from a model's mcDomain and its index.
 */
package app.library.ui

import course.ShortCourseModel

class ItemKeyLambda : Function2<Int, ShortCourseModel, Any> {
    override fun invoke(p1: Int, p2: ShortCourseModel): Any {
        return "${p2.mcDomain}-${p1}"
    }
}
