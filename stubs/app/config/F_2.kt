// Stand-in for Play measurement's flag supplier interface (not served): supplies one flag value.
package app.config

fun interface F_2 {
    fun zza(): Any?
}
