/*
 * When the nudge's media player finishes, logs through the SDK logger, pauses the nudge's video
 * view, and logs again. It then rewinds the view to position 0 and refreshes the controls in the
 * container with false.
 */
package inapp.nudge.display;

import app.logs.DelayedAction;
import app.trigger2.Logger2;

import android.media.MediaPlayer;
import android.widget.FrameLayout;

import inapp.video.InAppVideoView;

/**
 * Handles the end of playback of a nudge's media player.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
  public final VideoNudgeBuilder view;

  public final FrameLayout container;

  public CompletionListener(VideoNudgeBuilder view, FrameLayout container) {
    super();
    this.view = view;
    this.container = container;
  }

  @Override
  public final void onCompletion(MediaPlayer mp) {
    Logger2.Default.log(view.getRenderContext().getSdkInstance().getLogger(), 0, null, null, new BackClickListener2(view, 0), 7);
    InAppVideoView controller = view.getVideoView();
    controller.pause();
    Logger2.Default.log(controller.getSdkInstance().getLogger(), 0, null, null, new DelayedAction(controller, 26), 7);
    controller.setPosition(0);
    // Runs last, after the pause and the rewind, so the controls are redrawn against the stopped,
    // rewound video view.
    view.updateControls(container, false);
  }
}
