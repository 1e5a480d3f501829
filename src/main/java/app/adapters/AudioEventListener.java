package app.adapters;

import android.os.Looper;

import bandwidth.BandwidthMeter;
import decoder.DecoderCounters;
import decoder.ReuseEvaluation;

/**
 * Listener of playback events.
 */
public interface AudioEventListener extends com.google.android.exoplayer2.Player.c_2, com.google.android.exoplayer2.source.i_2,
        BandwidthMeter.Listener, com.google.android.exoplayer2.drm.b_2 {

    void onDecoderName(String decoderName);

    void onDroppedFrames(int droppedFrames, long elapsedMs);

    /**
     * Arguments arrive as load duration, then decoder name, then render duration, so the name sits
     * in the middle.
     */
    void onDecoderInitialized(long loadDurationMs, String decoderName, long renderDurationMs);

    void onPlayerAttached(com.google.android.exoplayer2.Player player, Looper looper);

    void onRendererError(ErrorReport error);

    void onOutputStarted(Object audioOutput, long outputStartTimeMs);

    void onAudioCountersUpdated(DecoderCounters counters);

    /**
     * The first argument is a dropped-sample count, unlike onDecoderInitialized, where the first
     * argument is a load duration.
     */
    void onAudioDecoderInitialized(long droppedSamples, String decoderName, long initializationDurationMs);

    void onAudioSinkError(Exception audioSinkError);

    void onAudioPositionAdvanced(long mediaDurationUs);

    void onAudioReset();

    void onAudioCodecError(Exception decoderError);

    void onAudioRendererError(Exception decoderException);

    void onAudioDecoderEnabled(DecoderCounters decoderCounters);

    void onAudioInputFormat(DecoderCounters decoderCounters);

    void onDecoderCreated(String decoderName);

    /**
     * The input and output format callbacks both pass the decoder reuse evaluation together with
     * the format.
     */
    void onInputFormatChanged(com.google.android.exoplayer2.m format, ReuseEvaluation decoderReuseEvaluation);

    /**
     * The buffer size is an int in milliseconds, while the playout time is a long.
     */
    void onSinkUnderrun(int bufferSizeMs, long playoutTimeMs);

    void onOutputFormatChanged(com.google.android.exoplayer2.m audioFormat, ReuseEvaluation decoderReuseEvaluation);

    /**
     * Media position comes first and the frame count comes last, after the write start time.
     */
    void onAudioFramesWritten(long mediaPosition, long writeStartTimeMs, int frameCount);

    void onAudioDecoderDisabled(DecoderCounters decoderCounters);

    void onAudioSourceLoaded(com.google.common.collect.i_2 mediaSource,
            com.google.android.exoplayer2.source.h_2.b_2 loadEventInfo);

    void onStreamDrained();

}
