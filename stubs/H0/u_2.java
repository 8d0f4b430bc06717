// Stand-in for the mediation ad SDK's ad loader (renamed H0.u_2): every load builds one stand-in ad
// from its slot, or fails with the code that a test or the example has set.
package H0;

import android.os.Handler;
import android.os.Looper;

public final class u_2 {
  /** Non-zero: every load answers onError with this code. */
  public static int loadErrorCode;
  public static long loadDelayMillis;

  public interface g_2 {
    void onError(int code, String message);

    void e(Q_2 ad);

    void g(Q_2 ad);

    void f();
  }

  public void loadRewardVideoAd(b_2 slot, g_2 listener) {
    new Handler(Looper.getMainLooper())
        .postDelayed(
            () -> {
              if (loadErrorCode != 0) {
                listener.onError(loadErrorCode, "stand-in load failure");
                return;
              }
              Q_2 ad = new Q_2(slot);
              listener.e(ad);
              listener.g(ad);
            },
            loadDelayMillis);
  }
}
