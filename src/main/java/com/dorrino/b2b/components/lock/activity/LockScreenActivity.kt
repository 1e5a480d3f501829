/*
 * Collects a four-digit PIN across four boxes and acts on it according to mode flags read from the
 * intent in onCreate, which also marks the lock as showing and attaches listeners to the boxes.
 * verifyCode joins the boxes' text, clears them and picks a branch from isCreating and firstEntry.
 * Those two persist between calls, so creating takes two entries and updating takes a check
 * followed by two more. lockShowing and resetPinRequested live in the companion, so there is one
 * value for the whole process.
 */
package com.dorrino.b2b.components.lock.activity

import android.os.Bundle
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.login2.LogoutUtil
import app.lockprefs.LockPreferences
import app.ui.binding2.LockScreenBinding
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import lockscreen.listeners.BackspaceToCodeBoxListener
import lockscreen.listeners.BackspaceToSecondBoxListener
import lockscreen.listeners.BackspaceToThirdBoxListener
import lockscreen.listeners.CheckAllFieldsWatcher
import lockscreen.listeners.EditorActionListener
import lockscreen.listeners.FocusSecondBoxWatcher
import lockscreen.listeners.FocusThirdBoxWatcher

/**
 * The four-box PIN screen. With "create_lock" it sets a new PIN (typed twice); with "update_lock"
 * alone it checks the current PIN and then sets a new one; with "remove_lock" it checks the
 * current PIN and removes it; otherwise it checks the PIN and lets the user in. Back leaves only
 * when "enable_back" is set. The PIN is stored as LockPreferences.hashPin under "user_lock_code".
 */
class LockScreenActivity : AppCompatActivity() {

    val logTag = LogHelper.makeLogTag("LockScreenActivity")
    var binding: LockScreenBinding? = null
    var isPasswordVisible = false
    val logoutUtilLazy = lazy { LogoutUtil() }

    /**
     * Mode flags from the intent; verifyCode may switch isCreating on during an update. firstEntry
     * holds the first of the two new-PIN entries and is null until one is typed.
     */
    private var isCreating = false
    private var isUpdating = false
    private var isRemoving = false
    private var firstEntry: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LockScreenBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        isCreating = intent.getBooleanExtra("create_lock", false)
        isUpdating = intent.getBooleanExtra("update_lock", false)
        isRemoving = intent.getBooleanExtra("remove_lock", false)
        val enableBack = intent.getBooleanExtra("enable_back", false)
        // Set before any entry is checked; verifyCode clears it only on the paths that finish the
        // screen.
        setActive(true)

        binding.firstCodeBox.addTextChangedListener(FocusSecondBoxWatcher(this, binding))
        binding.secondCodeBox.addTextChangedListener(FocusThirdBoxWatcher(this, binding))
        binding.thirdCodeBox.addTextChangedListener(FocusFourthBoxWatcher(binding))
        binding.fourthCodeBox.addTextChangedListener(CheckAllFieldsWatcher(this, binding))
        binding.secondCodeBox.setOnKeyListener(BackspaceToCodeBoxListener(this, binding))
        binding.thirdCodeBox.setOnKeyListener(BackspaceToSecondBoxListener(this, binding))
        binding.fourthCodeBox.setOnKeyListener(BackspaceToThirdBoxListener(this, binding))
        binding.fourthCodeBox.setOnEditorActionListener(EditorActionListener(this, 0))

        // The callback is always enabled, so back is consumed even without enable_back, and the
        // screen stays until verifyCode finishes it.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (enableBack) finish()
            }
        })
    }

    /** Checks the four typed digits against the step the screen is on. */
    fun verifyCode() {
        val binding = binding ?: return
        val boxes = listOf(binding.firstCodeBox, binding.secondCodeBox, binding.thirdCodeBox, binding.fourthCodeBox)
        val code = boxes.joinToString("") { it.text.toString() }
        // Under four characters in total nothing happens, and the typed digits stay in the boxes.
        if (code.length < 4) return
        // Cleared before branching, so every outcome, a wrong PIN included, leaves empty boxes
        // with focus on the first one.
        clear(boxes)
        val persistence = ApplicationPersistence.getInstance()
        // Branch order matters: creating is checked before the stored hash, so setting a first PIN
        // needs no current one. Every later branch is reached only when the typed PIN's hash
        // matches the stored value.
        when {
            isCreating -> {
                val first = firstEntry
                // Example: 1234 then 1234 stores the hash of 1234; 1234 then 4321 resets
                // firstEntry, so both entries must be typed again.
                if (first == null) {
                    firstEntry = code
                    Utils.showCustomToast(this, "Enter the pin again to confirm.")
                } else if (first == code) {
                    // The digits themselves are not stored; the unlock check compares hashes.
                    persistence.setStringValue(LOCK_CODE_KEY, LockPreferences.hashPin(code))
                    Utils.showCustomToast(this, "Your security pin has been set!")
                    setActive(false)
                    finish()
                } else {
                    firstEntry = null
                    Utils.showCustomToast(this, "The pins do not match. Please try again.")
                }
            }
            LockPreferences.hashPin(code) != persistence.getStringValue(LOCK_CODE_KEY) ->
                Utils.showCustomToast(this, "Incorrect pin. Please try again.")
            isUpdating -> {
                // Once the current PIN has matched, the screen switches to create mode with
                // firstEntry still null, so the next two entries set the new PIN.
                isCreating = true
                Utils.showCustomToast(this, "Enter your new pin.")
            }
            isRemoving -> {
                persistence.deleteKey(LOCK_CODE_KEY)
                Utils.showCustomToast(this, "Your security pin has been removed!")
                setActive(false)
                finish()
            }
            else -> {
                setActive(false)
                finish()
            }
        }
    }

    private fun clear(boxes: List<EditText>) {
        boxes.forEach { it.setText("") }
        boxes.first().requestFocus()
    }

    /**
     * Attached to the third box, so s is that box's text: once it holds something, focus moves on
     * to the fourth box.
     */
    private class FocusFourthBoxWatcher(private val binding: LockScreenBinding) : android.text.TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: android.text.Editable?) {
            if (s.toString() != "") binding.fourthCodeBox.requestFocus()
        }
    }

    companion object {
        const val LOCK_CODE_KEY = "user_lock_code"

        /** The flags the lock screen is started with from a running task. */
        @JvmField
        val DEFAULT_FLAGS = android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP

        /** Whether a lock screen is showing. */
        var lockShowing = false
            /**
             * The private setters leave setActive and setResetRequested as the only writers of
             * these flags.
             */
            private set

        /** Set when the user chose to reset a forgotten PIN. */
        var resetPinRequested = false
            private set

        @JvmStatic
        fun setActive(active: Boolean) {
            lockShowing = active
        }

        @JvmStatic
        fun setResetRequested(requested: Boolean) {
            resetPinRequested = requested
        }
    }
}
