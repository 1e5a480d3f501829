/*
 * Binds a layout whose root is itself a text view, pairing it with a second text view passed in by
 * a caller; getRoot returns the root text view.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import com.dorrino.b2b.widgets.QuicksandTextView;

public final class TitleSubtitleBinding implements ViewBinding {
  @NonNull
  public final QuicksandTextView rootView;

  @NonNull
  public final QuicksandTextView tvTitle;

  public TitleSubtitleBinding(@NonNull QuicksandTextView rootView,
      @NonNull QuicksandTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
