/*
 * Holds either the views of a card header or seven dependency sources, depending on which
 * constructor built it, and acts as both a ViewBinding and a Factory. bind looks up the required
 * children of a CardView and throws a NullPointerException naming the first missing id. The second
 * constructor stores a ResultCallback and six Providers in the same Object fields, and get reads
 * them back to assemble an Uploader. Which methods work depends on the constructor: getRoot needs
 * a CardView in root, while get needs a ResultCallback in root and a Provider in each of the other
 * six fields.
 */
package app.ui.binding2;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandTextView;

import java.util.concurrent.Executor;

import androidx.viewbinding.ViewBinding;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.UptimeClock;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import app.models.ResultCallback;
import com.google.android.datatransport.runtime.time.WallTimeClock;
import javax.inject.Provider;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import androidx.viewbinding.ViewBindings;

public final class CardHeaderBinding2 implements ViewBinding, Factory {
    /**
     * Typed Object so the one field can hold a CardView from bind or a ResultCallback from the
     * provider constructor; getRoot and get each cast it to the type they need.
     */
    public final Object root;

    /**
     * The same view as root when built by bind; a Provider whose value is cast to BackendRegistry
     * when built for the factory.
     */
    public final Object cardView;

    public final Object headerLayout;

    public final Object iconView;

    public final Object titleText;

    public final Object subtitleText;

    public final Object footerText;

    /**
     * Parameter order differs from field order, with headerLayout second and cardView third, so
     * callers must follow this signature rather than the field list.
     */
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
     * Casts view to CardView for both root and cardView, so any other view type throws
     * ClassCastException. Lookups run in order and the first null throws, so the message names
     * only the earliest missing id.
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

        constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362659);
        if (constraintLayout2 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(2131362659)));
        }

        // The cast comes after the first two lookups, so a missing child there is reported before
        // a wrong root type.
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

        // cardView is passed twice, as root and as the cardView argument, so both fields point at
        // the same view.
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
        // Needs root to be a ResultCallback; an instance from bind holds a CardView there and
        // fails this cast with ClassCastException.
        Context context = (Context) ((ResultCallback) root).getPayload();

        // get keeps none of these values between calls, so each call asks every provider again, in
        // this order.
        BackendRegistry gson = (BackendRegistry) ((Provider) cardView).get();

        EventStore firebaseAnalytics = (EventStore) ((Provider) headerLayout).get();

        WorkScheduler firebaseAuth = (WorkScheduler) ((Provider) iconView).get();

        Executor databaseReference = (Executor) ((Provider) titleText).get();

        SynchronizationGuard sharedPreferences = (SynchronizationGuard) ((Provider) subtitleText).get();

        // Both clocks are created fresh on each call rather than taken from providers.
        WallTimeClock requestQueue = new WallTimeClock();

        UptimeClock requestFactory = new UptimeClock();

        ClientHealthMetricsStore idleValidationQueue = (ClientHealthMetricsStore) ((Provider) footerText).get();

        // Arguments are the context, the values from cardView, headerLayout, iconView, titleText
        // and subtitleText, the wall-time clock, the uptime clock, then the value from footerText;
        // reordering the fields in the constructor would hand Uploader the wrong dependency.
        return new Uploader(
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
        // Throws ClassCastException unless root holds a CardView, so this works for instances from
        // bind.
        return (CardView) root;
    }

    /**
     * Parameter names differ from the fields they fill: contextSource goes to root, loggerProvider
     * to cardView, configProvider to headerLayout, uploaderProvider to iconView, executorProvider
     * to titleText, callbacksProvider to subtitleText and lazyProvider to footerText, and get
     * reads them back through that mapping.
     */
    public CardHeaderBinding2(
            ResultCallback contextSource,
            Provider loggerProvider,
            Provider configProvider,
            Provider uploaderProvider,
            Provider executorProvider,
            Provider callbacksProvider,
            Provider lazyProvider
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
