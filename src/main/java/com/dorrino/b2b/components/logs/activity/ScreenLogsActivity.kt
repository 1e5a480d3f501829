package com.dorrino.b2b.components.logs.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.library.log.LibraryLogListFragment
import com.dorrino.b2b.widgets.CustomActivity

/**
 * The plan logs screen opened from the dashboard's side menu. The intent's "logType" (main plan
 * or additional courses) is handed to the log list it opens on; a log picked there replaces the
 * list, and Back returns to it.
 */
class ScreenLogsActivity : CustomActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val list = LibraryLogListFragment()
            list.arguments = Bundle().apply {
                putSerializable("logType", intent.getSerializableExtra("logType"))
            }
            replaceFragment(list)
        }
    }

    /** Shows a log screen over the current one; Back returns to the screen before it. */
    fun showFragment(fragment: Fragment) = replaceFragment(fragment)
}
