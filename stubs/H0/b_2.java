// Stand-in for the mediation ad SDK's ad slot (renamed H0.b_2): it keeps the reward that the
// stand-in's ad reports and that tests read; the other settings are accepted and ignored.
package H0;

import J0.g_2;

public final class b_2 {
  public String rewardName;
  public int rewardAmount;

  public static final class b_3 {
    private final b_2 slot = new b_2();

    public b_3 g(String codeId) {
      return this;
    }

    public b_3 b(int count) {
      return this;
    }

    public b_3 t(boolean value) {
      return this;
    }

    public b_3 v(String userId) {
      return this;
    }

    public b_3 n(String extra) {
      return this;
    }

    public b_3 s(String rewardName) {
      slot.rewardName = rewardName;
      return this;
    }

    public b_3 r(int rewardAmount) {
      slot.rewardAmount = rewardAmount;
      return this;
    }

    public b_3 p(int value) {
      return this;
    }

    public b_3 o(g_2 mediation) {
      return this;
    }

    public b_2 a() {
      return slot;
    }
  }
}
