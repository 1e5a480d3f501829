package com.dorrino.b2b.components.bririRia.fragments

import app.bririria.viewmodel.ActivityViewModel
import screens.BaseScreenFragment
import app.ui.binding2.ScrollContentBinding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels

import com.dorrino.b2b.components.journal.model.JournalAttachImageModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError

import java.util.Calendar

class N16AScreenFragment : BaseScreenFragment() {

    var binding: ScrollContentBinding? = null
    val logTag = LogHelper.makeLogTag("N16AScreenFragment")

    override fun onScreenReady() {
        logError(logTag) {
        }
    }

    override fun onScreenHidden() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated from the fragment's own layoutInflater, so the inflater and
        // container arguments are not used and the root is not attached here.
        binding = ScrollContentBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logError(logTag) {
        }
    }

    /**
     * The view model comes from the host activity, so every screen fragment of that activity
     * shares one instance.
     */
    val viewModel: ActivityViewModel by activityViewModels()
    var isLoading = false
    var isSaving = false
    var isEditing = false

    private var title = ""
    /**
     * A value of -1 means nothing is selected.
     */
    private var selectedIndex = -1
    var selectedDate = Calendar.getInstance()
    var extras = hashMapOf<String, Any>()

    val attachments = arrayListOf<JournalAttachImageModel>()

    /**
     * The launcher is created during construction, because registerForActivityResult must be
     * called before the fragment reaches STARTED.
     */
    val imagePickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }
}
