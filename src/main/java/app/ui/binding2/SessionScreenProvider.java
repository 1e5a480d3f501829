/*
 * Serves two unrelated roles under one class. As a javax.inject.Provider it builds a
 * PerformanceMonitor from seven held dependency providers, and as a ViewBinding it holds the views
 * of two small layouts. The variant number records which role an instance was built for, but
 * neither get nor getRoot checks it, so each must be called only on instances built for that role.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import app.core.TypedHolder;
import com.google.firebase.installations.FirebaseInstallationsApi;
import monitor.PerformanceMonitor;
import perf.PerformanceConfig;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;

public final class SessionScreenProvider implements ViewBinding, javax.inject.Provider {
    public final int variant;
    public final Object homeScreen;
    public final Object journeyRepository;
    public final Object repository;
    public final Object metadataServiceProvider;
    public final Object trialManager;
    public final Object runner;
    public final Object provider;

    /**
     * Dependency form: every argument must be a javax.inject.Provider except journeyRepository1,
     * which get casts to TypedHolder. The variant is whatever the caller passes.
     */
    public SessionScreenProvider(
        @NonNull Object provider1,
        @NonNull Object journeyRepository1,
        @NonNull Object repository1,
        @NonNull Object metadataServiceProvider1,
        @NonNull Object trialManager1,
        @NonNull Object runner1,
        @NonNull Object homeScreen1,
        int _variant
    ) {
        this.variant = _variant;
        this.provider = provider1;
        this.journeyRepository = journeyRepository1;
        this.repository = repository1;
        this.metadataServiceProvider = metadataServiceProvider1;
        this.trialManager = trialManager1;
        this.runner = runner1;
        this.homeScreen = homeScreen1;
    }

    @Override
    @NonNull
    public Object get() {
        // Each call asks every held provider again and builds a fresh PerformanceMonitor, so
        // nothing is cached. The arguments follow the constructor order: the app, a provider from
        // the TypedHolder, the installations API, a second provider, the remote config manager,
        // the config and the session manager.
        return new PerformanceMonitor(
            (FirebaseApp) ((javax.inject.Provider) provider).get(),
            (Provider) ((TypedHolder) journeyRepository).get(),
            (FirebaseInstallationsApi) ((javax.inject.Provider) repository).get(),
            (Provider) ((javax.inject.Provider) metadataServiceProvider).get(),
            (RemoteConfigManager) ((javax.inject.Provider) trialManager).get(),
            (PerformanceConfig) ((javax.inject.Provider) runner).get(),
            (SessionManager) ((javax.inject.Provider) homeScreen).get()
        );
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (variant) {
            case 0:
                // Both view forms keep the ConstraintLayout root in provider, so every branch
                // casts that field.
                return (ConstraintLayout) provider;
            case 1:
                return (ConstraintLayout) provider;
            default:
                return (ConstraintLayout) provider;
        }
    }

    /**
     * View form, variant 1: the root, a toolbar, three text views and two plain views are parked
     * in the dependency-named fields, and those names say nothing about their contents here.
     */
    public SessionScreenProvider(
        @NonNull ConstraintLayout rootView,
        @NonNull Toolbar toolbar,
        @NonNull QuicksandTextView titleText,
        @NonNull QuicksandTextView subtitleText,
        @NonNull QuicksandTextView hintText,
        @NonNull View divider,
        @NonNull View footer
    ) {
        this.variant = 1;
        this.provider = rootView;
        this.repository = toolbar;
        this.trialManager = titleText;
        this.metadataServiceProvider = subtitleText;
        this.runner = hintText;
        this.journeyRepository = divider;
        this.homeScreen = footer;
    }

    /**
     * Variant 2 keeps a button, a LottieAnimationView and an inner ConstraintLayout alongside the
     * root and three text views.
     */
    public SessionScreenProvider(
        @NonNull ConstraintLayout rootView,
        @NonNull QuicksandButton button,
        @NonNull QuicksandTextView titleText,
        @NonNull QuicksandTextView hintText,
        @NonNull LottieAnimationView metadataServiceProvider1,
        @NonNull ConstraintLayout runner1,
        @NonNull QuicksandTextView homeScreen1
    ) {
        this.variant = 2;
        this.provider = rootView;
        this.repository = button;
        this.trialManager = titleText;
        this.journeyRepository = hintText;
        this.metadataServiceProvider = metadataServiceProvider1;
        this.runner = runner1;
        this.homeScreen = homeScreen1;
    }
}
