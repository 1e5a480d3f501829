package com.dorrino.b2b.components.goals.revamp.fragment

import android.view.View

/**
 * A step of the add-goal flow that has no destination of its own: [forward] false goes back one
 * screen. [sharedViewMap] pairs views of the screen being left with their transition names (the
 * card the screen was opened from); the host's plain navigateUp does not use them.
 */
class NavigationAction(
    val forward: Boolean,
    val sharedViewMap: Map<View, String> = emptyMap(),
)
