package bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrino.b2b.R;
import com.dorrino.b2b.utils.LockableNestedScrollView;
import com.dorrino.b2b.widgets.QuicksandTextView;

/**
 * The v3 dashboard screen (V3DashboardFragment, layout fragment_v3_dashboard_032a): the scrolling
 * card container, the dim overlay and the profile switcher card above it, the compose host for
 * popups drawn over the dashboard and the bottom banner slot. V3DashboardFragment looks the views
 * up itself and builds this holder from them.
 */
public final class CustomDashboardFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** Dims the dashboard while the profile card is open; a tap on it closes the card. */
  @NonNull
  public final View dimOverlay;

  /** Compose host for the popups drawn over the dashboard. */
  @NonNull
  public final ComposeView fragmentViewContainer;

  /** The same compose host under the names the popup handlers use. */
  @NonNull
  public final ComposeView composeView;

  /** The compose host under the name the dialog callbacks use. */
  @NonNull
  public final ComposeView dialogComposeView;

  @NonNull
  public final ComposeView popupComposeView;

  @NonNull
  public final FrameLayout bottomBannerContainer;

  @NonNull
  public final ProfileCard profileCard;

  /** The cards, one container per card type, in display order. */
  @NonNull
  public final LinearLayoutCompat cardContainer;

  @NonNull
  public final LockableNestedScrollView scrollView;

  /** The slot over the dashboard that holds the provider booking sheet (R.id.fragment_container). */
  public final FrameLayout fragmentContainer;

  /** The profile card's header texts: the date the user joined and the user's name. */
  @NonNull
  public final CardItem cardItem;

  public CustomDashboardFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View dimOverlay,
      @NonNull ComposeView fragmentViewContainer, @NonNull FrameLayout bottomBannerContainer,
      @NonNull ProfileCard profileCard, @NonNull LinearLayoutCompat cardContainer,
      @NonNull LockableNestedScrollView scrollView) {
    this.rootView = rootView;
    this.dimOverlay = dimOverlay;
    this.fragmentViewContainer = fragmentViewContainer;
    this.composeView = fragmentViewContainer;
    this.dialogComposeView = fragmentViewContainer;
    this.popupComposeView = fragmentViewContainer;
    this.bottomBannerContainer = bottomBannerContainer;
    this.profileCard = profileCard;
    this.cardContainer = cardContainer;
    this.scrollView = scrollView;
    this.fragmentContainer = rootView.findViewById(R.id.fragment_container);
    this.cardItem = new CardItem(
        profileCard.cardView.findViewById(R.id.v3_dashboard_fragment_missing_card_id_1186),
        profileCard.cardView.findViewById(R.id.v3_dashboard_fragment_missing_card_id_11b6));
  }

  /** The profile card's header: the title row's text and the subtitle under it. */
  public static final class CardItem {
    public final QuicksandTextView title;

    public final QuicksandTextView subtitle;

    public CardItem(QuicksandTextView title, QuicksandTextView subtitle) {
      this.title = title;
      this.subtitle = subtitle;
    }
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The profile switcher card: the header drawn in compose and the two profile rows, each with
   * its label.
   */
  public static final class ProfileCard implements ViewBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout firstActionLayout;

    @NonNull
    public final ConstraintLayout secondActionLayout;

    @NonNull
    public final ComposeView profileComposeView;

    @NonNull
    public final QuicksandTextView firstLabel;

    @NonNull
    public final QuicksandTextView secondLabel;

    public ProfileCard(@NonNull CardView cardView, @NonNull ConstraintLayout firstActionLayout,
        @NonNull ConstraintLayout secondActionLayout, @NonNull ComposeView profileComposeView,
        @NonNull QuicksandTextView firstLabel, @NonNull QuicksandTextView secondLabel) {
      this.cardView = cardView;
      this.firstActionLayout = firstActionLayout;
      this.secondActionLayout = secondActionLayout;
      this.profileComposeView = profileComposeView;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
    }

    @Override
    @NonNull
    public CardView getRoot() {
      return cardView;
    }
  }
}
