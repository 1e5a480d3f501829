/*
 * Plays a role chosen by $id. With 0, get() builds a SessionConfigLoader from three providers.
 * With 1, set by the no-argument constructor, set2 and get() keep one value per thread. With 2 to
 * 5, it is a view binding whose root sits in the first field; ids 4 and 5 come from the two
 * inflate methods. In the per-thread role, the main thread's value lives in the plain viewId
 * field. Other threads' values live in a ThreadMap inside an AtomicReference, which is replaced
 * under a lock when a thread has no slot yet.
 */
package app.ui.binding3;

import androidx.viewbinding.ViewBindings;
import session.SessionStore;
import dagger.internal.Factory;
import javax.inject.Provider;
import analytics.EventLogger;
import config.ConfigRepository;
import androidx.compose.runtime.ActualAndroid_androidKt;
import androidx.viewbinding.ViewBinding;
import androidx.compose.runtime.internal.ThreadMap_jvmKt;
import androidx.compose.runtime.internal.ThreadMap;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandTextView;

import java.util.concurrent.atomic.AtomicReference;

public final class PerThreadValue implements Factory, ViewBinding {
  public final int $id;

  public final Object lazyLazySupplierateFactory;

  public final Object screenProvider;

  /**
   * Not final because set2 overwrites it with the main thread's value. In the other roles it holds
   * a provider or a child view.
   */
  public Object viewId;

  public PerThreadValue(
      Object lazyLazySupplierateFactory, Object screenProvider, Object viewId, int $id) {
    this.$id = $id;
    this.lazyLazySupplierateFactory = lazyLazySupplierateFactory;
    this.screenProvider = screenProvider;
    this.viewId = viewId;
  }

  /**
   * Throws NullPointerException naming the resource when either child view is missing, so a layout
   * that drops an ID fails at inflate time. There is no parent, so the caller must attach the root
   * itself.
   */
  public static PerThreadValue inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.layout_card_progress_weekly_streak_day_item, null, false);
    AppCompatImageView sessionPlaceProvider = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.backIv);
    if (sessionPlaceProvider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.backIv)));
    }
    QuicksandTextView screenProvider = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.tvHeaderTitle);
    if (screenProvider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tvHeaderTitle)));
    }
    return new PerThreadValue((ConstraintLayout) root, sessionPlaceProvider, screenProvider, 4);
  }

  public static PerThreadValue inflateWithParent(LayoutInflater inflater, LinearLayout parent) {
    View root = inflater.inflate(R.layout.layout_home_journey_card_timeline, parent, false);
    QuicksandTextView sessionPlaceProvider = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.activeDayDate);
    if (sessionPlaceProvider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.activeDayDate)));
    }
    QuicksandTextView screenProvider = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.activeDayDesc);
    if (screenProvider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.activeDayDesc)));
    }
    return new PerThreadValue((LinearLayout) root, sessionPlaceProvider, screenProvider, 5);
  }

  public void set2(Object value) {
    long currentThreadId = Thread.currentThread().getId();
    if (currentThreadId == ActualAndroid_androidKt.getMainThreadId()) {
      viewId = value;
    }
    else {
      // The lock serializes writers, so two threads adding slots at once can't each publish a
      // table that lacks the other's entry. get() reads the AtomicReference without the lock.
      synchronized (screenProvider) {
        ThreadMap materialized = (ThreadMap) ((AtomicReference) lazyLazySupplierateFactory).get();
        boolean done = false;

        if (materialized.trySet(currentThreadId, value)) {
          done = true;
        }

        // No slot for this thread yet: publish a table that has one.
        if (!done) {
          ((AtomicReference) lazyLazySupplierateFactory).set(materialized.newWith(currentThreadId, value));
        }
      }
    }
  }

  @Override
  public Object get() {
    switch ($id) {
      case 0:
        {
          ConfigRepository configRepository = (ConfigRepository) ((Provider) lazyLazySupplierateFactory).get();
          SessionStore sessionStore = (SessionStore) ((Provider) screenProvider).get();
          EventLogger eventLogger = (EventLogger) ((Provider) viewId).get();
          return new SessionConfigLoader(configRepository, sessionStore, eventLogger);
        }
      default:
        {
          // Value stored for the calling thread, or null if none was set.
          long currentThreadId = Thread.currentThread().getId();
          // The main thread reads the field directly, so it sees null until its first set2.
          if (currentThreadId == ActualAndroid_androidKt.getMainThreadId()) {
            return viewId;
          }
          ThreadMap materialized = (ThreadMap) ((AtomicReference) lazyLazySupplierateFactory).get();
          return materialized.get(currentThreadId);
        }
    }
  }

  @Override
  public View getRoot() {
    // Valid only for ids 2 to 5. Id 4 comes from inflate, and any id from 5 upward, including
    // inflateWithParent's, is cast to LinearLayout. For ids 0 and 1 this field holds a provider or
    // an AtomicReference, so the cast fails.
    switch ($id) {
      case 2:
        return (ConstraintLayout) lazyLazySupplierateFactory;
      case 3:
        return (ScrollView) lazyLazySupplierateFactory;
      case 4:
        return (ConstraintLayout) lazyLazySupplierateFactory;
      default:
        return (LinearLayout) lazyLazySupplierateFactory;
    }
  }

  public PerThreadValue() {
    this.$id = 1;
    // Starts from an empty ThreadMap, so a non-main-thread get() before any set2 looks up an empty
    // table rather than a null reference. The new Object serves only as set2's lock.
    this.lazyLazySupplierateFactory = new AtomicReference<>(ThreadMap_jvmKt.getEmptyThreadMap());
    this.screenProvider = new Object();
  }
}
