/*
 * Wraps one untyped value behind several listener and binding interfaces. Each method reads
 * [value] by casting it to the type that method needs: a LazyListState for the scroll methods, a
 * Context for font loading, a HashMap index for addToIndex, a ConstraintLayout for getRoot. The
 * constructor used therefore decides which methods can run, and calling one whose cast does not
 * match the stored value throws ClassCastException. No other state is kept, so the methods share
 * nothing but [value] itself.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.callbacks.DimensionResources
import app.auth.SignOutResponseCallback
import androidx.viewbinding.ViewBinding
import app.callbacks3.MonetizationRepository
import com.google.android.gms.common.internal.Preconditions
import collections.ListUtils
import garrelio.presentation.manager.ContextHolder
import app.di.ServiceLocator
import app.factory.ProviderFactory
import app.lazylayout.BillingListener
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import app.network.api.GenericDeletePutApi
import app.path.CollectionsUtil
import app.provider.ScrollController
import androidx.core.content.res.ResourcesCompat
import app.runtime.ContextProvider
import androidx.compose.ui.text.font.AndroidFont
import app.text.font.FontRequestCallback
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.setFontVariationSettings
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.ResourceFont
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.PaymentUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

// Shared holder: each constructor variant stores a different kind of state in [value].
class AppRemoteController : PurchasesUpdatedListener, BillingListener, ScrollController, ViewBinding {

    /**
     * Set by a constructor and then read by casting in the methods that use it; the no-argument
     * constructor leaves it null.
     */
    @JvmField
    var value: Any? = null

    constructor(value: Any?) {
        this.value = value
    }

    constructor(kind: Int) {
        // Kind 4 builds a counter starting at 0, 9 builds the empty index that addToIndex expects,
        // 10 stores a log tag string, and any other number gives an empty ArrayList.
        value = when (kind) {
            4 -> AtomicInteger(0)
            9 -> HashMap<String, HashSet<CollectionsUtil>>()
            10 -> LogHelper.makeLogTag("SignOutUseCase")
            else -> ArrayList<Any?>()
        }
    }

    constructor()

    // Records the parent of a collection path under its collection id.
    fun addToIndex(path: CollectionsUtil): Boolean {
        // An even segment count makes checkArgument throw IllegalArgumentException before the
        // index is touched.
        Preconditions.checkArgument(path.segments.size % 2 == 1, "Expected a collection path.")
        val collectionId = path.lastSegment()
        val parent = path.popLast() as CollectionsUtil
        @Suppress("UNCHECKED_CAST")
        val index = value as HashMap<String, HashSet<CollectionsUtil>>
        // The set for a collection id is created on first use, so ids with no recorded parent have
        // no entry at all.
        var set = index[collectionId]
        if (set == null) {
            set = HashSet()
            index[collectionId] = set
        }
        // Returns false when the same parent is already recorded under this id, because HashSet
        // ignores duplicates.
        return set.add(parent)
    }

    override fun edgeItemIndex(): Int {
        val item = ListUtils.itemOrNull((value as LazyListState).layoutInfo.visibleItemsInfo)
        // When itemOrNull yields nothing, 0 is reported instead of an index.
        return item?.index ?: 0
    }

    @OptIn(ExperimentalTextApi::class)
    suspend fun awaitLoad(font: Font): Typeface {
        if (font is AndroidFont) {
            throw NullPointerException()
        }
        if (font !is ResourceFont) {
            throw IllegalArgumentException("Unknown font type: $font")
        }
        // Suspends until FontRequestCallback resumes the continuation with the loaded typeface or
        // a failure. A restricted context is failed at once through the callback with code -4, and
        // getFont is not called.
        val typeface = suspendCancellableCoroutine<Typeface> { continuation ->
            val resId = font.resId
            val callback: ResourcesCompat.FontCallback = FontRequestCallback(continuation, font)
            val context = value as Context
            if (context.isRestricted) {
                callback.callbackFailAsync(-4, null)
            } else {
                ResourcesCompat.getFont(context, resId, callback, null)
            }
        }
        // Variation settings are applied only after loading finishes, and the !! turns a null
        // result into a NullPointerException.
        return typeface.setFontVariationSettings(font.variationSettings, value as Context)!!
    }

    /**
     * Suspends until SignOutResponseCallback, which receives both the continuation and this
     * controller, resumes it from the enqueued call.
     */
    suspend fun signOut(removeAll: Boolean): Any? = suspendCoroutine { continuation ->
        val url = "https://api.service.example/v1/authenticate/sign_out".plus(if (removeAll) "?remove_all=yes" else "")
        ServiceLocator.getService(GenericDeletePutApi::class.java).deleteResource(url).enqueue(SignOutResponseCallback(continuation, this))
    }

    override fun snapToItem(index: Int, scrollOffset: Int) {
        (value as LazyListState).snapToItemIndexInternal(index, scrollOffset, true)
    }

    @OptIn(ExperimentalTextApi::class)
    fun loadBlocking(font: Font): Typeface? {
        if (font is AndroidFont) {
            throw NullPointerException()
        }
        if (font is ResourceFont) {
            // Strategy 0 loads synchronously, and !! throws if getFont returns null. Strategy 1
            // may yield null, strategy 2 is refused, and any other value throws with its
            // description.
            val strategy = font.loadingStrategy.value
            val context = value as Context
            val typeface: Typeface?
            if (DimensionResources.matches(strategy, 0)) {
                typeface = ResourcesCompat.getFont(context, font.resId)!!
            } else {
                if (!DimensionResources.matches(strategy, 1)) {
                    if (DimensionResources.matches(strategy, 2)) {
                        throw UnsupportedOperationException("Unsupported Async font load path")
                    }
                    throw IllegalArgumentException("Unknown loading type " + DimensionResources.describe(strategy))
                }
                // Optional fonts fall back to null when loading fails.
                typeface = runCatching { ResourcesCompat.getFont(context, font.resId)!! }.getOrNull()
            }
            return typeface.setFontVariationSettings(font.variationSettings, context)
        }
        // A font that is neither an AndroidFont nor a ResourceFont returns null here, whereas
        // awaitLoad throws for it.
        return null
    }

    override fun firstVisibleItemScrollOffset(): Int {
        return (value as LazyListState).firstVisibleItemScrollOffset
    }

    override fun getItemCount(): Int {
        return (value as LazyListState).layoutInfo.totalItemsCount
    }

    override fun getRoot(): View {
        return value as ConstraintLayout
    }

    // Offset of the item at [index]; estimated from the average visible item size when it isn't visible.
    override fun itemOffset(index: Int): Float {
        val state = value as LazyListState
        val layoutInfo = state.layoutInfo
        // With no visible items there is nothing to average, and this early return also keeps the
        // division below from dividing by zero.
        if (layoutInfo.visibleItemsInfo.isEmpty()) {
            return 0.0f
        }
        val items = layoutInfo.visibleItemsInfo
        var found: LazyListItemInfo? = null
        // A visible item reports its real offset, and that offset is used as is.
        for (item in items) {
            if (item.index == index) {
                found = item
                break
            }
        }
        val offset: Float
        if (found == null) {
            val visibleItems = layoutInfo.visibleItemsInfo
            var totalSize = 0
            for (item in visibleItems) {
                totalSize += item.size
            }
            // Integer division truncates. Visible sizes of 100, 120 and 110 give 330/3 = 110, and
            // a spacing of 10 makes the step 120. For index 8, with item 5 first and a scroll
            // offset of 30, the estimate is 3*120-30 = 330.
            val averageSize = totalSize / visibleItems.size
            val step = layoutInfo.mainAxisItemSpacing + averageSize
            // Indices before the first visible item give negative offsets.
            offset = ((index - state.firstVisibleItemIndex) * step).toFloat() - state.firstVisibleItemScrollOffset
        } else {
            offset = found.offset.toFloat()
        }
        return offset
    }

    override fun firstVisibleItemIndex(): Int {
        return (value as LazyListState).firstVisibleItemIndex
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Only logs under the repository's PaymentUtils tag; the billing result and the purchase
        // list are not read.
        LogHelper.d(((value as MonetizationRepository).paymentUtils.value as PaymentUtils).TAG, "purchase updated")
    }

    override fun get(): Any {
        // Each call builds a new ContextProvider around the context held by the factory's source.
        val context = ((value as ProviderFactory).source as ContextHolder).context as Context
        return ContextProvider(context)
    }
}
