package com.dorrino.b2b.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import app.ui.listeners2.CustomActivityFragment
import com.dorrino.b2b.widgets.CustomActivity

/**
 * Hosts the tool flow opened with a "link" extra (the worry time tool from the goals screen): it
 * starts on the tool's screen, which reads the link from its arguments; the tool's later screens
 * (session, finish) are shown through [replaceFragment].
 */
class T5Activity : CustomActivity() {

    override val screenContainerId: Int
        get() = CONTAINER_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        if (savedInstanceState == null) {
            replaceFragment(CustomActivityFragment().apply {
                arguments = bundleOf("link" to intent.getStringExtra("link"))
            })
        }
    }

    companion object {
        /** Fixed, so screens restored after recreation find their container again. */
        private const val CONTAINER_ID = 0x00ff1005
    }
}
