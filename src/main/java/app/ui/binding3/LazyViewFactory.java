/*
 * Serves either as a dependency factory or as a view binding, depending on how it is used. get()
 * treats all five stored objects as providers and builds a new SessionRepository from their values
 * on every call. getRoot() returns the first stored object as a ConstraintLayout, and both of its
 * branches return that same view.
 */
package app.ui.binding3;

import session.SessionStore;
import settings.SettingsStore;
import dagger.internal.Factory;
import javax.inject.Provider;
import androidx.viewbinding.ViewBinding;
import profile.UserProfile;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LazyViewFactory implements Factory, ViewBinding {
  public final int $id;

  public final Object sessionPlaceProvider;

  public final Object screenProvider;

  public final Object testSubjectProvider;

  public final Object provLayoutId;

  public final Object lazyLazySupplierateFactory;

  public LazyViewFactory(
      Object viewId, Object viewWidget, Object viewWrapper, Object rootWidget, Object viewHandle,
      int $id) {
    this.$id = $id;
    this.sessionPlaceProvider = viewId;
    this.screenProvider = viewWidget;
    this.testSubjectProvider = viewWrapper;
    this.provLayoutId = rootWidget;
    this.lazyLazySupplierateFactory = viewHandle;
  }

  @Override
  public Object get() {
    // Providers are queried in constructor-argument order. A constructor argument of the wrong
    // type fails here with ClassCastException rather than at construction.
    SessionStore sessionStore = (SessionStore) ((Provider) sessionPlaceProvider).get();
    UserProfile userProfile = (UserProfile) ((Provider) screenProvider).get();
    SettingsStore settingsStore = (SettingsStore) ((Provider) testSubjectProvider).get();
    SessionCache sessionCache = (SessionCache) ((Provider) provLayoutId).get();
    SessionSync sessionSync = (SessionSync) ((Provider) lazyLazySupplierateFactory).get();
    return new SessionRepository(sessionStore, userProfile, settingsStore, sessionCache, sessionSync);
  }

  @Override
  public View getRoot() {
    switch ($id) {
      case 1:
        return (ConstraintLayout) sessionPlaceProvider;
      default:
        return (ConstraintLayout) sessionPlaceProvider;
    }
  }
}
