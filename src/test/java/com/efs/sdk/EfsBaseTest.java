package com.efs.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.config.GlobalEnvStruct;
import com.efs.sdk.base.core.config.remote.RemoteConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.dispatch.ReportStrategyDispatcher;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.request.ResponseListener;
import com.efs.sdk.base.core.stat.StatManager;
import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.net.trace.NetRecord;
import com.efs.sdk.net.trace.NetRecordFactory;
import com.efs.sdk.net.trace.interceptor.NetTraceAdapter;
import com.efs.sdk.net.trace.interceptor.NetTracer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class EfsBaseTest {
  private ReportServer server;
  private GlobalEnvStruct env;

  @Before
  public void setUp() throws Exception {
    server = new ReportServer();
    env = new GlobalEnvStruct();
    env.mAppContext = RuntimeEnvironment.getApplication();
    env.appId = "chase";
    env.secret = "s3cret";
    env.uid = "u1";
    env.uploadUrl = server.url() + "/upload";
    env.configUrl = server.url() + "/config";
    env.debug = true;
  }

  @After
  public void tearDown() {
    server.close();
  }

  @Test
  public void uploadLoopKeepsLogAndBacksOffAfterFiveFailures() throws Exception {
    // A log of the type that goes around the rate limiter.
    String type = decrypt_string.decrypt(new int[]{64933, 210, 196});
    ControllerCenter center = new ControllerCenter(env);
    CacheManager.getInstance().save(type, "{\"n\":1}".getBytes(StandardCharsets.UTF_8));
    ReportStrategyDispatcher.Holder.getInstance().setSwitchOn(true);
    center.start();
    String loopTag = decrypt_string.decrypt(new int[]{22285, 104, 107, 126, 35, 126, 104, 99, 105, 82, 97, 98, 106});
    String backOff = decrypt_string.decrypt(new int[]{15535, 221, 202, 222, 218, 202, 220, 219, 143, 202, 221, 221, 192, 221,
        143, 204, 193, 219, 143, 200, 219, 143, 154, 131, 143, 193, 202, 215, 219, 143, 221, 202, 222, 218, 202, 220, 219, 143,
        203, 202, 195, 206, 214, 143, 158, 159, 220});
    for (int i = 0; i < 100 && !logged(loopTag, backOff); i++) {
      Thread.sleep(50);
    }
    assertTrue(logged(loopTag, backOff));
    // The request stops before the network (see README), so the log stays for the next round.
    List<LogDto> left = CacheManager.getInstance().getLogDto(5, null);
    assertEquals(1, left.size());
    assertTrue(left.get(0).getFile().exists());
    String httpTag = decrypt_string.decrypt(new int[]{44172, 233, 234, 255, 162, 249, 248, 229, 224, 162, 228, 248, 248, 252});
    assertEquals(5, ShadowLog.getLogsForTag(httpTag).size());
  }

  private static boolean logged(String tag, String msg) {
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      if (msg.equals(item.msg)) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void countedStatisticsAreCachedForUpload() {
    ReportStrategyDispatcher.Holder.getInstance().setSwitchOn(false);
    new ControllerCenter(env).start();
    StatManager stats = StatManager.InstanceHolder.getInstance();
    stats.recordStat("200", "0", "/upload");
    stats.recordStat("200", "0", "/upload");
    stats.cache.flush();
    stats.reportEvent(7);
    List<LogDto> logs = CacheManager.getInstance().getLogDto(10, null);
    assertEquals(2, logs.size());
    String all = new String(read(logs.get(0))) + new String(read(logs.get(1)));
    assertTrue(all, all.contains(":2"));
    assertTrue(all, all.contains(":7"));
    // Flushed counts start again from zero.
    stats.cache.flush();
    assertEquals(2, CacheManager.getInstance().getLogDto(10, null).size());
  }

  private static byte[] read(LogDto log) {
    try {
      return java.nio.file.Files.readAllBytes(log.getFile().toPath());
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void newerConfigVersionInAnswerRefreshesConfig() {
    new ControllerCenter(env);
    server.answer("/config", 200, "{\"version\":3,\"uploadUrl\":\"" + server.url() + "/upload2\"}");
    String versionKey = decrypt_string.decrypt(new int[]{43254, 149, 128, 147, 132});
    int before = RemoteConfigManager.getInstance().remoteConfig.mConfigVersion;
    HttpResponse answer = new HttpResponse();
    answer.setHttpCode(500);
    answer.setReqUrl(env.uploadUrl);
    answer.extra.put(versionKey, String.valueOf(before + 1));
    ResponseListener.getInstance().onError(answer);
    assertEquals(3, RemoteConfigManager.getInstance().remoteConfig.mConfigVersion);
    assertEquals(server.url() + "/upload2", RemoteConfigManager.getInstance().getUploadUrl(false));
    assertTrue(server.requests().get(0).path.startsWith("/config?version=" + (before + 1)));
    // Not newer: no request.
    ResponseListener.getInstance().onError(answer);
    assertEquals(1, server.requests().size());
  }

  @Test
  public void netTracerRecordsRequestAndResponse() throws Exception {
    new ControllerCenter(env);
    String url = server.url() + "/api?x=1";
    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
    conn.setRequestMethod("POST");
    conn.setRequestProperty("X-Game", "chase");
    try (InputStream in = new NetTraceAdapter().execute(conn, "hello".getBytes(StandardCharsets.UTF_8))) {
      assertEquals("received 5 bytes", new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
    NetRecord record = NetRecordFactory.getInstance().getRecord(url);
    assertEquals("POST", record.method);
    assertEquals(200, record.statusCode);
    assertEquals(5, record.requestBodySize);
    assertEquals("chase", record.requestHeaders.get("X-Game"));
    assertTrue(record.responseHeaders.containsKey("Content-length"));
    assertNull(record.requestBody);
    assertFalse(server.requests().isEmpty());
  }

  @Test
  public void textBodyCutOffMidwayStillFailsForTheReader() throws Exception {
    InputStream cut = new SequenceInputStream(new ByteArrayInputStream("{\"a\":".getBytes(StandardCharsets.UTF_8)),
        new InputStream() {
          @Override public int read() throws IOException {
            throw new IOException("connection reset");
          }
        });
    String json = decrypt_string.decrypt(new int[]{25681, 37, 52, 41, 37});
    InputStream traced = NetTracer.getInstance().onInterceptStream(server.url() + "/cut", json, null, cut);
    assertThrows(IOException.class, traced::readAllBytes);
  }
}
