package ui

import android.view.accessibility.AccessibilityManager

/**
 * Hears both accessibility being switched on or off and touch exploration being switched on or
 * off, so one object is added to and removed from both of the manager's listener lists.
 */
interface AccessibilityStateListener :
    AccessibilityManager.AccessibilityStateChangeListener,
    AccessibilityManager.TouchExplorationStateChangeListener
