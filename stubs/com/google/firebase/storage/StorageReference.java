// Stand-in for Cloud Storage for Firebase's StorageReference (firebase-storage, not served): one
// file under the stand-in bucket folder.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
  private final FirebaseStorage storage;
  private final String path;

  StorageReference(FirebaseStorage storage, String path) {
    this.storage = storage;
    this.path = path;
  }

  public StorageReference child(String pathString) {
    String child = pathString.replaceAll("^/+|/+$", "");
    return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
  }

  public String getPath() {
    return "/" + path;
  }

  public UploadTask putFile(Uri uri) {
    return new UploadTask(file(), uri, null);
  }

  public UploadTask putBytes(byte[] bytes) {
    return new UploadTask(file(), null, bytes);
  }

  public Task<Uri> getDownloadUrl() {
    File f = file();
    if (!f.isFile()) return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + getPath()));
    return Tasks.forResult(Uri.fromFile(f));
  }

  public Task<Void> delete() {
    if (!file().delete()) return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + getPath()));
    return Tasks.forResult(null);
  }

  @Override
  public String toString() {
    return "gs://stand-in-bucket" + getPath();
  }

  private File file() {
    return new File(storage.root, path);
  }
}
