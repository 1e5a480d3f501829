/*
 * Runs the reset for the programme ids it receives and closes once a result arrives. It builds
 * ResetProgrammeViewModel through a factory wrapping a new ResetProgrammeRepository and observes
 * resetResult. It then reads the "courses" list and launches resetProgramme in the view model's
 * scope. The observer is registered before the launch, so a result emitted while the screen is
 * active finishes it.
 */
package com.dorrino.b2b.components.resetprogram.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import compat.CompatBaseActivity as BaseActivity
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.launch
import org.json.JSONArray
import app.resetprogram.ResetProgrammeRepository
import app.resetprogram.ResetProgrammeViewModel
import app.resetprogram.ResetProgrammeViewModelFactory

class ResetProgrammeLoadingActivity : BaseActivity() {
    val logTag = LogHelper.makeLogTag(ResetProgrammeLoadingActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reset_programme_loading_screen)

        val viewModel = ViewModelProvider(
            this,
            ResetProgrammeViewModelFactory(ResetProgrammeRepository())
        )[ResetProgrammeViewModel::class.java]
        viewModel.resetResult.observe(this) {
            LogHelper.i(logTag, "Observed Result")
            finish()
        }
        // If the extra is missing, this is null and the !! below throws before the reset is
        // launched.
        val courses = intent.getStringArrayListExtra("courses")
        val jsonObj = JSONArray().apply {
            courses!!.forEach {
                put(it)
            }
        }
        viewModel.viewModelScope.launch {
            viewModel.resetProgramme(courses)
        }
    }
}
