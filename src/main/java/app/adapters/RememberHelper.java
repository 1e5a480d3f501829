/*
 * Acts as a component factory, bundle reader, feature callback, string sink and player-event
 * callback, chosen by a fixed mode. It also holds a reflective lookup of the FLAC extractor
 * constructor and static Compose helpers. create and fromBundle branch on mode: 4 gives the UI
 * executor, 10 rebuilds a caption cue, and every other value takes the default path. The
 * builder-taking constructors ignore their arguments and set mode 0, 1 or 2, which fall through to
 * those defaults. The spacer helpers all lead into DimensionSpacers.sized.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;

import android.content.Context;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.UiExecutor;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;

import kotlinx.coroutines.CoroutineScope;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.extractor.Extractor;
import listeners.ValueCallback;

import com.facebook.appevents.eventdeactivation.EventDeactivationManager;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.util.Util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ScheduledExecutorService;

/** Callback whose behaviour depends on {@link #mode}. */
public final class RememberHelper implements ListenerSet.Event, ComponentFactory, FeatureManager.Callback, Bundleable.Creator, ValueCallback {

  /**
   * Selects the branch taken in create and fromBundle. The builder-taking constructors set it to 0, 1 or 2.
   */
  public final int mode;

  /**
   * ExoPlayer's bundle keys of Cue and PercentageRating (private in the served 2.19.1 classes,
   * which build them with Util.intToStringMaxRadix from these indices).
   */
  private static final class CueKeys {
    /**
     * Each key is its index written in radix 36 by Util.intToStringMaxRadix, so index 10 gives "a"
     * and index 16 gives "g".
     */
    static final String KEY_TEXT = Util.intToStringMaxRadix(0);
    static final String KEY_ALIGNMENT = Util.intToStringMaxRadix(1);
    static final String KEY_SECONDARY_ALIGNMENT = Util.intToStringMaxRadix(2);
    static final String KEY_BITMAP = Util.intToStringMaxRadix(3);
    static final String KEY_LINE = Util.intToStringMaxRadix(4);
    static final String KEY_LINE_TYPE = Util.intToStringMaxRadix(5);
    static final String KEY_LINE_ANCHOR = Util.intToStringMaxRadix(6);
    static final String KEY_POSITION = Util.intToStringMaxRadix(7);
    static final String KEY_POSITION_ANCHOR = Util.intToStringMaxRadix(8);
    static final String KEY_TEXT_SIZE_TYPE = Util.intToStringMaxRadix(9);
    static final String KEY_TEXT_SIZE = Util.intToStringMaxRadix(10);
    static final String KEY_SIZE = Util.intToStringMaxRadix(11);
    static final String KEY_HEIGHT = Util.intToStringMaxRadix(12);
    static final String KEY_COLOR = Util.intToStringMaxRadix(13);
    static final String KEY_COLOR_SET = Util.intToStringMaxRadix(14);
    static final String KEY_VERTICAL = Util.intToStringMaxRadix(15);
    static final String KEY_SHEAR = Util.intToStringMaxRadix(16);
    /**
     * The rating keys reuse indices 0 and 1 and so equal KEY_TEXT and KEY_ALIGNMENT. They are read
     * only on the rating branch, from a different bundle.
     */
    static final String KEY_RATING_TYPE = Util.intToStringMaxRadix(0);
    static final String KEY_PERCENT = Util.intToStringMaxRadix(1);
  }

  /**
   * The FLAC extension's extractor constructor, as ExoPlayer's DefaultExtractorsFactory looks it up
   * (its ConstructorSupplier interface is nested in a package-private class, so it cannot be named
   * here; the library runs its own copy).
   */
  public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // Asks FlacLibrary.isAvailable by reflection. Any result but Boolean.TRUE, null included,
    // returns null. A missing extension class throws ClassNotFoundException to the caller.
    if (Boolean.TRUE.equals(
            Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable").invoke(null))) {
      Class<? extends Extractor> flacExtractorClass = Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(Extractor.class);
      // Returns the constructor that takes one int, not an instance. The caller supplies that
      // argument when it builds the extractor.
      return flacExtractorClass
              .getConstructor(Integer.TYPE);
    }
    return null;
  }

  @Override
  public void accept(Object obj) {
    // A non-string value fails the cast with ClassCastException.
    String str = (String) obj;
  }

  @Override
  public Object create(ComponentContainer componentContainer) {
    // Mode 4 returns UiExecutor.INSTANCE. Every other mode builds the transport factory as TransportRegistrar's third factory does.
    switch (mode) {
      case 4:
        // ExecutorsRegistrar's UiThread component factory (c -> UiExecutor.INSTANCE); the read of its
        // package-private BG_EXECUTOR that stood here had no use.
        return UiExecutor.INSTANCE;
      default:
        // TransportRegistrar's third component factory (lambda$getComponents$2), with public members.
        TransportRuntime.initialize((Context) componentContainer.get(Context.class));
        // The factory is bound to the CCT destination.
        return TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE);
    }
  }

  @Override
  public Bundleable fromBundle(Bundle bundle) {
    // Mode 10 rebuilds a Caption from the bundle, keeping builder defaults for absent keys. Every
    // other mode builds a PercentageRating.
    switch (mode) {
      case 10:
        Cue.Builder builder = new Cue.Builder();
        CharSequence charSequence = bundle.getCharSequence(CueKeys.KEY_TEXT);
        if (charSequence != null) {
          builder.setText(charSequence);
        }
        // Alignments are read as Serializable and cast, so another serialized type under the key
        // throws ClassCastException.
        Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(CueKeys.KEY_ALIGNMENT);
        if (alignment != null) {
          builder.setTextAlignment(alignment);
        }
        Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(CueKeys.KEY_SECONDARY_ALIGNMENT);
        if (alignment2 != null) {
          builder.setMultiRowAlignment(alignment2);
        }
        // The bitmap is read as a Parcelable and cast, so a different parcelable under that key
        // throws ClassCastException.
        Bitmap bitmap = (Bitmap) bundle.getParcelable(CueKeys.KEY_BITMAP);
        if (bitmap != null) {
          builder.setBitmap(bitmap);
        }
        // Line and line type are applied together, and only when both keys exist. A bundle with a
        // line of 0.9 but no type keeps the default line.
        if (bundle.containsKey(CueKeys.KEY_LINE) && bundle.containsKey(CueKeys.KEY_LINE_TYPE)) {
          float line = bundle.getFloat(CueKeys.KEY_LINE);
          int lineType = bundle.getInt(CueKeys.KEY_LINE_TYPE);
          builder.setLine(line, lineType);
        }
        if (bundle.containsKey(CueKeys.KEY_LINE_ANCHOR)) {
          builder.setLineAnchor(bundle.getInt(CueKeys.KEY_LINE_ANCHOR));
        }
        if (bundle.containsKey(CueKeys.KEY_POSITION)) {
          builder.setPosition(bundle.getFloat(CueKeys.KEY_POSITION));
        }
        if (bundle.containsKey(CueKeys.KEY_POSITION_ANCHOR)) {
          builder.setPositionAnchor(bundle.getInt(CueKeys.KEY_POSITION_ANCHOR));
        }
        // Text size likewise needs both its value and its type key before either is applied.
        if (bundle.containsKey(CueKeys.KEY_TEXT_SIZE) && bundle.containsKey(CueKeys.KEY_TEXT_SIZE_TYPE)) {
          float textSize = bundle.getFloat(CueKeys.KEY_TEXT_SIZE);
          int textSizeType = bundle.getInt(CueKeys.KEY_TEXT_SIZE_TYPE);
          builder.setTextSize(textSize, textSizeType);
        }
        if (bundle.containsKey(CueKeys.KEY_SIZE)) {
          builder.setSize(bundle.getFloat(CueKeys.KEY_SIZE));
        }
        if (bundle.containsKey(CueKeys.KEY_HEIGHT)) {
          builder.setBitmapHeight(bundle.getFloat(CueKeys.KEY_HEIGHT));
        }
        if (bundle.containsKey(CueKeys.KEY_COLOR)) {
          int color = bundle.getInt(CueKeys.KEY_COLOR);
          builder.setWindowColor(color);
        }
        // Runs after the color is set, so it wins. A bundle holding a color but no true color-set
        // flag ends with no window color, because an absent flag reads false.
        if (!bundle.getBoolean(CueKeys.KEY_COLOR_SET, false)) {
          builder.clearWindowColor();
        }
        if (bundle.containsKey(CueKeys.KEY_VERTICAL)) {
          int vertical = bundle.getInt(CueKeys.KEY_VERTICAL);
          builder.setVerticalType(vertical);
        }
        if (bundle.containsKey(CueKeys.KEY_SHEAR)) {
          float shear = bundle.getFloat(CueKeys.KEY_SHEAR);
          builder.setShearDegrees(shear);
        }
        return builder.build();
      default:
        boolean validType = true;
        // StringResources.require is passed whether the int under the rating-type key equals 1. An absent key
        // reads as -1.
        if (bundle.getInt(CueKeys.KEY_RATING_TYPE, -1) != 1) {
          validType = false;
        }
        // A wrong type makes Assertions.checkArgument throw IllegalArgumentException before any
        // percentage is read.
        Assertions.checkArgument(validType);
        float value = bundle.getFloat(CueKeys.KEY_PERCENT, -1.0f);
        // -1 is the sentinel for no percentage and gives an unrated PercentageRating. A stored
        // 42.5 builds a rating of 42.5, while a missing key builds the unrated one.
        return value == -1.0f ? new PercentageRating() : new PercentageRating(value);
    }
  }

  public RememberHelper(RolloutTarget.RolloutTargetBuilder rolloutTargetBuilder, int firstValue, int secondValue) {
    // Ignores its arguments and sets mode 0, which both create and fromBundle treat as the
    // default.
    this.mode = 0;
  }

  public static CompositionScopedCoroutineScopeCanceller createAndBind(CoroutineScope coroutineScope, ComposerImpl composerImpl) {
    // Wraps the scope and stores the wrapper as the composer's remembered value at the current
    // slot. It returns that same object, so the caller holds what was stored.
    CompositionScopedCoroutineScopeCanceller holder = new CompositionScopedCoroutineScopeCanceller(coroutineScope);
    composerImpl.updateRememberedValue(holder);
    return holder;
  }

  public static String concatWithSuffix(String str, int value, char suffix) {
    // Uses a fresh builder on each call: "id", 3 and ':' give "id3:".
    StringBuilder builder = new StringBuilder(str);
    builder.append(value);
    builder.append(suffix);
    return builder.toString();
  }

  public static void applyPaddingJ(int dimenRes, Composer composer, Modifier modifier, Composer composer2) {
    // Forwards unchanged to DimensionSpacers.sized. applyPaddingK does the same for ComposerImpl
    // arguments.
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
    // Keeps only mode 1; the error is not stored.
    this.mode = 1;
  }

  @Override
  public void invoke(Object obj) {
    // Each branch only dereferences the target, so a null target throws NullPointerException.
    int currentMode = mode;
    RolloutTarget rolloutTarget = (RolloutTarget) obj;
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
    // AppEventsManager$start$1.d: facebook-core AppEventsManager.start's fourth FeatureManager callback
    // (onSuccess$lambda-3, EventDeactivation), letters a-f taken in lambda order.
    if (enabled) EventDeactivationManager.enable();
  }

  public RememberHelper(int mode) {
    // Any int is accepted. 4 and 10 pick the special branches of create and fromBundle, and every
    // other value takes their defaults.
    this.mode = mode;
  }

  public RememberHelper(RolloutTarget.RolloutTargetBuilder rolloutTargetBuilder, LoadEventInfo codecReuseEvaluation, MediaLoadData discardReasons) {
    // Keeps mode 2 and discards the load details.
    this.mode = 2;
  }
}
