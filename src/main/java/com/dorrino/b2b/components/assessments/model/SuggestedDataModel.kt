package com.dorrino.b2b.components.assessments.model

import com.dorrino.b2b.components.dashboard.experiment.model.SuggestedActivityModel

/**
 * A course's suggested plan as the bundled suggested_plan_<course>.json files hold it: the
 * suggested activities ("data") and the name of the set they come from ("set").
 */
data class SuggestedDataModel(
    var data: ArrayList<SuggestedActivityModel> = ArrayList(),
    val set: String = "",
)
