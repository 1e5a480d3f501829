@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:JvmName("UploaderEvents")

package app.adapters

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader

/**
 * The transport runtime Uploader's critical section that loads the next batch of stored events
 * for [context] from its event store (PairedCallback.execute runs it). The event store is private
 * to Uploader, so Java cannot read it.
 */
fun loadBatch(uploader: Uploader, context: TransportContext): Any? =
    uploader.eventStore.loadBatch(context)
