/*
 * Holds four untyped slots whose meaning depends on kind and casts them only inside run. For kind
 * 0 it maps a content id to its position in the day list and posts a ScrollToItemRunnable carrying
 * the matching child view's y offset. Other kinds cast the slots, in order, and forward them to
 * the billing wrapper.
 */
package app.library.listeners

import app.ui.binding2.DetailBinding
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryShortCourseDetailFragment
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.utils.LogHelper

// kind 0 scrolls the course detail to a day; any other kind runs the billing client callback.
class CourseScrollRunnable(
    private val listOrClient: Any?,
    private val bindingOrCallback: Any?,
    private val fragmentOrType: Any?,
    private val contentIdOrProducts: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The casts run before the try block, so a slot of the wrong type throws out of
                // run instead of being logged.
                val day = listOrClient as ArrayList<CourseDayModelV1>
                val detailBinding = bindingOrCallback as DetailBinding
                val fragment = fragmentOrType as LibraryShortCourseDetailFragment
                val contentId = contentIdOrProducts as String
                try {
                    // indexOfFirst gives -1 when no day has this content id; that becomes null,
                    // and run ends without scrolling.
                    val index = day.indexOfFirst {
                        it.content_id == contentId
                    }.let {
                        if (it == -1) null else it
                    }
                    index ?: return
                    // The list position is reused as the child index, so the container's children
                    // must follow the list order; getChildAt returns null past the last child.
                    val targetView = detailBinding.container.getChildAt(index)?.y
                    targetView ?: return
                    // Posting queues the scroll on the scroll view's UI thread instead of running
                    // it inside this call.
                    detailBinding.scrollView.post(ScrollToItemRunnable(detailBinding, targetView, index, fragment))
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }
            }
            else -> {
                InAppPurchaseBillingClientWrapperV2V4.c(
                    listOrClient as InAppPurchaseBillingClientWrapperV2V4,
                    bindingOrCallback as Runnable,
                    fragmentOrType as com.facebook.appevents.iap.IAPProductType,
                    contentIdOrProducts as List<String>
                )
            }
        }
    }
}
