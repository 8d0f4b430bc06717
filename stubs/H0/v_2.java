// Stand-in for the mediation ad SDK's entry point (renamed H0.v_2): no ad service stands behind it.
package H0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class v_2 {
  private static o_2 config;
  private static boolean started;

  public interface a_2 {
    void success();

    void a(int code, String message);
  }

  public static void d(Context context, o_2 config) {
    v_2.config = config;
  }

  /** The start succeeds once d has kept a config, and answers on the main looper. */
  public static void g(a_2 callback) {
    new Handler(Looper.getMainLooper())
        .post(
            () -> {
              started = config != null;
              if (started) {
                callback.success();
              } else {
                callback.a(-1, "stand-in SDK has no config");
              }
            });
  }

  public static boolean f() {
    return started;
  }

  public static v_2 a() {
    return new v_2();
  }

  public u_2 createAdNative(Activity activity) {
    return new u_2();
  }
}
