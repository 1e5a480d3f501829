// Stand-in for the Realtime Database's DatabaseReference (firebase-database, not served): one
// location of the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference extends Query {
  private static final AtomicLong PUSHED = new AtomicLong();

  DatabaseReference(FirebaseDatabase database, String path) {
    super(database, path);
  }

  public String getKey() {
    return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
  }

  public DatabaseReference child(String pathString) {
    String child = pathString.replaceAll("^/+|/+$", "").replaceAll("/+", "/");
    return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
  }

  /** A child with a new key; keys made later sort after earlier ones, as the library's do. */
  public DatabaseReference push() {
    return child(String.format("-%013d%06d", System.currentTimeMillis(), PUSHED.incrementAndGet() % 1000000));
  }

  public Task<Void> setValue(Object value) {
    database.write(path, Values.store(value));
    return Tasks.forResult(null);
  }

  public Task<Void> updateChildren(Map<String, Object> update) {
    for (Map.Entry<String, Object> e : update.entrySet()) child(e.getKey()).setValue(e.getValue());
    return Tasks.forResult(null);
  }

  public Task<Void> removeValue() {
    return setValue(null);
  }
}
