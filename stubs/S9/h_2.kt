// Stand-in for firebase-sessions 2.1+'s session configs serializer (not served: 2.0.7 has no
// session configs store): [b] is its default value, the configs a corrupt store is replaced with
// (app.dispatch3.NavRouteLambda kind 4).
package S9

object h_2 {
    /** The default session configs: no setting is known, so each falls back to its own default. */
    @JvmField
    val b: Map<String, Any?> = emptyMap()
}
