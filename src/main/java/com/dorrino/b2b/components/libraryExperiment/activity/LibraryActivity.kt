package com.dorrino.b2b.components.libraryExperiment.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentContainerView
import app.callbacks2.ActionDispatcher
import app.library.listeners.CollectionsFragment
import app.library2.LibraryBackStackListener
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.CustomActivity
import library.viewmodel.LibraryViewModel

/**
 * The library as a screen of its own: it starts on the collections list, and each screen the
 * library's view model asks for (bundleLiveData: the route key and its arguments) is added on top
 * of it, in fragment_container, with the key as its back stack entry. Coming back to a screen
 * lets LibraryBackStackListener apply what the closed screen left behind.
 */
class LibraryActivity : CustomActivity() {

    val LOG_TAG: String = LogHelper.makeLogTag("LibraryActivity")

    /** Shared by the library fragments, which take it from this activity's store. */
    val viewModel: LibraryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FragmentContainerView(this).apply { id = R.id.fragment_container })
        supportFragmentManager.addOnBackStackChangedListener(LibraryBackStackListener(this))
        val openScreen = ActionDispatcher(this, 5)
        viewModel.bundleLiveData.observe(this) { event -> openScreen(event) }
        // On recreation the fragment manager restores the screens itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, CollectionsFragment())
                .commit()
        }
    }
}
