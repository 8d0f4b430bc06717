// Stand-in for the mediation ad SDK's start config (renamed H0.o_2): it only has to exist.
package H0;

import O0.c_2;

public final class o_2 {
  /** The stand-in has no use for these settings: each is accepted and ignored. */
  public static final class b_2 {
    public b_2 b(String appId) {
      return this;
    }

    public b_2 c(String appName) {
      return this;
    }

    public b_2 e(boolean value) {
      return this;
    }

    public b_2 h(boolean value) {
      return this;
    }

    public b_2 a(boolean value) {
      return this;
    }

    public b_2 g(boolean value) {
      return this;
    }

    public b_2 f(c_2 privacy) {
      return this;
    }

    public o_2 d() {
      return new o_2();
    }
  }
}
