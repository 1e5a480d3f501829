/*
 * Is true for a DirtyScope that is not dirty, and any other type fails the cast.
 */
package app.data3

object NotDirtyPredicate : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return !(p1 as DirtyScope).isDirty()
    }
}
