package recommendations

import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel

/** Where a tap on a recommended activity card goes: [onItemClick] gets the activity tapped. */
class RecommendedActivityHandler(val onItemClick: (RecommendedActivityModel) -> Unit)
