// Stand-in for Cloud Firestore's local LruGarbageCollector (firebase-firestore, not served): once the
// cache is over its byte threshold, removes the least recently used targets and orphaned documents
// (a percentile of the sequence numbers, capped).
package com.google.firebase.firestore.local;

import android.util.SparseArray;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Logger;
import java.util.Collections;
import java.util.PriorityQueue;

/**
 * Once the delegate's byte size reaches the threshold, works out a sequence-number upper bound and
 * has the delegate remove targets and orphaned documents up to it; a scheduler repeats this on the
 * async queue. The count is a percentile of all sequence numbers, capped: 10% of 4,000 gives 400,
 * while 10% of 20,000 gives 2,000, cut to 1,000. The rolling buffer keeps that many smallest
 * numbers, so its head is the bound. A count of zero leaves the bound at -1.
 */
public final class LruGarbageCollector {
  public static final long INITIAL_GC_DELAY_MS = 60 * 1000;
  public static final long REGULAR_GC_DELAY_MS = 5 * 60 * 1000;

  public final LruDelegate delegate;
  public final Params params;

  public static final class Params {
    public static final long COLLECTION_DISABLED = -1;
    public static final long DEFAULT_CACHE_SIZE_BYTES = 100 * 1024 * 1024;

    public final long minBytesThreshold;
    public final int percentileToCollect;
    public final int maximumSequenceNumbersToCollect;

    public static Params Default() {
      return new Params(DEFAULT_CACHE_SIZE_BYTES, 10, 1000);
    }

    public static Params WithCacheSizeBytes(long cacheSizeBytes) {
      return new Params(cacheSizeBytes, 10, 1000);
    }

    Params(long minBytesThreshold, int percentileToCollect, int maximumSequenceNumbersToCollect) {
      this.minBytesThreshold = minBytesThreshold;
      this.percentileToCollect = percentileToCollect;
      this.maximumSequenceNumbersToCollect = maximumSequenceNumbersToCollect;
    }
  }

  public static final class Results {
    public final boolean hasRun;
    public final int sequenceNumbersCollected;
    public final int targetsRemoved;
    public final int documentsRemoved;

    public static Results DidNotRun() {
      return new Results(false, 0, 0, 0);
    }

    public Results(boolean hasRun, int sequenceNumbersCollected, int targetsRemoved, int documentsRemoved) {
      this.hasRun = hasRun;
      this.sequenceNumbersCollected = sequenceNumbersCollected;
      this.targetsRemoved = targetsRemoved;
      this.documentsRemoved = documentsRemoved;
    }
  }

  /** Keeps the maxElements smallest sequence numbers it is given; the head is the largest of them. */
  public static final class RollingSequenceNumberBuffer {
    public final PriorityQueue<Long> queue;
    private final int maxElements;

    public RollingSequenceNumberBuffer(int count) {
      this.maxElements = count;
      this.queue = new PriorityQueue<>(count, Collections.reverseOrder());
    }

    public void addElement(Long sequenceNumber) {
      if (queue.size() < maxElements) {
        queue.add(sequenceNumber);
      } else if (sequenceNumber < queue.peek()) {
        queue.poll();
        queue.add(sequenceNumber);
      }
    }

    public long getMaxValue() {
      return queue.peek();
    }
  }

  /** Collects garbage on the async queue a minute after start and every five minutes after that. */
  public final class GCScheduler {
    /** The collector this scheduler runs (LruGarbageCollector.this in the library). */
    public final LruGarbageCollector garbageCollector = LruGarbageCollector.this;
    public final AsyncQueue asyncQueue;
    public final LocalStore localStore;
    public boolean hasRun = false;
    private AsyncQueue.DelayedTask gcTask;

    public GCScheduler(AsyncQueue asyncQueue, LocalStore localStore) {
      this.asyncQueue = asyncQueue;
      this.localStore = localStore;
    }

    public void start() {
      if (params.minBytesThreshold != Params.COLLECTION_DISABLED) {
        scheduleGC();
      }
    }

    public void stop() {
      if (gcTask != null) {
        gcTask.cancel();
      }
    }

    private void scheduleGC() {
      long delay = hasRun ? REGULAR_GC_DELAY_MS : INITIAL_GC_DELAY_MS;
      gcTask = asyncQueue.enqueueAfterDelay(AsyncQueue.TimerId.GARBAGE_COLLECTION, delay, () -> {
        localStore.collectGarbage(LruGarbageCollector.this);
        hasRun = true;
        scheduleGC();
      });
    }
  }

  public GCScheduler newScheduler(AsyncQueue asyncQueue, LocalStore localStore) {
    return new GCScheduler(asyncQueue, localStore);
  }

  LruGarbageCollector(LruDelegate delegate, Params params) {
    this.delegate = delegate;
    this.params = params;
  }

  public Results collect(SparseArray<?> activeTargetIds) {
    if (params.minBytesThreshold == Params.COLLECTION_DISABLED) {
      Logger.debug("LruGarbageCollector", "Garbage collection skipped; disabled");
      return Results.DidNotRun();
    }
    long cacheSize = delegate.getByteSize();
    if (cacheSize < params.minBytesThreshold) {
      Logger.debug("LruGarbageCollector", "Garbage collection skipped; Cache size " + cacheSize
          + " is lower than threshold " + params.minBytesThreshold);
      return Results.DidNotRun();
    }
    int count = (int) ((params.percentileToCollect / 100.0f) * delegate.getSequenceNumberCount());
    if (count > params.maximumSequenceNumbersToCollect) {
      count = params.maximumSequenceNumbersToCollect;
    }
    long upperBound = MemoryLruReferenceDelegate.INVALID;
    if (count > 0) {
      RollingSequenceNumberBuffer buffer = new RollingSequenceNumberBuffer(count);
      delegate.forEachTarget(targetData -> buffer.addElement(targetData.getSequenceNumber()));
      delegate.forEachOrphanedDocumentSequenceNumber(buffer::addElement);
      upperBound = buffer.getMaxValue();
    }
    int targetsRemoved = delegate.removeTargets(upperBound, activeTargetIds);
    int documentsRemoved = delegate.removeOrphanedDocuments(upperBound);
    return new Results(true, count, targetsRemoved, documentsRemoved);
  }
}
