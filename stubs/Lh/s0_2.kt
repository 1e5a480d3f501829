// Stand-in for an outside library's internal one-method callback interface (not served; known
// only by its short name): d() is the one call, which the program's TypedHolder answers by
// counting (type 1 adds one to its AtomicLong).
package Lh

interface s0_2 {
    fun d()
}
