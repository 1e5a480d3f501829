package app.views;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** The goals dashboard's single goal card (shown instead of the carousel): just its card view. */
public final class ClassFactory implements ViewBinding {
  @NonNull
  private final CardView rootView;

  public ClassFactory(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
