package com.dorrino.b2b.components.profileRevamp.model

/**
 * What a click on the profile screens asks the hosting activity to do: open the lifestyle habits
 * screen in a [mode], open the family information screen, restart the main screen after an update,
 * or close the profile.
 */
sealed class UiClickAction {
    data class OnLifestyle(val mode: Int) : UiClickAction()
    object OnFamilyInfo : UiClickAction()
    object OnUpdateRequest : UiClickAction()
    object OnBack : UiClickAction()
}
