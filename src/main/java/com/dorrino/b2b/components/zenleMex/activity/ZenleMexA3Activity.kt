/*
 * Hosts the condition-selection screens in one full-screen container and ties them to a
 * ZenleMexViewModel that ViewModelProvider keeps across recreation. onCreate sets up the container
 * and installs the back handler. It then runs initViewModel, which starts collecting the model's
 * flows before it asks for the first screen. Course API results arrive through
 * CourseApiUtilInterface. A completion or an error clears the model's loading flag, and only a
 * successful course load moves on to the next screen.
 */
package com.dorrino.b2b.components.zenleMex.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.zenlemex.flow.CallbackDispatcher
import app.zenlemex.flow.ConditionBackPressHandler
import app.zenlemex.flow.InitViewModelCollector
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.CourseApiUtil
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.launch
import zenlemex.ZenleMexViewModel

/**
 * The condition-selection flow (EntryRouter's default start): one container whose screen the
 * view model's nextScreen picks by screenIndex (see InitViewModelCollector).
 */
class ZenleMexA3Activity : AppCompatActivity(), CourseApiUtil.CourseApiUtilInterface {

    val logTag: String = LogHelper.makeLogTag("ZenleMexA3Activity")

    var viewModel: ZenleMexViewModel? = null
    val screenState: ZenleMexViewModel? get() = viewModel

    /** Opens the teleconsultation screen; a cf user's return closes this flow (CallbackDispatcher 0). */
    val launcher: ActivityResultLauncher<android.content.Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { CallbackDispatcher(this, 0).onActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.a3_fl_container })
        onBackPressedDispatcher.addCallback(this, ConditionBackPressHandler(this))
        initViewModel()
    }

    fun initViewModel() {
        val model = ViewModelProvider(this)[ZenleMexViewModel::class.java]
        viewModel = model
        // This is launched before the emit below, so the collector is already running when the
        // first screen is requested.
        lifecycleScope.launch { InitViewModelCollector(model, this@ZenleMexA3Activity).collect() }
        model.checkAndTriggerVersionFallback()
        // After a configuration change, the fragment manager restores the screen tagged currFrag,
        // so the first screen is requested only when no such fragment exists.
        if (supportFragmentManager.findFragmentByTag("currFrag") == null) {
            lifecycleScope.launch { model._mutableNextScreen.emit(Unit) }
        }
    }

    override fun audioDownloadComplete() {}

    override fun courseApiComplete(isSuccessful: Boolean) {
        // The loading flag is cleared on success and on failure alike. A failed load stays on the
        // current screen.
        viewModel?.isLoadingState?.value = false
        if (isSuccessful) viewModel?.showNextScreen()
    }

    override fun errorLoadingData(error: Exception) {
        viewModel?.isLoadingState?.value = false
        LogHelper.e(logTag, error)
    }

    override fun notificationFetchComplete(isSuccessful: Boolean) {}
}
