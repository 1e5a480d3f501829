/*
 * Any call to attach ends in a NullPointerException, whatever view is passed.
 */
package app.ui4;

import android.view.View;

public final class ViewAttacher {
  public final void attach(View v) {
    throw new NullPointerException();
  }
}
