// Stand-in for an unserved library's type under the short name the code uses (N5.j_2): the result type that
// app.listeners5.MultiTargetCallback.apply casts its value to; the code calls no member of it.
package N5

interface j_2
