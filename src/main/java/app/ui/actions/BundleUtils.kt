package app.ui.actions

/** An action run with no arguments (FeatureActionRunner case 5). */
fun interface BundleUtils {
    operator fun invoke()
}
