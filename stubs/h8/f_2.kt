// Stand-in for an unserved library's one-method function type under the short name the code uses (h8.f_2):
// app.listeners5.MultiTargetCallback implements it; apply maps one value to another.
package h8

interface f_2 {
    fun apply(o: Any?): Any?
}
