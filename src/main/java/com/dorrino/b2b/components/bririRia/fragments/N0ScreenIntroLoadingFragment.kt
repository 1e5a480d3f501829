/*
 * Supplies the intro screen's view by inflating the n0_screen_0_intro layout with no parent and
 * returning its root as a ConstraintLayout. The fragment holds no state and runs no other logic.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.dorrino.b2b.R

class N0ScreenIntroLoadingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: ConstraintLayout = layoutInflater.inflate(R.layout.n0_screen_0_intro, null, false) as ConstraintLayout
        return view
    }
}
