package dashboardfeatures

/** The dashboard screen's feature helper, made lazily by the screen. */
class FeatureHelper
