// Stand-in for Cloud Firestore's entry point (com.google.firebase:firebase-firestore, not served
// by the registry). One in-memory document store per process: documents are maps keyed by their
// path ("users/u1/goals/g1"); reads, queries, writes and batches act on it at once and their tasks
// complete at once; snapshot listeners hear every write to their document. It also keeps the parts
// a Firestore client is made from (the database, the credential providers, the settings) and makes
// that client on first use through its client provider.
package com.google.firebase.firestore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.auth.CredentialsProvider;
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider;
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.core.DatabaseInfo;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.FirestoreClientProvider;
import com.google.firebase.firestore.core.MemoryComponentProvider;
import com.google.firebase.firestore.model.DatabaseId;
import com.google.firebase.firestore.remote.GrpcMetadataProvider;
import com.google.firebase.firestore.util.AsyncQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
  private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

  final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
  private final List<Object[]> listeners = new ArrayList<>();

  /** The application the instance serves (null before the application exists). */
  public final Context context = currentApplication();
  public final DatabaseId databaseId =
      DatabaseId.forDatabase(projectIdOf(context), DatabaseId.DEFAULT_DATABASE_ID);
  /** The name of the Firebase app the instance belongs to; the local cache is kept under it. */
  public final String persistenceKey = "[DEFAULT]";
  public final CredentialsProvider<User> authProvider =
      new FirebaseAuthCredentialsProvider(FirebaseAuth.getInstance());
  public final FirebaseAppCheckTokenProvider appCheckProvider = new FirebaseAppCheckTokenProvider();
  public final FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings();
  /** No platform headers are added: the stand-in makes no backend calls. */
  public final GrpcMetadataProvider metadataProvider = null;
  public final FirestoreClientProvider clientProvider = new FirestoreClientProvider(this::newClient);

  public static FirebaseFirestore getInstance() {
    return INSTANCE;
  }

  /** The client over this instance's database, made on first use. */
  public FirestoreClient getClient() {
    return clientProvider.ensureClientConfigured();
  }

  /** Called by the client provider, under its lock. */
  private FirestoreClient newClient(AsyncQueue asyncQueue) {
    DatabaseInfo databaseInfo = new DatabaseInfo(databaseId, persistenceKey);
    return new FirestoreClient(context, databaseInfo, authProvider, appCheckProvider, asyncQueue,
        metadataProvider, new MemoryComponentProvider(settings));
  }

  private static Context currentApplication() {
    try {
      return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    } catch (ReflectiveOperationException | RuntimeException e) {
      return null;
    }
  }

  /** The project id the app's google-services values name (string resource project_id), else "". */
  private static String projectIdOf(Context context) {
    if (context == null) return "";
    int id = context.getResources().getIdentifier("project_id", "string", context.getPackageName());
    return id == 0 ? "" : context.getString(id);
  }

  public CollectionReference collection(String collectionPath) {
    return new CollectionReference(this, collectionPath);
  }

  public WriteBatch batch() {
    return new WriteBatch(this);
  }

  synchronized Map<String, Object> read(String path) {
    Map<String, Object> data = documents.get(path);
    return data == null ? null : (Map<String, Object>) Values.copy(data);
  }

  /** Copies of the documents directly under a collection path, by id. */
  synchronized List<DocumentSnapshot> children(String collectionPath) {
    List<DocumentSnapshot> out = new ArrayList<>();
    String prefix = collectionPath + "/";
    for (Map.Entry<String, Map<String, Object>> e : documents.tailMap(prefix).entrySet()) {
      if (!e.getKey().startsWith(prefix)) break;
      if (e.getKey().indexOf('/', prefix.length()) >= 0) continue;
      out.add(new QueryDocumentSnapshot(new DocumentReference(this, e.getKey()), (Map<String, Object>) Values.copy(e.getValue())));
    }
    return out;
  }

  /** Applies writes (path to new data, null deletes) all at once, then tells the listeners. */
  Task<Void> write(Map<String, Map<String, Object>> writes) {
    List<Object[]> toCall = new ArrayList<>();
    synchronized (this) {
      for (Map.Entry<String, Map<String, Object>> w : writes.entrySet()) {
        if (w.getValue() == null) documents.remove(w.getKey());
        else documents.put(w.getKey(), w.getValue());
      }
      for (Object[] l : listeners) {
        if (writes.containsKey(((DocumentReference) l[0]).getPath())) toCall.add(l);
      }
    }
    for (Object[] l : toCall) notify(l);
    return Tasks.forResult(null);
  }

  ListenerRegistration listen(DocumentReference ref, EventListener<DocumentSnapshot> listener) {
    Object[] entry = {ref, listener};
    synchronized (this) {
      listeners.add(entry);
    }
    notify(entry);
    return () -> {
      synchronized (FirebaseFirestore.this) {
        listeners.remove(entry);
      }
    };
  }

  @SuppressWarnings("unchecked")
  private void notify(Object[] entry) {
    new Handler(Looper.getMainLooper()).post(() -> {
      synchronized (this) {
        if (!listeners.contains(entry)) return;
      }
      DocumentReference ref = (DocumentReference) entry[0];
      ((EventListener<DocumentSnapshot>) entry[1]).onEvent(new DocumentSnapshot(ref, read(ref.getPath())), null);
    });
  }
}
