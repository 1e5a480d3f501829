/*
 * Declares a scope that reports whether it is currently dirty.
 */
package app.data3

interface DirtyScope {
    fun isDirty(): Boolean
}
