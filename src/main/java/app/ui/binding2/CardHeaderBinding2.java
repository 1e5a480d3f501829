package app.ui.binding2;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandTextView;

import java.util.concurrent.Executor;

import androidx.viewbinding.ViewBinding;
import callbacks.ActionCallbacks;
import clock.Clock;
import logging.Logger2;
import app.models.ResultCallback;
import pools.BufferPool;
import providers.Provider2;
import services.Service2;
import storage.ConfigStore;
import storage.Lazy;
import upload.Backend;
import upload.Uploader;
import androidx.viewbinding.ViewBindings;

/**
 * Serves both as a view binding and as a Service2 whose get() builds a Backend; the constructor
 * used decides which role the Object fields can play.
 */
public final class CardHeaderBinding2 implements ViewBinding, Service2 {
    /**
     * Holds a CardView after bind() and a ResultCallback after the provider constructor; getRoot()
     * and get() each work only for one of these.
     */
    public final Object root;

    public final Object cardView;

    public final Object headerLayout;

    public final Object iconView;

    public final Object titleText;

    public final Object subtitleText;

    public final Object footerText;

    public CardHeaderBinding2(
            CardView root,
            ConstraintLayout headerLayout,
            CardView cardView,
            AppCompatImageView iconView,
            QuicksandTextView titleText,
            QuicksandTextView subtitleText,
            QuicksandTextView footerText
    ) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.cardView = cardView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    /**
     * Binds an already inflated view whose own top view must be a CardView; each required child
     * missing throws NullPointerException naming its resource ID.
     */
    public static CardHeaderBinding2 bind(View view) {
        CardHeaderBinding2 holder;
        CardView cardView;
        ConstraintLayout constraintLayout1;
        ConstraintLayout constraintLayout2;
        AppCompatImageView imageView;
        QuicksandTextView titleText;
        QuicksandTextView subtitleText;
        QuicksandTextView footerText;

        constraintLayout1 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362614);
        if (constraintLayout1 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(2131362614)));
        }

        // This second ConstraintLayout is checked for presence only and not stored.
        constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362659);
        if (constraintLayout2 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(2131362659)));
        }

        // The passed view itself is the root card, so a non-CardView root throws
        // ClassCastException here.
        cardView = (CardView) view;

        imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363614);
        if (imageView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(2131363614)));
        }

        titleText = (QuicksandTextView) ViewBindings.findChildViewById(view, 2131365434);
        if (titleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(2131365434)));
        }

        subtitleText = (QuicksandTextView) ViewBindings.findChildViewById(view, 2131365435);
        if (subtitleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(2131365435)));
        }

        footerText = (QuicksandTextView) ViewBindings.findChildViewById(view, 2131365436);
        if (footerText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(2131365436)));
        }

        // The same CardView fills both root and cardView.
        holder = new CardHeaderBinding2(
                cardView,
                constraintLayout1,
                cardView,
                imageView,
                titleText,
                subtitleText,
                footerText);

        return holder;
    }

    // when built through the second constructor, the same fields hold the providers for the backend
    @Override
    public Object get() {
        // The context is taken from the callback's payload and must be a Context.
        Context context = (Context) ((ResultCallback) root).payload;

        Logger2 gson = (Logger2) ((Provider2) cardView).get();

        ConfigStore firebaseAnalytics = (ConfigStore) ((Provider2) headerLayout).get();

        // Unlike the other fields, this one is fetched through ProviderFactory.
        Uploader firebaseAuth = (Uploader) ((ProviderFactory) iconView).get();

        Executor databaseReference = (Executor) ((Provider2) titleText).get();

        ActionCallbacks sharedPreferences = (ActionCallbacks) ((Provider2) subtitleText).get();

        // A new pool of size 15 and a new Clock are made on every call, so each Backend gets its
        // own.
        BufferPool requestQueue = new BufferPool(15);

        Clock requestFactory = new Clock();

        Lazy idleValidationQueue = (Lazy) ((Provider2) footerText).get();

        return new Backend(
                context,
                gson,
                firebaseAnalytics,
                firebaseAuth,
                databaseReference,
                sharedPreferences,
                requestQueue,
                requestFactory,
                idleValidationQueue);
    }

    @Override
    public View getRoot() {
        // Fails with ClassCastException on an instance built by the provider constructor, whose
        // root is a ResultCallback.
        return (CardView) root;
    }

    /**
     * Provider variant: each provider is stored in a field named after a view, in the order get()
     * reads them back.
     */
    public CardHeaderBinding2(
            ResultCallback contextSource,
            Provider2 loggerProvider,
            Provider2 configProvider,
            ProviderFactory uploaderProvider,
            Provider2 executorProvider,
            Provider2 callbacksProvider,
            Provider2 lazyProvider
    ) {
        this.root = contextSource;
        this.cardView = loggerProvider;
        this.headerLayout = configProvider;
        this.iconView = uploaderProvider;
        this.titleText = executorProvider;
        this.subtitleText = callbacksProvider;
        this.footerText = lazyProvider;
    }
}
