// Stand-in for the mediation ad SDK's privacy settings (renamed O0.c_2): it only has to exist.
package O0;

public final class c_2 {
  /** The stand-in has no use for these settings: each is accepted and ignored. */
  public static final class b_2 {
    public b_2 b(boolean value) {
      return this;
    }

    public b_2 c(boolean value) {
      return this;
    }

    public c_2 a() {
      return new c_2();
    }
  }
}
