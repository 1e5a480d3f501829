/*
 * Gathers four ExoPlayer listener contracts under one type and adds callbacks for decoder setup,
 * audio output, sink errors and underruns, position advances and source loads. One implementation
 * can therefore be registered wherever any of the inherited listener types is expected, and it
 * also receives the added events. None of the added methods has a default body, so every
 * implementation must supply all of them. The inherited methods keep whatever defaults their
 * libraries give.
 */
package app.adapters;

import android.os.Looper;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.common.collect.ImmutableList;

/**
 * Listener of playback events.
 */
public interface AudioEventListener extends Player.Listener, MediaSourceEventListener,
        BandwidthMeter.EventListener, DrmSessionEventListener {

    void onDecoderName(String decoderName);

    void onDroppedFrames(int droppedFrames, long elapsedMs);

    void onDecoderInitialized(long loadDurationMs, String decoderName, long renderDurationMs);

    void onPlayerAttached(Player player, Looper looper);

    void onRendererError(ErrorReport error);

    void onOutputStarted(Object audioOutput, long outputStartTimeMs);

    void onAudioCountersUpdated(DecoderCounters counters);

    void onAudioDecoderInitialized(long droppedSamples, String decoderName, long initializationDurationMs);

    void onAudioSinkError(Exception audioSinkError);

    void onAudioPositionAdvanced(long mediaDurationUs);

    void onAudioReset();

    void onAudioCodecError(Exception decoderError);

    void onAudioRendererError(Exception decoderException);

    void onAudioDecoderEnabled(DecoderCounters decoderCounters);

    void onAudioInputFormat(DecoderCounters decoderCounters);

    void onDecoderCreated(String decoderName);

    void onInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation);

    void onSinkUnderrun(int bufferSizeMs, long playoutTimeMs);

    void onOutputFormatChanged(Format audioFormat, DecoderReuseEvaluation decoderReuseEvaluation);

    void onAudioFramesWritten(long mediaPosition, long writeStartTimeMs, int frameCount);

    void onAudioDecoderDisabled(DecoderCounters decoderCounters);

    /**
     * The list is a raw ImmutableList, so the compiler does not check its element type. Callers
     * and implementations must agree on what it holds.
     */
    void onAudioSourceLoaded(ImmutableList mediaSource,
            MediaSource.MediaPeriodId loadEventInfo);

    void onStreamDrained();

}
