/*
 * Serves several unrelated roles, chosen by the kind fixed at construction, with first and second
 * holding whatever that role needs. Every method casts them without checking kind, so call only
 * the methods that match the holder you built. Kind 0 wraps a CastEventListener and adds
 * queue-resync handling to events. get builds a PreferencesStore or a ConnectionClient, and
 * getRoot returns an inflated root. Kind 6 keeps two sorted key-entry sets in step, and then may
 * route a task result to the messenger.
 */
package app.cast;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.UpcomingSessionMapper;
import app.api.callbacks.DimensionResources;
import database.DatabaseAccess;
import com.google.firebase.firestore.model.DocumentKey;
import dagger.internal.Factory;
import javax.inject.Provider;
import db.mapper.EntityMapper;
import media.MediaClient;
import com.google.android.gms.cloudmessaging.Rpc;
import models.ContextHolder;
import prefs.Preferences;
import prefs.PreferencesStore;
import reference.KeyEntry;
import core.model.SdkInstance;
import transport.ConnectionClient;
import connection.ConnectionRequest;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.collection.ImmutableSortedSet;
import com.dorrino.b2b.widgets.QuicksandTextView;

import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

// kind selects which of the combined roles an instance plays
public final class ComponentHolder implements CastEventListener, Continuation, Provider, ViewBinding, Factory
{
    /**
     * Values used here: 0 listener wrapper, 2 preferences provider, 3 to 5 view roots, 6 key-entry
     * sets, 8 entity mappers.
     */
    public final int kind;
    public Object first;
    public Object second;
    
    public ComponentHolder(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    
    /**
     * Checks three required children in turn; when all of them exist, it returns a kind 5 holder
     * with the root and the QuicksandTextView.
     */
    public static ComponentHolder inflate(final LayoutInflater layoutInflater, final LinearLayout linearLayout) {
        final View inflate = layoutInflater.inflate(2131560445, linearLayout, false);
        // n tracks the id being checked, so the exception names the first missing child.
        int n = 2131363517;
        if (((ImageView)ViewBindings.findChildViewById(inflate, 2131363517)) != null) {
            n = 2131364014;
            final QuicksandTextView quicksandTextView = (QuicksandTextView)ViewBindings.findChildViewById(inflate, 2131364014);
            if (quicksandTextView != null) {
                n = 2131366321;
                if (((TextView)ViewBindings.findChildViewById(inflate, 2131366321)) != null) {
                    return new ComponentHolder(5, (RelativeLayout)inflate, quicksandTextView);
                }
            }
        }
        final String resourceName = inflate.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    @Override
    public void onEvent(final long n, int n2, final DimensionResources dimensionResources) {
        final CastEventListener castEventListener = (CastEventListener)this.first;
        if (castEventListener != null) {
            if (n2 == 2001) {
                final SessionCallbacks sessionCallbacks = (SessionCallbacks)this.second;
                final TagLogger tagLogger = sessionCallbacks.getLogger();
                final Object[] array = { sessionCallbacks.getSequenceNumber() };
                Log.w(tagLogger.tag, tagLogger.formatMessage("Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d", array));
                for (final MediaClient.Listener listener : (CopyOnWriteArrayList<MediaClient.Listener>)sessionCallbacks.getController().delegate.listeners) {
                    listener.onQueueOutOfSync();
                }
                n2 = 2001;
            }
            castEventListener.onEvent(n, n2, dimensionResources);
        }
    }
    
    @Override
    public Object get() {
        switch (this.kind) {
            case 2: {
                final Context context = (Context)((Provider)this.first).get();
                final Preferences preferences = (Preferences)((Provider)this.second).get();
                return new PreferencesStore(context, preferences);
            }
            default: {
                final Context context = (Context)((ContextHolder)this.first).context;
                final Object provider = ((UpcomingSessionMapper)this.second).get();
                return new ConnectionClient(context, (ConnectionRequest)provider);
            }
        }
    }
    
    /**
     * first must be ordered by document key. The iterator lands on the first entry at or after
     * (key, 0), so with entries for a and c, asking for b reaches c and returns false.
     */
    public boolean contains(final DocumentKey key) {
        final Iterator<KeyEntry> iterator = ((ImmutableSortedSet)this.first).iteratorFrom(new KeyEntry(key, 0));
        return iterator.hasNext() && iterator.next().key.equals(key);
    }
    
    @Override
    public View getRoot() {
        switch (this.kind) {
            case 3: {
                return (ConstraintLayout)this.first;
            }
            case 4: {
                return (LinearLayout)this.first;
            }
            default: {
                return (RelativeLayout)this.first;
            }
        }
    }
    
    /**
     * Removes all entries of batch n from both sets and returns their keys, walking second by
     * batch id until another batch appears. Example: (a,1), (b,2), (c,2), (d,3) with n = 2 returns
     * {b, c} and leaves (a,1) and (d,3).
     */
    public ImmutableSortedSet extractBatch(final int n) {
        final ImmutableSortedSet empty = DocumentKey.EMPTY_SET;
        final KeyEntry key = new KeyEntry(DocumentKey.empty(), n);
        final Iterator<KeyEntry> iterator = ((ImmutableSortedSet)this.second).iteratorFrom(key);
        ImmutableSortedSet obj = empty;
        while (iterator.hasNext()) {
            final KeyEntry next = iterator.next();
            if (next.batchId != n) {
                break;
            }
            obj = obj.insert(next.key);
            // remove returns a new immutable set, so both fields are reassigned, which keeps the
            // two orderings over the same entries; the iterator continues over the old second set.
            this.first = ((ImmutableSortedSet)this.first).remove(next);
            this.second = ((ImmutableSortedSet)this.second).remove(next);
        }
        return obj;
    }
    
    @Override
    public void onTick(final long n) {
        final CastEventListener castEventListener = (CastEventListener)this.first;
        if (castEventListener != null) {
            castEventListener.onTick(n);
        }
    }
    
    @Override
    public Object then(final Task task) {
        final Rpc messengerClient = (Rpc)this.first;
        if (task.isSuccessful()) {
            final Bundle bundle = (Bundle)task.getResult();
            if (bundle != null && bundle.containsKey("google.messenger")) {
                return sendToMessenger(messengerClient, (Bundle)this.second, task);
            }
        }
        return task;
    }
    
    public ComponentHolder(final SessionCallbacks sessionCallbacks, final CastEventListener first) {
        this.kind = 0;
        this.second = sessionCallbacks;
        this.first = first;
    }
    
    public ComponentHolder(final Context context, final SdkInstance sdkInstance, final SdkInstance sdkInstance2, final DatabaseAccess databaseAccess, final DatabaseAccess databaseAccess2) {
        this.kind = 8;
        this.first = new EntityMapper(context, sdkInstance, 1);
        this.second = new EntityMapper(context, sdkInstance2, 1);
    }
    
    /**
     * One set ordered by document key serves contains, and the other, ordered by batch id, serves
     * extractBatch.
     */
    public ComponentHolder() {
        this.kind = 6;
        this.first = new ImmutableSortedSet<>(Collections.emptyList(), KeyEntry.BY_DOCUMENT_KEY);
        this.second = new ImmutableSortedSet<>(Collections.emptyList(), KeyEntry.BY_BATCH_ID);
    }
    
    // Rpc's own continuation (cloudmessaging Rpc.zzb(Bundle, Task)): sends the bundle to the messenger service and
    // finishes with the reply; zzb is package-private, so it is reached by reflection.
    private static Task sendToMessenger(final Rpc rpc, final Bundle bundle, final Task task) {
        try {
            final java.lang.reflect.Method send = Rpc.class.getDeclaredMethod("zzb", Bundle.class, Task.class);
            send.setAccessible(true);
            return (Task)send.invoke(rpc, bundle, task);
        }
        catch (final ReflectiveOperationException ex) {
            // A reflection failure becomes a failed task rather than a thrown exception.
            return com.google.android.gms.tasks.Tasks.forException(ex);
        }
    }
}
