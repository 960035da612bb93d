/*
 * Runnable that flushes ReportBridge's pending reports, but only when the device is connected and
 * the current connection type is one of two preferred types. When there is no network, it logs and
 * returns, and it logs the connection type before checking it.
 */
package com.qq.e.comm.plugin.report.queue;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.loader.ConnectionType;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkUtil;

final class FlushTask
  implements Runnable
{
  @Override
  public void run()
  {
    if (!NetworkUtil.isNetworkConnected())
    {
      Logger2.log(ReportBridge.getTag(), decrypt_string.decrypt(new int[] { 35112, 65742, 121593, 71909, 66301, 95780, 126152, 128633, 129012 }));
      return;
    }
    ConnectionType localConnectionType = PluginManager.getInstance().getHolder().getConnectionType();
    Logger2.logFormat(ReportBridge.getTag(), decrypt_string.decrypt(new int[] { 19845, 115811, 73300, 121928, 116304, 111241, 78548, 78681, 66495, 191, 165, 160, 246 }), new Object[] { localConnectionType.getLabel() });
    // With any other connection type the task returns without flushing.
    if ((localConnectionType != ConnectionType.PREFERRED_PRIMARY) && (localConnectionType != ConnectionType.PREFERRED_SECONDARY))
      return;
    ReportBridge.flushOnNetwork();
  }
}
