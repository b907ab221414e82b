/*
 * Holds one process-wide on/off flag that starts false. The static methods and the companion
 * accessor both read and write the same static field, so a change made through one is seen through
 * the other.
 */
package com.belvorix.hive.flags;

public final class FeatureFlags {

  private static boolean enabled = false;

  public static final FeatureFlagsAccessor companion = new FeatureFlagsAccessor();

  public static final boolean isEnabled() {
    return enabled;
  }

  public static final void setEnabled(boolean val) {
      enabled = val;
  }

  public static final class FeatureFlagsAccessor {
    private FeatureFlagsAccessor() {
    }

    public final boolean isEnabled() {
      return FeatureFlags.isEnabled();
    }

    public final void setEnabled(boolean val) {
      FeatureFlags.setEnabled(val);
    }
  }
}
