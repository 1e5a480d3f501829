package app.adapters;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;

import app.dispatch4.DirectExecutor;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import app.tasks.LazyValue;

import async.CoroutineScope;
import captions.Caption;
import checks.StringResources;
import extractor.Extractor;
import extractor.ExtractorRegistry;
import listeners.ValueCallback;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;

import com.google.android.exoplayer2.util.ListenerSet;
import player.track.BackoffPolicy;
import player.track.TaskConfig;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import runtime.ScopeHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ScheduledExecutorService;

/** Callback whose behaviour depends on {@link #mode}. */
public final class RememberHelper implements ListenerSet.Event, ComponentFactory, ExtractorRegistry.Loader.ConstructorSource, FeatureManager.Callback, com.google.android.exoplayer2.f_2.a_2, ValueCallback {

  /**
   * Selects the branch taken in create and d. The builder-taking constructors set it to 0, 1 or 2.
   */
  public final int mode;

  @Override
  public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    if (Boolean.TRUE.equals(
            Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable").invoke(null))) {
      Class<? extends Extractor> flacExtractorClass = Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(Extractor.class);
      return flacExtractorClass
              .getConstructor(Integer.TYPE);
    }
    return null;
  }

  @Override
  public void accept(Object obj) {
    String str = (String) obj;
  }

  @Override
  public Object create(ComponentContainer componentContainer) {
    // Mode 4 returns DirectExecutor.INSTANCE. Every other mode delegates to TransportRegistrar.c.
    switch (mode) {
      case 4:
        LazyValue<ScheduledExecutorService> executorRef = ExecutorsRegistrar.a;
        return DirectExecutor.INSTANCE;
      default:
        return TransportRegistrar.c(componentContainer);
    }
  }

  @Override
  public com.google.android.exoplayer2.f_2 d(Bundle bundle) {
    // Mode 10 rebuilds a Caption from the bundle, keeping builder defaults for absent keys. Every
    // other mode builds an s_2.
    switch (mode) {
      case 10:
        Caption.Builder builder = new Caption.Builder();
        CharSequence charSequence = bundle.getCharSequence(Caption.KEY_TEXT);
        if (charSequence != null) {
          builder.text = charSequence;
        }
        Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(Caption.KEY_ALIGNMENT);
        if (alignment != null) {
          builder.alignment = alignment;
        }
        Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(Caption.KEY_SECONDARY_ALIGNMENT);
        if (alignment2 != null) {
          builder.secondaryAlignment = alignment2;
        }
        Bitmap bitmap = (Bitmap) bundle.getParcelable(Caption.KEY_BITMAP);
        if (bitmap != null) {
          builder.bitmap = bitmap;
        }
        // Line and line type are applied only together. If either key is missing, both keep their
        // defaults.
        if (bundle.containsKey(Caption.KEY_LINE) && bundle.containsKey(Caption.KEY_LINE_TYPE)) {
          float line = bundle.getFloat(Caption.KEY_LINE);
          int lineType = bundle.getInt(Caption.KEY_LINE_TYPE);
          builder.line = line;
          builder.lineType = lineType;
        }
        if (bundle.containsKey(Caption.KEY_LINE_ANCHOR)) {
          builder.lineAnchor = bundle.getInt(Caption.KEY_LINE_ANCHOR);
        }
        if (bundle.containsKey(Caption.KEY_POSITION)) {
          builder.position = bundle.getFloat(Caption.KEY_POSITION);
        }
        if (bundle.containsKey(Caption.KEY_POSITION_ANCHOR)) {
          builder.positionAnchor = bundle.getInt(Caption.KEY_POSITION_ANCHOR);
        }
        // Text size and its type are applied only as a pair, like line and line type.
        if (bundle.containsKey(Caption.KEY_TEXT_SIZE) && bundle.containsKey(Caption.KEY_TEXT_SIZE_TYPE)) {
          float textSize = bundle.getFloat(Caption.KEY_TEXT_SIZE);
          int textSizeType = bundle.getInt(Caption.KEY_TEXT_SIZE_TYPE);
          builder.textSizeType = textSizeType;
          builder.textSize = textSize;
        }
        if (bundle.containsKey(Caption.KEY_SIZE)) {
          builder.size = bundle.getFloat(Caption.KEY_SIZE);
        }
        if (bundle.containsKey(Caption.KEY_HEIGHT)) {
          builder.height = bundle.getFloat(Caption.KEY_HEIGHT);
        }
        if (bundle.containsKey(Caption.KEY_COLOR)) {
          int color = bundle.getInt(Caption.KEY_COLOR);
          builder.color = color;
          builder.colorSet = true;
        }
        // Must run after the color block. When KEY_COLOR_SET is false or absent, a stored color is
        // kept but colorSet ends up false.
        if (!bundle.getBoolean(Caption.KEY_COLOR_SET, false)) {
          builder.colorSet = false;
        }
        if (bundle.containsKey(Caption.KEY_VERTICAL)) {
          int vertical = bundle.getInt(Caption.KEY_VERTICAL);
          builder.vertical = vertical;
        }
        if (bundle.containsKey(Caption.KEY_SHEAR)) {
          float shear = bundle.getFloat(Caption.KEY_SHEAR);
          builder.shear = shear;
        }
        return builder.build();
      default:
        boolean validType = true;
        // StringResources.require is passed whether the int under w_2.a equals 1. An absent key
        // reads as -1.
        if (bundle.getInt(com.google.android.exoplayer2.Rating.a, -1) != 1) {
          validType = false;
        }
        StringResources.require(validType);
        float value = bundle.getFloat(com.google.android.exoplayer2.s_2.d, -1.0f);
        // An absent key reads as -1.0f and selects the no-arg constructor. A stored value of
        // exactly -1.0f is therefore treated as absent.
        return value == -1.0f ? new com.google.android.exoplayer2.s_2() : new com.google.android.exoplayer2.s_2(value);
    }
  }

  public RememberHelper(RolloutTarget.RolloutTargetBuilder rolloutTargetBuilder, int firstValue, int secondValue) {
    this.mode = 0;
  }

  /**
   * Records the holder with the composer before returning it.
   */
  public static ScopeHolder createAndBind(CoroutineScope coroutineScope, ComposerImpl composerImpl) {
    ScopeHolder holder = new ScopeHolder(coroutineScope);
    composerImpl.record(holder);
    return holder;
  }

  /**
   * For str "id", value 7 and suffix ')', the result is "id7)".
   */
  public static String concatWithSuffix(String str, int value, char suffix) {
    StringBuilder builder = new StringBuilder(str);
    builder.append(value);
    builder.append(suffix);
    return builder.toString();
  }

  /**
   * The dimension is resolved through the first composer, and rendering uses the second.
   */
  public static void applyPaddingJ(int dimenRes, Composer composer, Modifier modifier, Composer composer2) {
    DimensionSpacers.sized(dimenRes, composer, modifier, composer2);
  }

  public static void applyPaddingK(int dimenRes, ComposerImpl composerImpl, Modifier modifier, ComposerImpl composerImpl2) {
    DimensionSpacers.sized(dimenRes, composerImpl, modifier, composerImpl2);
  }

  /** The same spacer under the names the compiled screens call it by. */
  public static void dimensionSpacer(int dimenRes, Composer composer, Modifier modifier, Composer composer2) {
    applyPaddingJ(dimenRes, composer, modifier, composer2);
  }

  public static void dimenSpacer(int dimenRes, Composer composer, Modifier modifier, Composer composer2) {
    applyPaddingJ(dimenRes, composer, modifier, composer2);
  }

  public static void addSpacer(int dimenRes, Composer composer, Modifier modifier, Composer composer2) {
    applyPaddingJ(dimenRes, composer, modifier, composer2);
  }

  public RememberHelper(RolloutTarget.RolloutTargetBuilder rolloutTargetBuilder, ExoPlaybackException error) {
    this.mode = 1;
  }

  @Override
  public void invoke(Object obj) {
    int currentMode = mode;
    RolloutTarget rolloutTarget = (RolloutTarget) obj;
    // Each mode only dereferences the target, so a null target throws NullPointerException.
    switch (currentMode) {
      case 0:
        rolloutTarget.getClass();
        return;
      case 1:
        rolloutTarget.getClass();
        return;
      default:
        rolloutTarget.getClass();
        return;
    }
  }

  @Override
  public void onCompleted(boolean enabled) {
    AppEventsManager$start$1.d(enabled);
  }

  public RememberHelper(int mode) {
    this.mode = mode;
  }

  public RememberHelper(RolloutTarget.RolloutTargetBuilder rolloutTargetBuilder, BackoffPolicy codecReuseEvaluation, TaskConfig discardReasons) {
    this.mode = 2;
  }
}
