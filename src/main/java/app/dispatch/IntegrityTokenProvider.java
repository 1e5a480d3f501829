/*
 * App Check provider backed by a Play Integrity manager. The constructor reads the package name
 * and sender id from the FirebaseApp options, and builds an IntegrityManager from the app context,
 * a RequestHelper for the app and a fresh RetryState. getToken starts a callable on the
 * lightweight executor and chains three success continuations on the blocking executor. A failure
 * at any step skips the steps after it and fails the returned task.
 */
package app.dispatch;

import app.adapters.MultiCallback3;
import app.adapters.ActionCallback;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;

import java.util.concurrent.Executor;

import com.google.firebase.FirebaseApp;
import common.ValueFactory;
import network.RequestHelper;
import network.RetryState;
import com.google.firebase.appcheck.AppCheckProvider;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.annotations.concurrent.Blocking;
import com.google.firebase.annotations.concurrent.Lightweight;

public final class IntegrityTokenProvider implements AppCheckProvider {

    public final Executor lightweightExecutor;
    public final Executor blockingExecutor;
    public final RequestHelper requestHelper;
    public final IntegrityManager integrityManager;
    public final String packageName;
    /**
     * Retry bookkeeping owned by this provider. It starts with a count of 0 and a next retry time
     * of -1.
     */
    public final RetryState state;
    /** The Firebase project number (the app's sender id) the integrity request names. */
    public final String cloudProjectNumber;

    public IntegrityTokenProvider(FirebaseApp firebaseApp, @Blocking Executor blockingExecutor, @Lightweight Executor lightweightExecutor) {


        // checkState is called before each read from the app container, here before options and
        // again before context. FirebaseApp keeps that check (checkNotDeleted) private; getName runs it.
        firebaseApp.getName();
        String packageName = firebaseApp.getOptions().getApplicationId();
        firebaseApp.getName();
        this.cloudProjectNumber = firebaseApp.getOptions().getGcmSenderId();
        firebaseApp.getName();
        // IntegrityManagerFactory needs a Context, and the application context is passed so no
        // activity is held.
        IntegrityManager integrityManager = IntegrityManagerFactory.create(firebaseApp.getApplicationContext());
        RequestHelper requestHelper = new RequestHelper(firebaseApp);
        RetryState retryState = new RetryState();
        retryState.retryCount = 0L;
        retryState.nextRetryTime = -1L;
        this.packageName = packageName;
        this.integrityManager = integrityManager;
        this.requestHelper = requestHelper;
        this.blockingExecutor = blockingExecutor;
        this.lightweightExecutor = lightweightExecutor;
        this.state = retryState;
    }

    @Override
    public final Task<AppCheckToken> getToken() {
        // A new callable pair is built on each call, so concurrent getToken calls do not share
        // request objects.
        ValueFactory callable = new ValueFactory(1);
        TokenRequestCallable callable1 = new TokenRequestCallable(this, callable);
        // Tasks.call runs the callable on the lightweight executor and completes the task with its
        // result or its exception.
        Task task = Tasks.call(lightweightExecutor, callable1);
        ActionDispatcher successContinuation = new ActionDispatcher(this, 0);
        // Each onSuccessTask step runs only after the one before it succeeds and receives that
        // step's result. The order is the dispatcher (0), then the ActionCallback (1), then the
        // MultiCallback3 (2).
        return task.onSuccessTask(blockingExecutor, successContinuation)
                .onSuccessTask(blockingExecutor, new ActionCallback(this, 1))
                .onSuccessTask(blockingExecutor, new MultiCallback3(2));
    }

}
