/*
 * Holds the views of one inflated action card so callers reach them through typed fields instead
 * of repeated lookups. The static inflate builds the tree with no parent and checks every required
 * child id in a fixed order. It then hands the root, button, icon, five divider views and two
 * texts to the constructor. The first id that is not found ends the search and is reported by its
 * resource name. The getters return fields that are already set, so they give the same view
 * objects under other names.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and assigned once by the constructor, so a binding keeps referring to the
 * views it was built with.
 */
public final class ActionCardBinding implements ViewBinding {
  /**
   * Returned by getRoot as the top of the card's view tree.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QuicksandButton actionButton;

  @NonNull
  public final AppCompatImageView ivToolIcon;

  /** The card's icon, as the dialog handlers name it. */
  @NonNull
  public AppCompatImageView getIconView() {
    return ivToolIcon;
  }

  /**
   * Filled from the view with id viewDivider found by inflate; the numbered fields below take
   * viewDivider2 through viewDivider5 in the same order.
   */
  @NonNull
  public final View leftDividerView;

  @NonNull
  public final View leftDividerView2;

  @NonNull
  public final View leftDividerView3;

  @NonNull
  public final View leftDividerView4;

  @NonNull
  public final View leftDividerView5;

  @NonNull
  public final QuicksandTextView quicksandTextView23;

  @NonNull
  public final QuicksandTextView quicksandTextView24;

  /** The card's title and subtitle texts, as the dialog handlers name them. */
  @NonNull
  public QuicksandTextView getTitleText() {
    return quicksandTextView23;
  }

  @NonNull
  public QuicksandTextView getSubtitleText() {
    return quicksandTextView24;
  }

  public ActionCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuicksandButton actionButton, @NonNull AppCompatImageView ivToolIcon,
      @NonNull View leftDividerView, @NonNull View leftDividerView2, @NonNull View leftDividerView3,
      @NonNull View leftDividerView4, @NonNull View leftDividerView5,
      @NonNull QuicksandTextView quicksandTextView23, @NonNull QuicksandTextView quicksandTextView24) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.ivToolIcon = ivToolIcon;
    this.leftDividerView = leftDividerView;
    this.leftDividerView2 = leftDividerView2;
    this.leftDividerView3 = leftDividerView3;
    this.leftDividerView4 = leftDividerView4;
    this.leftDividerView5 = leftDividerView5;
    this.quicksandTextView23 = quicksandTextView23;
    this.quicksandTextView24 = quicksandTextView24;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent (attachToRoot false), so the root carries no layout params from a
   * container until a caller adds it somewhere.
   */
  @NonNull
  public static ActionCardBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(2131558843, null, false);
    // Declared outside the labelled block so the error path after it can read the last id that was
    // tried.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error path;
    // the block itself always ends in a return, so reaching the code after it means a lookup
    // failed.
    missingId: {
      id = R.id.action_button;
      QuicksandButton actionButton = (QuicksandButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.iv_tool_icon;
      AppCompatImageView ivToolIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivToolIcon == null) {
        break missingId;
      }

      // This view, the five image views after it and tvLine1 to tvLine8 must exist for inflate to
      // succeed, but none of them is kept in the binding.
      id = R.id.quicksandTextView22;
      QuicksandTextView quicksandTextView22 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (quicksandTextView22 == null) {
        break missingId;
      }

      id = R.id.quicksand_textView27;
      // The cast runs as soon as the lookup returns, so a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      AppCompatImageView quicksandTextView27 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (quicksandTextView27 == null) {
        break missingId;
      }

      id = R.id.quicksand_textView28;
      AppCompatImageView quicksandTextView28 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (quicksandTextView28 == null) {
        break missingId;
      }

      id = R.id.quicksand_textView29;
      AppCompatImageView quicksandTextView29 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (quicksandTextView29 == null) {
        break missingId;
      }

      id = R.id.quicksand_textView30;
      AppCompatImageView quicksandTextView30 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (quicksandTextView30 == null) {
        break missingId;
      }

      id = R.id.quicksand_textView31;
      AppCompatImageView quicksandTextView31 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (quicksandTextView31 == null) {
        break missingId;
      }

      // The five divider lookups map in order: viewDivider becomes leftDividerView, viewDivider2
      // becomes leftDividerView2, and so on up to viewDivider5.
      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewDivider2;
      View viewDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      id = R.id.viewDivider3;
      View viewDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider3 == null) {
        break missingId;
      }

      id = R.id.viewDivider4;
      View viewDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider4 == null) {
        break missingId;
      }

      id = R.id.viewDivider5;
      View viewDivider5 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider5 == null) {
        break missingId;
      }

      id = R.id.tvLine1;
      QuicksandTextView tvLine1 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tvLine2;
      QuicksandTextView tvLine2 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLine2 == null) {
        break missingId;
      }

      id = R.id.tvLine3;
      QuicksandTextView tvLine3 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLine3 == null) {
        break missingId;
      }

      id = R.id.tvLine4;
      QuicksandTextView tvLine4 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLine4 == null) {
        break missingId;
      }

      id = R.id.quicksandTextView23;
      QuicksandTextView quicksandTextView23 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (quicksandTextView23 == null) {
        break missingId;
      }

      id = R.id.tvLine5;
      QuicksandTextView tvLine5 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLine5 == null) {
        break missingId;
      }

      id = R.id.tvLine6;
      QuicksandTextView tvLine6 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLine6 == null) {
        break missingId;
      }

      id = R.id.tvLine7;
      QuicksandTextView tvLine7 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLine7 == null) {
        break missingId;
      }

      id = R.id.quicksandTextView24;
      QuicksandTextView quicksandTextView24 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (quicksandTextView24 == null) {
        break missingId;
      }

      id = R.id.tvLine8;
      QuicksandTextView tvLine8 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLine8 == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed; the root must also be a ConstraintLayout or
      // this cast throws.
      return new ActionCardBinding((ConstraintLayout) rootView, actionButton, ivToolIcon, viewDivider,
          viewDivider2, viewDivider3, viewDivider4, viewDivider5, quicksandTextView23,
          quicksandTextView24);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view, because later lookups are never tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
