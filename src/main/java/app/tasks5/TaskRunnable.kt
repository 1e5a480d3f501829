// This file uses non-public members of emoji2 (FontRequestMetadataLoader), core (TypefaceCompat)
// and Facebook (CodelessMatcher.matchViews).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.tasks5

import android.os.Trace
import android.view.View
import android.widget.ScrollView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.callbacks2.CallbackDispatcher4
import androidx.core.graphics.TypefaceCompat
import androidx.core.graphics.TypefaceCompatUtil
import app.dashboard.callbacks.DashboardShortcutFragment
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.emoji2.text.MetadataRepo
import androidx.emoji2.text.MetadataListReader
import com.google.firebase.firestore.auth.User
import app.io.StreamHelper
import app.persistence.MigrationCheck
import app.persistence.MigrationTask
import app.persistence.OverlayQueue
import app.persistence.OverlayRebuilder
import app.ui.binding2.CardItemBinding
import com.bugsnag.android.EventStore
import com.facebook.appevents.codeless.CodelessMatcher
import com.dorrino.b2b.utils.NotificationPermissionBottomSheet
import app.recommended.audio.AudioFragment
import app.ui.listeners2.ListFragment
import java.io.ByteArrayInputStream

/**
 * Runs one of several jobs on target, selected by kind, covering fragment upkeep, emoji font
 * loading, report flushing, view matching and an overlay migration. Each branch casts target to
 * the type it needs, so a mismatched pair throws ClassCastException.
 */
class TaskRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0    -> {
                val fragment = target as GoalFragment2
                // A scheduled task that is neither cancelled nor completed is cancelled.
                // pendingAction is cleared whether or not a task existed.
                val task = fragment.scheduledTask
                if (task != null) {
                    val state = task.state
                    if (!state.cancelled && !state.completed) {
                        task.cancel()
                    }
                }
                fragment.pendingAction = null

            }
            1 -> StreamHelper.process(target as ByteArrayInputStream)
            2 -> {
                val fragment = target as DashboardShortcutFragment
                // The sheet is shown only by a fragment that is attached, added and has a view. It
                // also requires that permission is missing and that checkPermissions(false)
                // reports true in either half of its pair.
                if (!fragment.isDetached && fragment.isAdded && fragment.view!= null) {
                    val moodHelper = fragment.notificationHelper
                    if (!moodHelper.hasNotificationPermission())
                    {
                        val permissionCombo=moodHelper.checkPermissions(false)
                        if (permissionCombo.first || permissionCombo.second)
                        {
                            // The ref exists before the sheet, so the listener can be given it
                            // first and reach the sheet once element is set.
                            val permissionSheetRef=kotlin.jvm.internal.Ref.ObjectRef<Fragment>()
                            val listener = CallbackDispatcher4(permissionSheetRef, 7)
                            permissionSheetRef.element= NotificationPermissionBottomSheet("mood", permissionCombo, "mood_tracker", moodHelper, listener)
                            // allowStateLoss lets the commit go through even after the host state
                            // was saved. The sheet is added under the tag permission.
                            fragment.childFragmentManager.commit(allowStateLoss = true) {
                                setReorderingAllowed(true)
                                add(permissionSheetRef.element as Fragment, "permission")
                            }
                        }
                    }
                }
            }
            3 -> {
                val loader = target as FontRequestEmojiCompatConfig.FontRequestMetadataLoader
                // A null mCallback means loading was already finished or dropped, so nothing is fetched.
                synchronized(loader.mLock) {
                    // This return leaves run() altogether, so cleanUp() is not called on this
                    // path.
                    if (loader.mCallback == null) {
                        return
                    }
                }
                try {
                    val fontResult = loader.retrieveFontInfo()
                    val resultCode = fontResult.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.mLock) {}
                    }
                    // Any result other than 0 is turned into an exception, so the catch below
                    // reports it through mCallback.onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val metadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        // Both the typeface and a memory-mapped buffer of the font file are
                        // needed. A null from either becomes the exception that reaches onFailed.
                        val typeface = TypefaceCompat.createFromFontInfo(loader.mContext, null, arrayOf(fontResult), 0)
                        val buffer = TypefaceCompatUtil.mmap(loader.mContext, null, fontResult.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        // The nested finally blocks close each trace section in reverse order,
                        // even when building the repo throws.
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            // The repo pairs the typeface with the metadata list read from the
                            // mapped buffer.
                            MetadataRepo(typeface, MetadataListReader.read(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read under mLock, because mCallback may be cleared from another
                    // thread.
                    synchronized(loader.mLock) {
                        loader.mCallback?.onLoaded(metadata)
                    }
                    // cleanUp() runs on success and on failure alike.
                    loader.cleanUp()
                } catch (e: Throwable) {
                    synchronized(loader.mLock) {
                        loader.mCallback?.onFailed(e)
                    }
                    loader.cleanUp()
                }
            }
            4 -> (target as EventStore).flushReports()
            5 -> (target as CodelessMatcher).matchViews()
            6 -> (target as AudioFragment).refreshState()
            7 -> {
                // updateList runs first, and then the scroll view, when the binding has one, is
                // scrolled fully down. A null binding skips the scroll.
                val audioStatsFragment=(target as ListFragment)
                audioStatsFragment.updateList()
                (audioStatsFragment.binding?.scrollView as ScrollView?)?.fullScroll(View.FOCUS_DOWN)
            }
            8 -> {
                val seedJobTask=(target as MigrationTask)
                // A one-element array lets MigrationCheck pass a flag back out of forEachRow. The
                // overlay rebuild runs only when that flag ends up true.
                val legacyDB = arrayOf(false)
                seedJobTask.database.query("SELECT migration_name FROM data_migrations").forEachRow(MigrationCheck(legacyDB))
                if (legacyDB[0]) {
                    // User ids are taken from mutation_queues, and the set keeps each uid once.
                    val uids = HashSet<String>()
                    seedJobTask.database
                        .query("SELECT DISTINCT uid FROM mutation_queues")
                        .cursor().use { cursor ->
                            while (cursor.moveToNext()) {
                                uids.add(cursor.getString(0))
                            }
                        }
                    for (uid in uids) {
                        val user = User(uid)
                        val oldOverlays =
                            seedJobTask.database.overlaysFor(user, seedJobTask.database.mutationQueueFor(user))
                        // Keys from all overlay batches of the user are gathered into a set, so a
                        // key found in several batches is passed on once.
                        val changedKeys = HashSet<Any>()
                        for (overlay in (oldOverlays as OverlayQueue).allBatches()) {
                            changedKeys.addAll(overlay.keys())
                        }
                        val remoteDocumentCache =
                            seedJobTask.database.remoteDocumentCacheFor(user)
                        val mutationQueue =
                            seedJobTask.database.mutationQueueFor(user)
                        val indexManager = seedJobTask.database.indexManager
                        // The rebuilder gets the user's old overlays, remote document cache and
                        // mutation queue, plus the shared index manager. It rebuilds the documents
                        // that the index manager finds for the gathered keys.
                        OverlayRebuilder(
                            indexManager,
                            oldOverlays,
                            remoteDocumentCache,
                            mutationQueue
                        ).rebuild(indexManager.documentsFor(changedKeys))
                    }

                    // The BUILD_OVERLAYS row is deleted only after every user is processed. An
                    // exception in any rebuild leaves it in place.
                    seedJobTask.database.execute(
                        "DELETE FROM data_migrations WHERE migration_name = ?",
                        "BUILD_OVERLAYS"
                    )
                }

            }
            else -> ((target as CardItemBinding).footer as MotionLayout).transitionToEnd()
        }
    }
}
