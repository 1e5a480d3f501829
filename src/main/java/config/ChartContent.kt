package config

import com.dorrino.b2b.components.splash.models.SplashAnimationFirebaseModel
import com.google.firebase.database.DataSnapshot
import validation.AnimationValidator

object ChartContent {

    /** The splash animation to show from the animations node, or null when none is valid now. */
    fun parseModel(snapshot: DataSnapshot): SplashAnimationFirebaseModel? =
        AnimationValidator.firstValid(snapshot.children.mapNotNull { it.getValue(SplashAnimationFirebaseModel::class.java) })
}
