/*
 * Binds a profile section whose root is a ConstraintLayout, holding clDeleteAccount, a section
 * title and five text views taken from a longer list of required ids. inflate looks each id up in
 * a fixed order and throws with the resource name of the first one missing. The same root object
 * is stored twice, as rootView and as clRateTheApp.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandTextView;
import androidx.viewbinding.ViewBindings;

public final class ProfileSectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDeleteAccount;

  @NonNull
  public final QuicksandTextView tvSectionTitle;

  @NonNull
  public final ConstraintLayout clRateTheApp;

  /**
   * These five fields are text views, as inflate's casts require, whatever their names suggest.
   */
  @NonNull
  public final QuicksandTextView viewDivider10;

  @NonNull
  public final QuicksandTextView viewDivider11;

  @NonNull
  public final QuicksandTextView viewDivider13;

  @NonNull
  public final QuicksandTextView viewDivider14;

  @NonNull
  public final QuicksandTextView viewDivider15;

  /**
   * Stores what it is given; it does not require clRateTheApp and rootView to be different views.
   */
  public ProfileSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDeleteAccount, @NonNull QuicksandTextView tvSectionTitle,
      @NonNull ConstraintLayout clRateTheApp, @NonNull QuicksandTextView viewDivider10,
      @NonNull QuicksandTextView viewDivider11, @NonNull QuicksandTextView viewDivider13,
      @NonNull QuicksandTextView viewDivider14, @NonNull QuicksandTextView viewDivider15) {
    this.rootView = rootView;
    this.clDeleteAccount = clDeleteAccount;
    this.tvSectionTitle = tvSectionTitle;
    this.clRateTheApp = clRateTheApp;
    this.viewDivider10 = viewDivider10;
    this.viewDivider11 = viewDivider11;
    this.viewDivider13 = viewDivider13;
    this.viewDivider14 = viewDivider14;
    this.viewDivider15 = viewDivider15;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets layout params only when a caller adds it to a
    // container.
    View rootView = inflater.inflate(2131560485, null, false);
    int id;
    missingId: {
      id = R.id.clDeleteAccount;
      ConstraintLayout clDeleteAccount = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      QuicksandTextView tvSectionTitle = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // The root is cast after only two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before the remaining ids are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = R.id.viewDivider10;
      QuicksandTextView viewDivider10 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (viewDivider10 == null) {
        break missingId;
      }

      // tvSectionTitle2 and, further down, viewDivider12 must exist for inflate to succeed but are
      // not passed to the binding.
      id = R.id.tvSectionTitle2;
      QuicksandTextView tvSectionTitle2 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle2 == null) {
        break missingId;
      }

      id = R.id.viewDivider11;
      QuicksandTextView viewDivider11 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (viewDivider11 == null) {
        break missingId;
      }

      id = R.id.viewDivider12;
      QuicksandTextView viewDivider12 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (viewDivider12 == null) {
        break missingId;
      }

      id = R.id.viewDivider13;
      QuicksandTextView viewDivider13 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (viewDivider13 == null) {
        break missingId;
      }

      id = R.id.viewDivider14;
      QuicksandTextView viewDivider14 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (viewDivider14 == null) {
        break missingId;
      }

      id = R.id.viewDivider15;
      QuicksandTextView viewDivider15 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (viewDivider15 == null) {
        break missingId;
      }

      // rootLayout is passed for both rootView and clRateTheApp, so both fields refer to the same
      // ConstraintLayout; no view is looked up for clRateTheApp.
      return new ProfileSectionBinding(rootLayout, clDeleteAccount, tvSectionTitle, rootLayout,
          viewDivider10, viewDivider11, viewDivider13, viewDivider14, viewDivider15);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
