package calendarutils

import dashboardfeatures.FeatureHelper

/** Lazy initializer of the dashboard's feature helper; [kind] tells the call sites apart. */
class FeatureHelperProvider(private val kind: Int) : () -> FeatureHelper {
    override fun invoke(): FeatureHelper = FeatureHelper()
}
