package com.dorrino.b2b.components.dashboard.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks2.CallbackDispatcher2
import app.callbacks2.DispatchingClickListener2
import app.dashboard.viewmodel.UserVersionMigrationViewModel
import app.dashboard.viewmodel.checkAndMigrateUserVersion
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.launch

/**
 * Moves an old-version user's data to the current dashboard (EntryRouter starts it for listed
 * old versions), showing progress, the result and the way on: continue into the app once done,
 * try again without a connection, or the website while it runs or after it failed.
 */
class TempVersionMigrationActivity : AppCompatActivity() {

    /** The screen's states; CallbackDispatcher2 lays out each by its ordinal, in this order. */
    enum class UiState { COMPLETED, LOADING, FAILURE, NO_INTERNET }

    /** What the action panel does; DispatchingClickListener2 acts on its ordinal, in this order. */
    enum class Flow { RESTART, WEBSITE_WHILE_LOADING, WEBSITE_AFTER_FAILURE, CONTINUE }

    val logTag: String = LogHelper.makeLogTag("TempVersionMigrationActivity")
    val tag: String get() = logTag

    lateinit var binding: TempVersionMigrationBinding
    var migrationViewModel: UserVersionMigrationViewModel? = null
    val viewModel: UserVersionMigrationViewModel? get() = migrationViewModel

    var uiState: UiState = UiState.LOADING

    /** The user's app version before the migration, as analytics report it. */
    val userVersion: String? get() = FirebaseSingleton.user?.version

    val flow: Flow
        get() = when (uiState) {
            UiState.NO_INTERNET -> Flow.RESTART
            UiState.LOADING -> Flow.WEBSITE_WHILE_LOADING
            UiState.FAILURE -> Flow.WEBSITE_AFTER_FAILURE
            UiState.COMPLETED -> Flow.CONTINUE
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TempVersionMigrationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val viewModel = ViewModelProvider(this)[UserVersionMigrationViewModel::class.java]
        migrationViewModel = viewModel
        val statusObserver = CallbackDispatcher2(this, 2)
        viewModel.migrationStatus.observe(this) { statusObserver.invoke(it) }
        binding.panelA.setOnClickListener(DispatchingClickListener2(this, 4))
        restart()
    }

    /** Runs the migration (again): checks the connection, backs up and migrates the user's data. */
    fun restart() {
        lifecycleScope.launch { migrationViewModel?.checkAndMigrateUserVersion() }
    }
}
