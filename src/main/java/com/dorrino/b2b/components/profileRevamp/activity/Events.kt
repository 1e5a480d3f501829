package com.dorrino.b2b.components.profileRevamp.activity

/** Analytics event names the profile screens log through ProfileRevampParentViewModel.logProfileEvents. */
object Events {
    const val EVENT_MYPROFILE_CHANGE_LIFESTYLE_HABITS_INITIATED = "myprofile_change_lifestyle_habits_initiated"
}
