// Stand-in for the mediation ad SDK's rewarded ad (renamed H0.Q_2): its video plays for a fixed
// length, then reports the slot's reward as verified; the viewer's part (close, skip, failVideo) is
// for the example and the tests.
package H0;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class Q_2 {
  public static final long VIDEO_MILLIS = 30_000L;
  /** The ad last shown. It stays open until the viewer closes or skips it. */
  public static Q_2 onScreen;

  public final b_2 slot;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private a_2 listener;

  public interface a_2 {
    void onAdShow();

    void a();

    void onVideoComplete();

    void d();

    void b(boolean rewardVerify, int rewardType, Bundle extra);

    void c(boolean rewardVerify, int rewardType, String rewardName, int rewardAmount,
        String transId);

    void onSkippedVideo();

    void onAdClose();
  }

  Q_2(b_2 slot) {
    this.slot = slot;
  }

  public void setRewardAdInteractionListener(a_2 listener) {
    this.listener = listener;
  }

  /**
   * The activity argument is unused here; the real show call opens the ad's own screen from that
   * activity.
   */
  public void showRewardVideoAd(Activity activity) {
    onScreen = this;
    handler.post(() -> listener.onAdShow());
    handler.postDelayed(
        () -> {
          listener.onVideoComplete();
          listener.b(true, 0, new Bundle());
          listener.c(true, 0, slot.rewardName, slot.rewardAmount, "stand-in");
        },
        VIDEO_MILLIS);
  }

  public void close() {
    handler.post(() -> listener.onAdClose());
  }

  public void skip() {
    handler.post(() -> listener.onSkippedVideo());
  }

  public void failVideo() {
    handler.post(() -> listener.d());
  }

  public Q_2 getMediationManager() {
    return this;
  }

  /** Ends the callbacks that this ad still has pending. */
  public void destroy() {
    handler.removeCallbacksAndMessages(null);
  }
}
