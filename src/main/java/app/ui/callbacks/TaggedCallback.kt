/*
 * Routes activity results and popup menu clicks to one of several screens, with the integer type
 * deciding how target is cast and which branch runs. Types 0 and 1 add a picked image to an
 * attachment list, 2 forwards the result to a library view model, 3 records a successful purchase,
 * and every other type treats the result as a permission grant flag. For menu clicks, type 5 and
 * every other type each send the skip item to a different next screen. A caller must pair each
 * type with a target of the matching class, or the cast throws.
 */
package app.ui.callbacks

import android.app.Activity
import android.view.MenuItem
import app.callbacks6.ImageAttachFragment
import app.core2.AppExecutors
import app.push.permission.PermissionHandler
import app.push.permission.PermissionResultRunnable
import app.ui.listeners2.NextStepAction
import app.ui.listeners2.NextStepFragment
import app.ui.listeners2.Screen14Fragment
import app.monetization.SubscriptionFragment
import com.moengage.pushbase.internal.activity.PermissionActivity
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.journal.model.JournalAttachImageModel
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryCollectionDetailFragment
import com.dorrino.b2b.utils.LogHelper
import logging.Logger2
import androidx.appcompat.widget.PopupMenu
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

// Shared callback: [type] selects which owner [target] is and which handler runs.
class TaggedCallback(
    val target: Any,
    val type: Int
) : ActivityResultCallback<Any?>, PopupMenu.OnMenuItemClickListener {

    // ActivityResultCallback — activity result callbacks
    override fun onActivityResult(result: Any?) {
        when (type) {
            0 -> {
                val activityResult = result as ActivityResult
                val fragment = target as CourseFragment
                try {
                    if (activityResult.resultCode == Activity.RESULT_OK) {
                        // A missing intent or URI returns from the whole callback, so nothing is
                        // added.
                        val uri = activityResult.data?.data ?: return
                        val attachImageModel = JournalAttachImageModel(
                            imageUri = uri, imageResponse = ImageResponse.Pending
                        )
                        // The new image starts as Pending, and the adapter gets it before the
                        // images list does.
                        fragment.adapter.addItem(attachImageModel)
                        try {
                            fragment.images.add(attachImageModel)
                            // The icon depends on the count after adding: the 7th image keeps the
                            // plus icon, while the 8th or any later one shows the disabled icon.
                            fragment.binding?.attachIcon?.setImageResource(
                                if (fragment.images.size >= 8) R.drawable.ic_add_attach_disabled
                                else R.drawable.ic_plus_upload_icon
                            )
                            fragment.refreshAttachments()
                        } catch (e: Exception) {
                            LogHelper.e(fragment.logTag, e)
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }
            }
            // Same steps as type 0, but for an ImageAttachFragment owner.
            1 -> {
                val activityResult = result as ActivityResult
                val fragment = target as ImageAttachFragment
                try {
                    if (activityResult.resultCode == Activity.RESULT_OK) {
                        val uri = activityResult.data?.data ?: return
                        val attachImageModel = JournalAttachImageModel(
                            imageUri = uri, imageResponse = ImageResponse.Pending
                        )
                        fragment.adapter.addItem(attachImageModel)
                        try {
                            fragment.images.add(attachImageModel)
                            fragment.binding?.attachIcon?.setImageResource(
                                if (fragment.images.size >= 8) R.drawable.ic_add_attach_disabled
                                else R.drawable.ic_plus_upload_icon
                            )
                            fragment.refreshAttachments()
                        } catch (e: Exception) {
                            LogHelper.e(fragment.logTag, e)
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }
            }
            2 -> {
                val activityResult = result as ActivityResult
                val fragment = target as LibraryParentFragment
                fragment.libraryViewModel.onActivityResult(activityResult)
            }
            3 -> {
                val activityResult = result as ActivityResult
                val fragment = target as LibraryCollectionDetailFragment
                // Only an explicit true extra sets the purchase state; no data, no extra or false
                // leaves it unchanged.
                if (activityResult.data?.getBooleanExtra("purchase_successful", false) == true)
                    fragment.viewModel().purchaseState.value = true
            }
            else -> {
                // Here the result is the Boolean outcome of a permission request rather than an
                // ActivityResult.
                val permissionResult = result as Boolean
                val fragment = target as PermissionActivity
                try {
                    // The runnable is queued on the io executor for both outcomes, before either
                    // handler runs.
                    AppExecutors.io.execute(PermissionResultRunnable(permissionResult))
                    if (permissionResult) {
                        Logger2.print(message = { PermissionActivity.f(fragment) })
                        PermissionHandler.handlePermissionGranted(fragment.applicationContext, fragment.intent.extras)
                    } else {
                        Logger2.print(message = { PermissionActivity.g(fragment) })
                        PermissionHandler.handlePermissionDenied(fragment.applicationContext, fragment.intent.extras)
                    }
                    Logger2.print(message = { PermissionActivity.h(fragment) })
                    // The activity finishes after either branch, but a throw from any earlier step
                    // skips this and is only logged.
                    fragment.finish()
                } catch (t: Throwable) {
                    Logger2.print(1, t, message = { PermissionActivity.i(fragment) })
                }
            }
        }
    }

    // ActivityResultCallback — popup menu item click callbacks
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Type 5 expects a Screen14Fragment target, and every other type expects a NextStepAction.
        when (type) {
            5 -> {
                val fragment = target as Screen14Fragment
                // Returning true consumes the click only for the skip item; any other item returns
                // false, so the menu leaves it unhandled.
                if (item.itemId == R.id.action_skip) {
                    (fragment.activity as TemplateActivity).replaceFragment(SubscriptionFragment())
                    return true
                }
                return false
            }
            else -> {
                val fragment = target as NextStepAction
                if (item.itemId == R.id.action_skip) {
                    (fragment.activity as TemplateActivity).replaceFragment(NextStepFragment())
                    return true
                }
                return false
            }
        }
    }
}
