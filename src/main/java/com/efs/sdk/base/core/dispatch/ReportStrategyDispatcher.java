package com.efs.sdk.base.core.dispatch;

/** The master switch of the upload loop, on unless the host turns it off. */
public final class ReportStrategyDispatcher {
  private volatile boolean switchOn = true;

  public boolean isSwitchOn() {
    return switchOn;
  }

  public void setSwitchOn(boolean on) {
    switchOn = on;
  }

  public static final class Holder {
    private static final ReportStrategyDispatcher INSTANCE = new ReportStrategyDispatcher();

    public static ReportStrategyDispatcher getInstance() {
      return INSTANCE;
    }
  }
}
