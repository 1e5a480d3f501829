package com.dorrino.b2b.components.brabeRix.activity

import android.view.View
import androidx.viewbinding.ViewBinding

/** The part of an expert resource's screen that is shared as an image: its cover and title ([avatarView]). */
class ExpertResourceShareCardBinding(@JvmField val avatarView: View) : ViewBinding {
    override fun getRoot(): View = avatarView
}
