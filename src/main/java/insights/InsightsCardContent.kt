package insights

/** Content holder of the insights cards, created by the journal's service factory. */
class InsightsCardContent
