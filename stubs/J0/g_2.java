// Stand-in for the mediation ad SDK's per-slot mediation settings (renamed J0.g_2): it only has to
// exist.
package J0;

public final class g_2 {
  /** The stand-in has no use for these settings: each is accepted and ignored. */
  public static final class b_2 {
    public b_2 c(boolean value) {
      return this;
    }

    public b_2 g(float value) {
      return this;
    }

    public b_2 f(String value) {
      return this;
    }

    public b_2 e(String value) {
      return this;
    }

    public b_2 d(int value) {
      return this;
    }

    public b_2 b(String key, Object value) {
      return this;
    }

    public g_2 a() {
      return new g_2();
    }
  }
}
