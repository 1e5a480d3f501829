package com.dorrino.b2b.utils

/** Keys of the audio download messages in a journey screen's toast strings. */
object JourneyAudioToastConstant {
    const val PREPARING_TOAST = "preparing_toast"
    const val DOWNLOADING_AUDIO_TOAST = "download_progress_toast"
    const val DOWNLOAD_SUCCESS_TOAST = "download_complete_toast"
}
