// Stand-in for Cloud Storage for Firebase's UploadTask (firebase-storage, not served): copies a
// file or bytes into the stand-in bucket folder. The copy runs on the main thread once the caller
// has attached its listeners (the library also calls them there); progress is reported once,
// with every byte sent, then the task succeeds.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
  public class TaskSnapshot {
    private final long bytes;

    TaskSnapshot(long bytes) {
      this.bytes = bytes;
    }

    public long getBytesTransferred() {
      return bytes;
    }

    public long getTotalByteCount() {
      return bytes;
    }
  }

  UploadTask(File target, Uri uri, byte[] bytes) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (!isInProgress()) return;
      try (InputStream in = bytes != null ? new ByteArrayInputStream(bytes) : open(uri)) {
        target.getParentFile().mkdirs();
        TaskSnapshot done = new TaskSnapshot(Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING));
        for (OnProgressListener<? super TaskSnapshot> l : progressListeners) l.onProgress(done);
        source.trySetResult(done);
      } catch (IOException | RuntimeException e) {
        source.trySetException(e);
      }
    });
  }

  private static InputStream open(Uri uri) throws IOException {
    if (uri.getScheme() == null || "file".equals(uri.getScheme())) return new FileInputStream(uri.getPath());
    try {
      Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
      return app.getContentResolver().openInputStream(uri);
    } catch (ReflectiveOperationException e) {
      throw new IOException(e);
    }
  }
}
