package com.dorrino.b2b.components.dashboard.experiment.activity

import android.os.Bundle
import app.library.log.LibraryLogListFragment
import com.dorrino.b2b.widgets.CustomActivity

/**
 * The user's library logs: opens on the list of logged activities; a log opened from it replaces
 * the list and Back returns to it.
 */
class LibraryScreenLogsActivity : CustomActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) replaceFragment(LibraryLogListFragment())
    }
}
