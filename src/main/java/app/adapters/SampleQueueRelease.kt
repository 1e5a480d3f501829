@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:JvmName("SampleQueueRelease")

package app.adapters

import com.google.android.exoplayer2.source.SampleQueue

/**
 * ExoPlayer's SampleQueue lambda that drops a span of shared sample metadata: it releases the DRM
 * session reference the span held (HashCombiner.unwrapAndRelease runs it). SharedSampleMetadata is
 * package-private in ExoPlayer, so Java cannot name it.
 */
fun releaseSharedSampleMetadata(metadata: Any?) {
    (metadata as SampleQueue.SharedSampleMetadata).drmSessionReference.release()
}
