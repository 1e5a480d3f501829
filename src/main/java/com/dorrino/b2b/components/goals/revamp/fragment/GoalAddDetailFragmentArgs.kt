/*
 * Holds the single required argument of the goal-detail screen, a CoreValue, and rebuilds it from
 * that screen's arguments Bundle.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import android.os.Bundle
import com.dorrino.b2b.components.goals.revamp.model.CoreValue

data class GoalAddDetailFragmentArgs(
    val coreValueArgs: CoreValue
) {
    companion object {
        /** Reads the required core value ("coreValueArgs"); a missing or null value throws. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): GoalAddDetailFragmentArgs {
            // The Bundle needs the app's class loader to rebuild a stored CoreValue; without it,
            // reading the value can fail with a class-not-found error.
            bundle.classLoader = GoalAddDetailFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("coreValueArgs")) {
                throw IllegalArgumentException("Required argument \"coreValueArgs\" is missing and does not have an android:defaultValue")
            }
            @Suppress("DEPRECATION")
            val value = bundle.get("coreValueArgs") as CoreValue?
                ?: throw IllegalArgumentException("Argument \"coreValueArgs\" is marked as non-null but was passed a null value.")
            return GoalAddDetailFragmentArgs(value)
        }
    }
}
