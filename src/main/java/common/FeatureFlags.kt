package common

/** App-wide switches; [enabled] says whether submitted reports are batched right away (default true). */
object FeatureFlags {
    @JvmStatic
    @Volatile
    var enabled: Boolean = true
}
