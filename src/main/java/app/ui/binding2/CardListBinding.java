/*
 * Gives typed access to the children of one card layout so callers can use fields instead of
 * looking views up. inflate inflates the layout, looks up nine required children by id in a fixed
 * order, passes the two included sub-layouts through their own bind methods, and builds a variant
 * 0 binding. The first lookup that returns null stops the build with a NullPointerException that
 * names its id. layoutVariant records which constructor ran, and that decides what kind of object
 * headerBinding holds. The two getters give captionText and footerText a second name each.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.CountryRepositoryImpl;
import androidx.viewbinding.ViewBinding;

public final class CardListBinding implements ViewBinding {
    // Tells which of the layouts below this binding was built for
    public final int layoutVariant;
    @NonNull
    public final ConstraintLayout container;

    /**
     * Variant 0, used by inflate: headerBinding gets the CountryRepositoryImpl, and the
     * SubtitleCueSource goes into the field included; the parameter named included2 is the one
     * stored there. The text views map date to footerText, emoji to bodyText, journals to
     * captionText and averageScore to titleText.
     */
    public CardListBinding(@NonNull ConstraintLayout rootView, @NonNull QuicksandButton calendarButton,
            @NonNull SubtitleCueSource included2, @NonNull CountryRepositoryImpl included,
            @NonNull QuicksandTextView tvDate, @NonNull QuicksandTextView tvEmoji,
            @NonNull QuicksandTextView tvJournals, @NonNull QuicksandTextView averageScore) {
        this.layoutVariant = 0;
        this.container = rootView;
        this.primaryButton = calendarButton;
        this.headerBinding = included;
        this.included = included2;
        this.footerText = tvDate;
        this.bodyText = tvEmoji;
        this.captionText = tvJournals;
        this.titleText = averageScore;
    }  public CardListBinding(@NonNull ConstraintLayout rootView, @NonNull QuicksandButton calendarButton,
            @NonNull QuicksandButton button, @NonNull SubtitleCueSource included2,
            @NonNull QuicksandTextView tvDate, @NonNull QuicksandTextView tvEmoji,
            @NonNull QuicksandTextView tvJournals, @NonNull QuicksandTextView averageScore) {
        // Variant 1 stores a QuicksandButton in headerBinding, so code that casts headerBinding
        // must check layoutVariant first; every other field maps as in variant 0.
        this.layoutVariant = 1;
        this.container = rootView;
        this.primaryButton = calendarButton;
        this.headerBinding = button;
        this.included = included2;
        this.footerText = tvDate;
        this.bodyText = tvEmoji;
        this.captionText = tvJournals;
        this.titleText = averageScore;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Both branches return container, so the root does not depend on the variant.
        switch (layoutVariant) {
            case 0:
                return container;
            default:
                return container;
        }
    }

  @NonNull
  public final QuicksandButton primaryButton;
  @NonNull
  public final QuicksandTextView bodyText;
  @NonNull
  public final QuicksandTextView captionText;
  @NonNull
  public final QuicksandTextView titleText;
  @NonNull
  public final QuicksandTextView footerText;
  @NonNull
  public final SubtitleCueSource included;
  // Holds a different kind of object depending on the layout variant
  @NonNull
  public final Object headerBinding;

  /** The info popup's heading, under the name TemplateFragment4.showInfoDialog uses. */
  @NonNull
  public QuicksandTextView getSubTitleText() {
    // In a binding built by inflate, this is the view found by the tvJournals lookup.
    return captionText;
  }

  /** The info popup's example label, under the name TemplateFragment4.showInfoDialog uses. */
  @NonNull
  public QuicksandTextView getHeaderText() {
    // In a binding built by inflate, this is the view found by the tvDate lookup.
    return footerText;
  }

  @NonNull
  public static CardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must add getRoot() to a parent
    // itself.
    View rootView = inflater.inflate(2131559073, null, false);
    // i is reassigned before each lookup and always holds the id being looked up. When a lookup
    // fails, the throw at the end therefore names exactly that id.
    int i = 2131362199;
    QuicksandButton calendarButton = (QuicksandButton) ViewBindings.findChildViewById(rootView, i);
    if ( calendarButton != null) {
      i = 2131362358;
      // The CardView must exist, but it is not kept in the binding.
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, i);
      if (cardView != null) {
        i = 2131363546;
        View included2 = ViewBindings.findChildViewById(rootView, i);
        if ( included2 != null) {
          // The binding keeps the result of SubtitleCueSource.bind, not the raw included view.
          SubtitleCueSource included = SubtitleCueSource.bind(included2);
          i = 2131364987;
          View included3 = ViewBindings.findChildViewById(rootView, i);
          if ( included3 != null) {
            CountryRepositoryImpl included1 = CountryRepositoryImpl.bind(included3);
            i = 2131365193;
            // Like the CardView, this view is checked only for presence and then dropped.
            TextView rvMissedJournals = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (rvMissedJournals != null) {
              i = 2131365969;
              QuicksandTextView tvDate = (QuicksandTextView) ViewBindings.findChildViewById(rootView, i);
              if (tvDate != null) {
                i = 2131365970;
                QuicksandTextView tvEmoji = (QuicksandTextView) ViewBindings.findChildViewById(rootView, i);
                if ( tvEmoji != null) {
                  i = 2131365971;
                  QuicksandTextView tvJournals = (QuicksandTextView) ViewBindings.findChildViewById(rootView, i);
                  if ( tvJournals != null) {
                    i = 2131365972;
                    QuicksandTextView averageScore = (QuicksandTextView) ViewBindings.findChildViewById(rootView, i);
                    if ( averageScore != null) {
                      // Reached only when all nine lookups succeed. The argument types select the
                      // variant 0 constructor, and the cast assumes the layout root is a
                      // ConstraintLayout.
                      return new CardListBinding((ConstraintLayout) rootView, calendarButton, included,
                          included1, tvDate, tvEmoji, tvJournals, averageScore);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached on the first null lookup. For example, if the button and the CardView are found but
    // the first included view is missing, i still holds that third id, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
