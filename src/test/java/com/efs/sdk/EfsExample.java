package com.efs.sdk;

import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.config.GlobalEnvStruct;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.dispatch.ReportStrategyDispatcher;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.stat.StatManager;
import com.efs.sdk.net.trace.NetRecordFactory;
import com.efs.sdk.net.trace.interceptor.NetTraceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.ReportServer;

/**
 * Calls the efs base's entry as a host app would, with its servers on the loopback stand-in. The
 * upload loop stays off here (see README: a statistics log would stop its thread). Not part of
 * the test suite; run it with
 * mvn -q test -Dtest=EfsExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class EfsExample {

  @Test
  public void run() throws Exception {
    try (ReportServer server = new ReportServer()) {
      GlobalEnvStruct env = new GlobalEnvStruct();
      env.mAppContext = RuntimeEnvironment.getApplication();
      env.appId = "chase";
      env.secret = "secret";
      env.uid = "player";
      env.uploadUrl = server.url() + "/upload";
      env.configUrl = server.url() + "/config";
      ReportStrategyDispatcher.Holder.getInstance().setSwitchOn(false);
      new ControllerCenter(env).start();
      StatManager.InstanceHolder.getInstance().recordStat("200", "0", env.uploadUrl);
      StatManager.InstanceHolder.getInstance().cache.flush();
      for (LogDto log : CacheManager.getInstance().getLogDto(10, null)) {
        System.out.println("cached for upload: " + log.getFile().getName() + " (" + log.getBodySize() + " bytes)");
      }
      String url = server.url() + "/game/news";
      HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
      try (InputStream in = new NetTraceAdapter().execute(conn, null)) {
        System.out.println("answer: " + new String(in.readAllBytes()));
      }
      System.out.println("traced: " + NetRecordFactory.getInstance().getRecord(url));
    }
  }
}
