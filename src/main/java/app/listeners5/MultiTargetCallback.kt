/*
 * Serves as one callback object for several unrelated listener interfaces. Each callback casts
 * owner to the type it needs, and for activity results kind picks the handler. A scroll change
 * updates a dashboard view model, and a double is run through a color space's transfer function. A
 * web dialog result goes to its fragment, while activity results feed file choosers or refresh
 * lists. A wrong owner type for the callback in use throws ClassCastException, and the file-wide
 * suppression lets these casts reach members that are not normally visible here.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.listeners5

import android.app.Activity
import android.content.Intent
import android.graphics.ColorSpace
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment
import com.facebook.internal.WebDialog
import com.dorrino.b2b.activity.WebviewActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.NewDashboardSavedItemsActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllTopPicksFragment
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.utils.LogHelper
import app.library.adapter.ShortCourseAdapter
import kotlinx.coroutines.launch

class MultiTargetCallback(private val owner: Any, private val kind: Int) :
    ActivityResultCallback<ActivityResult>,
    h8.f_2,
    NestedScrollView.OnScrollChangeListener,
    WebDialog.OnCompleteListener,
    androidx.compose.ui.graphics.colorspace.DoubleFunction {
    /**
     * Tells the view model whether the view has scrolled more than 20 pixels down; for example,
     * scrollY 21 sends true and 20 sends false.
     */
    override fun onScrollChange(
        nestedScrollView: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        (owner as V3DashboardFragment).getV3ViewModel().onChildFragmentScrolled(scrollY > 20)
    }

    /**
     * Only casts: owner is checked against N5.d_2, and the input is returned unchanged as N5.j_2,
     * so a mismatch throws.
     */
    override fun apply(o: Any?): Any? {
        owner as N5.d_2
        return o as N5.j_2
    }

    /**
     * Applies the owner's opto-electronic transfer function, so owner must be a ColorSpace.Rgb.
     */
    override fun invoke(d: Double): Double {
        return (owner as ColorSpace.Rgb).oetf.applyAsDouble(d)
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // Kind 0 and the else branch do the same file-chooser handling for two activities. On
            // RESULT_OK the picked Uri is delivered; otherwise an empty array is delivered.
            0 -> {
                (owner as TelecommunicationsPWAActivity).apply {
                    try {
                        if (result.resultCode == Activity.RESULT_OK) {
                            val intent: Intent? = result.data
                            (intent?.data)?.let {
                                // An OK result with no Uri calls nothing before the callback is
                                // cleared.
                                filePathCallback?.onReceiveValue(arrayOf(it))
                            }
                        } else {
                            filePathCallback?.onReceiveValue(arrayOf())
                        }
                        // Clearing the callback means any later result for the same chooser is
                        // ignored.
                        filePathCallback = null
                    } catch (e: Exception) {
                        LogHelper.e(logTag, "exception", e)
                    }
                }
            }

            // For 1, shows the card, hides the list, empties the saved items, resets progress to 0
            // and fetches again.
            1 -> {
                (owner as NewDashboardSavedItemsActivity).apply {
                    try {
                        binding?.apply {
                            (cardView as CardView).visibility = View.VISIBLE
                            (recyclerView as RecyclerView).visibility = View.GONE
                            savedItems.clear()
                            savedItemsViewModel?.progressFlow?.value = 0L
                            savedItemsViewModel?.apply {
                                viewModelScope.launch {
                                    fetchItems()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogHelper.e(logTag, e)
                    }
                }
            }

            // For 4, pendingItemInfo must hold exactly three non-blank entries, and index 0 also
            // goes to the adapter. Otherwise nothing happens.
            4 -> {
                (owner as LibraryAllTopPicksFragment).apply {
                    val binding = this.binding ?: return
                    val data: Intent? = result.data
                    val recyclerView: RecyclerView = binding.recyclerView as RecyclerView
                    try {
                        // Only a true wasActivityPlayed extra records the access and marks the
                        // item played; false or missing marks it not played.
                        if (data?.getBooleanExtra("wasActivityPlayed", false) == true) {
                            // Because apply is inline, this return exits onActivityResult itself.
                            if (pendingItemInfo.size != 3) return
                            for (it in pendingItemInfo) {
                                if (it.isBlank()) return
                            }
                            topPicksViewModel?.recordItemAccess(
                                pendingItemInfo[0],
                                pendingItemInfo[1],
                                pendingItemInfo[2],
                                itemSource,
                                itemContext
                            )
                            (recyclerView.adapter as? ShortCourseAdapter)?.onItemPlayed(pendingItemInfo[0])
                        } else {
                            if (pendingItemInfo.size != 3) return
                            for (it in pendingItemInfo) {
                                if (it.isBlank()) return
                            }
                            (recyclerView.adapter as? ShortCourseAdapter)?.onItemNotPlayed(pendingItemInfo[0])
                        }
                    } catch (e: Exception) {
                        LogHelper.e(logTag, e)
                    }
                }
            }

            else -> {
                (owner as WebviewActivity).apply {
                    try {
                        if (result.resultCode == Activity.RESULT_OK) {
                            val intent: Intent? = result.data
                            (intent?.data)?.let {
                                filePathCallback?.onReceiveValue(arrayOf(it))
                            }
                        } else {
                            filePathCallback?.onReceiveValue(arrayOf())
                        }
                        filePathCallback = null
                    } catch (e: Exception) {
                        LogHelper.e(logTag, "exception", e)
                    }
                }
            }
        }
    }

    override fun onComplete(values: Bundle?, error: FacebookException?) {
        // Forwards the web dialog result to the owning fragment.
        // FacebookDialogFragment.l0: facebook-common's initDialog$lambda-0, which passes both to onCompleteWebDialog.
        (owner as FacebookDialogFragment).onCompleteWebDialog(values, error)
    }
}
