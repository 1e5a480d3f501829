// Stand-in for Cloud Storage for Firebase's StorageTask (firebase-storage, not served): a task
// that reports progress and can be cancelled until it has run. Its result and listeners are those
// of a play-services Task it wraps; the adders return the StorageTask, as in the library.
package com.google.firebase.storage;

import android.app.Activity;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Result, state and listeners all come from the task of a TaskCompletionSource bound to a
 * cancellation token, so cancelling the token marks that task canceled. Unlike the library's
 * StorageTask, it has no pause, resume, paused listener or snapshot getter.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {
  private final CancellationTokenSource cancellation = new CancellationTokenSource();
  final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>(cancellation.getToken());
  final List<OnProgressListener<? super ResultT>> progressListeners = new CopyOnWriteArrayList<>();

  public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
    progressListeners.add(listener);
    return this;
  }

  /**
   * Cancelling only marks the wrapped task canceled and stops nothing that is already running, so
   * a runner has to check isInProgress before it starts, as UploadTask does.
   */
  public boolean cancel() {
    if (source.getTask().isComplete()) return false;
    cancellation.cancel();
    return true;
  }

  public boolean isInProgress() {
    return !source.getTask().isComplete();
  }

  @Override public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> l) { source.getTask().addOnSuccessListener(l); return this; }
  @Override public StorageTask<ResultT> addOnSuccessListener(Activity a, OnSuccessListener<? super ResultT> l) { source.getTask().addOnSuccessListener(a, l); return this; }
  @Override public StorageTask<ResultT> addOnSuccessListener(Executor e, OnSuccessListener<? super ResultT> l) { source.getTask().addOnSuccessListener(e, l); return this; }
  @Override public StorageTask<ResultT> addOnFailureListener(OnFailureListener l) { source.getTask().addOnFailureListener(l); return this; }
  @Override public StorageTask<ResultT> addOnFailureListener(Activity a, OnFailureListener l) { source.getTask().addOnFailureListener(a, l); return this; }
  @Override public StorageTask<ResultT> addOnFailureListener(Executor e, OnFailureListener l) { source.getTask().addOnFailureListener(e, l); return this; }
  @Override public StorageTask<ResultT> addOnCanceledListener(OnCanceledListener l) { source.getTask().addOnCanceledListener(l); return this; }
  @Override public StorageTask<ResultT> addOnCanceledListener(Activity a, OnCanceledListener l) { source.getTask().addOnCanceledListener(a, l); return this; }
  @Override public StorageTask<ResultT> addOnCanceledListener(Executor e, OnCanceledListener l) { source.getTask().addOnCanceledListener(e, l); return this; }
  @Override public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> l) { source.getTask().addOnCompleteListener(l); return this; }
  @Override public StorageTask<ResultT> addOnCompleteListener(Activity a, OnCompleteListener<ResultT> l) { source.getTask().addOnCompleteListener(a, l); return this; }
  @Override public StorageTask<ResultT> addOnCompleteListener(Executor e, OnCompleteListener<ResultT> l) { source.getTask().addOnCompleteListener(e, l); return this; }
  @Override public <R> Task<R> continueWith(Continuation<ResultT, R> c) { return source.getTask().continueWith(c); }
  @Override public <R> Task<R> continueWith(Executor e, Continuation<ResultT, R> c) { return source.getTask().continueWith(e, c); }
  @Override public <R> Task<R> continueWithTask(Continuation<ResultT, Task<R>> c) { return source.getTask().continueWithTask(c); }
  @Override public <R> Task<R> continueWithTask(Executor e, Continuation<ResultT, Task<R>> c) { return source.getTask().continueWithTask(e, c); }
  @Override public <R> Task<R> onSuccessTask(SuccessContinuation<ResultT, R> c) { return source.getTask().onSuccessTask(c); }
  @Override public <R> Task<R> onSuccessTask(Executor e, SuccessContinuation<ResultT, R> c) { return source.getTask().onSuccessTask(e, c); }
  @Override public Exception getException() { return source.getTask().getException(); }
  @Override public ResultT getResult() { return source.getTask().getResult(); }
  @Override public <X extends Throwable> ResultT getResult(Class<X> type) throws X { return source.getTask().getResult(type); }
  @Override public boolean isCanceled() { return source.getTask().isCanceled(); }
  @Override public boolean isComplete() { return source.getTask().isComplete(); }
  @Override public boolean isSuccessful() { return source.getTask().isSuccessful(); }
}
