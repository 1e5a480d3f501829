// Stand-in for an unserved library's type under the short name the code uses (N5.d_2): the owner type that
// app.listeners5.MultiTargetCallback.apply checks; the code calls no member of it.
package N5

interface d_2
