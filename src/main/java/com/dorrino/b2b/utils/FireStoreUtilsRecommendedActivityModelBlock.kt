/*
 * Always reports success and sends the model's reminder title and description as a pair; a null
 * model or a null field becomes an empty string.
 */
package com.dorrino.b2b.utils

import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel

fun fetchSingleRecommendedActivityModelBlock(
    onLoad: kotlin.jvm.functions.Function2<Boolean, Pair<String, String>, kotlin.Unit>,
    model: RecommendedActivityModel?
) {
    val reminderTitle = model?.reminderTitle ?: ""
    val reminderDescription = model?.reminderDescription ?: ""
    onLoad.invoke(true, Pair<String, String>(reminderTitle, reminderDescription))
}
