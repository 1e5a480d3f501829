// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.deeplink

import android.net.Uri
import android.util.SparseArray
import app.adapters.ComposeUpdaterScope
import app.adapters.CallbackDispatcher
import app.adapters.StringBuilderFactory
import app.compose.ComposeCompositionLocal
import com.google.firebase.firestore.util.Logger
import com.google.firebase.firestore.util.Supplier
import co.ab180.airbridge.common.OnSuccess
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity
import java.util.Locale
import kotlin.jvm.internal.Ref
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.common.collect.ImmutableList
import com.google.android.exoplayer2.source.TrackGroup
import com.google.firebase.firestore.local.LocalStore
import com.google.firebase.firestore.local.LruGarbageCollector
import com.google.firebase.firestore.local.TargetData

/**
 * Shared two-value callback: builds track infos, runs the LRU garbage collection
 * or handles the splash deep link result, depending on which interface is used.
 */
class GarbageCollectionCallback(@JvmField val first: Any, @JvmField val second: Any) :
    Supplier<Any>, DefaultTrackSelector.TrackInfo.Factory<DefaultTrackSelector.TextTrackInfo>, OnSuccess<Any?> {

    /**
     * Builds one TextTrackInfo per track in trackGroup, in track order, and returns them as an
     * immutable list. An empty group yields an empty list. formatSupports must hold at least
     * trackGroup.length entries, because entry i is read as the support flags for track i.
     */
    override fun create(
        rendererIndex: Int,
        trackGroup: TrackGroup,
        formatSupports: IntArray
    ): List<DefaultTrackSelector.TextTrackInfo> {
        val listConstant = ImmutableList.of<DefaultTrackSelector.TextTrackInfo>()
        val builder = ImmutableList.Builder<DefaultTrackSelector.TextTrackInfo>()
        for (trackIndex in 0 until trackGroup.length) {
            val support = formatSupports[trackIndex]
            // Here first must be the selector Parameters and second the language String. The same
            // two fields mean different things in get and invoke, so a callback built for another
            // purpose fails here with ClassCastException.
            val parameters = first as DefaultTrackSelector.Parameters
            val language = second as String
            builder.add(DefaultTrackSelector.TextTrackInfo(rendererIndex, trackGroup, trackIndex, parameters, support, language))
        }
        return builder.build()
    }

    /**
     * Runs one LRU collection pass, where first must be a LocalStore and second its
     * LruGarbageCollector. It returns DidNotRun when the cache is small. Otherwise it returns a
     * Results holding the collected count and the numbers of removed targets and documents.
     */
    override fun get(): Any {
        val activeTargets: SparseArray<TargetData> = (first as LocalStore).queryDataByTarget
        val collector = second as LruGarbageCollector
        val params = collector.params
        val delegate = collector.delegate
        val cacheSize = delegate.byteSize
        val results: LruGarbageCollector.Results
        // Below the threshold nothing is deleted, and only the skip and the measured size are
        // logged.
        if (cacheSize < 104857600L) {
            Logger.debug(
                "LruGarbageCollector",
                CallbackDispatcher.formatLong(cacheSize, "Garbage collection skipped; Cache size ", " is lower than threshold 104857600")
            )
            results = LruGarbageCollector.Results.DidNotRun()
        } else {
            val startTime = System.currentTimeMillis()
            // collect 10 percent of the known sequence numbers
            var count = (10 / 100.0f * delegate.sequenceNumberCount).toInt()
            if (count > 1000) {
                Logger.debug(
                    "LruGarbageCollector",
                    ComposeUpdaterScope.formatWithIndex(count, "Capping sequence numbers to collect down to the maximum of 1000 from ")
                )
                count = 1000
            }
            val countedTime = System.currentTimeMillis()
            val upperBound: Long
            if (count == 0) {
                // With nothing to collect, no buffer is built and -1 is passed as the bound to
                // both removal calls.
                upperBound = -1L
            } else {
                // The buffer is sized to count and fed every target's and every orphaned
                // document's sequence number. The head of its queue is then taken as the upper
                // bound for removal.
                val buffer = LruGarbageCollector.RollingSequenceNumberBuffer(count)
                delegate.forEachTarget { buffer.addElement(it.sequenceNumber) }
                delegate.forEachOrphanedDocumentSequenceNumber { buffer.addElement(it) }
                upperBound = buffer.queue.peek()
            }
            val determinedTime = System.currentTimeMillis()
            // Targets are removed before orphaned documents. A timestamp is taken after each phase
            // so the log below can report each phase's duration on its own.
            val removedTargets = delegate.removeTargets(upperBound, activeTargets)
            val targetsRemovedTime = System.currentTimeMillis()
            val removedDocuments = delegate.removeOrphanedDocuments(upperBound)
            val documentsRemovedTime = System.currentTimeMillis()
            // The log text is built in stages: counting time, then the determined count, removed
            // targets, removed documents, and finally the total duration measured from startTime.
            val builder = StringBuilderFactory.of(
                ComposeCompositionLocal.appendLong(
                    countedTime - startTime, "ms\n",
                    StringBuilder("LRU Garbage Collection:\n\tCounted targets in ")
                )
            )
            val locale = Locale.ROOT
            Logger.debug(
                "LruGarbageCollector",
                StringBuilderFactory.of(StringBuilderFactory.of(StringBuilderFactory.of(builder.append("\tDetermined least recently used " + count
                        + " sequence numbers in " + (determinedTime - countedTime) + "ms\n").toString())
                    .append("\tRemoved " + removedTargets + " targets in " + (targetsRemovedTime - determinedTime) + "ms\n")
                    .toString())
                    .append("\tRemoved " + removedDocuments + " documents in " + (documentsRemovedTime - targetsRemovedTime) + "ms\n")
                    .toString()).append("Total Duration: " + (documentsRemovedTime - startTime) + "ms").toString()
            )
            // The true argument marks that collection ran, as opposed to the DidNotRun result.
            results = LruGarbageCollector.Results(true, count, removedTargets, removedDocuments)
        }
        return results
    }

    /**
     * Handles the deep link lookup, where first is a BooleanRef flag and second is the splash
     * activity. The flag is set before branching, so it reads true whichever path runs.
     */
    override fun invoke(result: Any?) {
        val uri = result as Uri?
        val handled = first as Ref.BooleanRef
        val activity = second as SplashScreenActivity
        handled.element = true
        if (uri != null) {
            activity.handleDeepLink(uri)
        } else {
            // Without a link, the view model is marked resolved before continueLaunch is called,
            // so launch goes on with the flag already set.
            val viewModel = activity.splashScreenViewModel
            viewModel.deepLinkResolved = true
            viewModel.continueLaunch()
        }
    }
}
