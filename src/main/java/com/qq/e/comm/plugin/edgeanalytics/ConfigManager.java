/*
 * Loads and runs per-position analytics configs through a dynamic script host, then hands each
 * result to the config's listener. start() must run first: it builds the single-thread executor,
 * reporter, bound IEAB implementation, pending map and loader, and submit() refuses requests until
 * it has. submit() answers from a valid cached JSON, or else records a PendingRequest keyed by
 * posId and schedules startLoad. startLoad reaches handleLoaded either directly when a cached host
 * accepts the config, or after ConfigLoader fetches a file. handleLoaded arms a timeout, builds a
 * script and evaluates it; the bound oc() stores the result in the pending request, and finish()
 * or failWith() removes the request and notifies the listener.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.dynamic.DynamicHost;
import com.qq.e.comm.dynamic.DynamicManager;
import com.qq.e.comm.plugin.edgeanalytics.config.ConfigLoader;
import com.qq.e.comm.plugin.edgeanalytics.database.EdgeReporter;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.util.GDTLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ConfigManager {
   private static volatile ConfigManager instance = null;
   /**
    * Set only at the end of a successful start(), so submit() rejects requests until every field
    * below exists.
    */
   private final AtomicBoolean started = new AtomicBoolean(false);
   private ConfigLoader loader;
   /**
    * Single-thread scheduler created in start(); it runs the config load, delayed submits and
    * dispatchLoaded hand-offs.
    */
   ScheduledExecutorService executor;
   private IEAB eab;
   private volatile EdgeReporter reporter;
   /**
    * In-flight requests keyed by posId; an entry lives from submit() until finish() or failWith()
    * removes it, and at most one exists per posId.
    */
   private Map<String, ConfigManager.PendingRequest> pending;
   /**
    * Non-null once updateEnabled() saw state 0; enable() consumes the true value to retry start().
    */
   private volatile AtomicBoolean pendingEnable = null;
   /**
    * Host reused across requests whose config isEnabled(); it is cleared when a script on it
    * throws.
    */
   private DynamicHost dynamicHost;

   private ConfigManager() {}

   /**
    * Wraps EdgeAnalyticsImpl so that each oc() call made by a script also records its return value
    * on the matching pending request, which finish() later parses for the listener.
    */
   private IEAB createImpl() {
      return new EdgeAnalyticsImpl(this.reporter) {
         @Override
         public String oc(String abTestId, String abTestRecord, String abTestExt) {
            String result = super.oc(abTestId, abTestRecord, abTestExt);
            // The first argument is looked up in the posId-keyed pending map; if it is not there,
            // for example after a timeout removed it, the result is only returned.
            ConfigManager.PendingRequest pr = ConfigManager.this.pending.get(abTestId);
            if(pr != null) {
               String format = decrypt_string.decrypt(new int[]{29284, 35, 32, 48, 33, 37, 41});
               String msg = decrypt_string.decrypt(new int[]{17565, 248, 235, 252, 241, 232, 252, 233, 248, 206, 254, 239, 244, 237, 233, 189, 239, 248, 238, 232, 241, 233, 189, 184, 238});
               Logger2.logFormat(format, msg, new Object[]{result});
               pr.result = result;
            }

            return result;
         }
      };
   }

   /**
    * Reports elapsed times only when the config asked for retries and both startLoad and
    * handleLoaded stamped the request.
    */
   private void reportTimings(ConfigManager.PendingRequest pr) {
      int retryCount = pr.config.getRetryCount();
      if(retryCount > 0) {
         if(pr.requestTime > 0L && pr.loadTime > 0L) {
            // Both spans end now: with requestTime 1000, loadTime 1400 and now 1500, the first
            // value is 500 (since startLoad) and the second is 100 (since handleLoaded).
            long network = System.currentTimeMillis() - pr.requestTime;
            long cpu = System.currentTimeMillis() - pr.loadTime;
            String format = decrypt_string.decrypt(new int[]{35319, 176, 179, 163, 178, 182, 186});
            String msg = decrypt_string.decrypt(new int[]{9054, 42, 55, 51, 59, 126, 61, 49, 45, 42, 126, 123, 58, 100, 123, 58, 114, 123, 58});
            Logger2.logFormat(format, msg, new Object[]{Integer.valueOf(retryCount), Long.valueOf(network), Long.valueOf(cpu)});
            // Two events carry the same pair with roles swapped: each puts one span in the long
            // field and the other under the same extras key.
            FilterParam fp = new FilterParam(9900001);
            fp.setInt(retryCount);
            fp.setLong(network);
            ReportExtras rp = new ReportExtras();
            String key = decrypt_string.decrypt(new int[]{17060, 192, 209});
            rp.put(key, Long.valueOf(cpu));
            fp.applyResult(rp);
            ReportManager.report(fp);
            FilterParam fp2 = new FilterParam(9900002);
            fp2.setInt(retryCount);
            fp2.setLong(cpu);
            ReportExtras rp2 = new ReportExtras();
            rp2.put(key, Long.valueOf(network));
            fp2.applyResult(rp2);
            ReportManager.report(fp2);
         }
      }
   }

   /**
    * Delivers a success or cached result on the ThreadUtil.post thread; status is true from
    * finish() and false when submit() served a cached config.
    */
   private void notifyListener(ConfigManager.PendingRequest pr, final boolean status, final JSONObject json) {
      final AnalyticsListener listener = pr.config.getListener();
      if(listener != null) {
         String format = decrypt_string.decrypt(new int[]{40172, 171, 168, 184, 169, 173, 161});
         String msg = decrypt_string.decrypt(new int[]{61575, 228, 230, 235, 235, 229, 230, 228, 236, 196, 232, 234, 247, 235, 226, 243, 226, 189, 162, 244});
         Logger2.logFormat(format, msg, new Object[]{json});
         ThreadUtil.post(new Runnable() {
            public void run() {
               listener.onResult(status, json);
            }
         });
      }
   }

   /**
    * Common failure exit: drops the pending entry, reports the code with optional message and
    * stack, then posts onError(code) if a listener is set.
    */
   private void failWith(final EdgeAnalyticsConfig config, final int code, String message, String stack) {
      String format = decrypt_string.decrypt(new int[]{44805, 66, 65, 81, 64, 68, 72});
      String msg = decrypt_string.decrypt(new int[]{41607, 228, 230, 235, 235, 229, 230, 228, 236, 193, 230, 238, 235, 226, 227, 167}) + config.getListener();
      Logger2.warn(format, msg);
      // Removing the entry first means a later finish() or a late oc() for this posId finds
      // nothing, so the listener gets no success after an error.
      this.pending.remove(config.getPosId());
      this.reportFailure(config, code, message, stack);
      final AnalyticsListener listener = config.getListener();
      if(listener != null) {
         ThreadUtil.post(new Runnable() {
            public void run() {
               listener.onError(code);
            }
         });
      }

   }

   /**
    * Keeps handleLoaded on one thread: if the current thread has the fixed name it runs inline,
    * otherwise the work is queued on the executor.
    */
   private void dispatchLoaded(final EdgeAnalyticsConfig config, final String filename, final byte[] data, final JSONObject customParams) {
      String name = Thread.currentThread().getName();
      String singleThread = decrypt_string.decrypt(new int[]{79, 8, 11, 27, 16, 10, 14, 16, 27, 7, 29, 10, 14, 11});
      if(singleThread.equals(name)) {
         this.handleLoaded(config, filename, data, customParams);
      } else {
         this.executor.submit(new Runnable() {
            public void run() {
               ConfigManager.this.handleLoaded(config, filename, data, customParams);
            }
         });
      }

   }

   private void fail(EdgeAnalyticsConfig config, int code) {
      this.failWith(config, code, null, null);
   }

   /**
    * Starts the load for a pending request, either on ThreadUtil.execute or on the executor after
    * the config's delay.
    */
   private void startLoad(final EdgeAnalyticsConfig config, final JSONObject customParams) {
      ConfigManager.PendingRequest pr = this.pending.get(config.getPosId());
      if(pr != null) {
         // Stamps the start used by reportTimings; no stamp is made if the request was already
         // removed.
         pr.requestTime = System.currentTimeMillis();
      }

      // When hosts are cached and verify() says the script is already present, no file is loaded;
      // null filename and data send handleLoaded down the buildQuery path.
      if(config.isEnabled() && this.verify(config, this.dynamicHost)) {
         this.handleLoaded(config, null, null, customParams);
      } else {
         String format = decrypt_string.decrypt(new int[]{33642, 15, 11, 74, 15, 18, 15, 9, 31, 30, 15, 74, 79, 25});
         this.warn(format, new Object[]{config.getPosId()});
         // Otherwise the loader fetches the config file by token; success re-enters through
         // dispatchLoaded so handleLoaded runs on the single thread.
         this.loader.loadFile(config.getToken(), config.isRealTime(), new ConfigLoader.LoadCallback() {
            @Override
            public void onFailure(int code, String message) {
               // Loader failures report code 2, with the loader's own code as the message.
               ConfigManager.this.failWith(config, 2, String.valueOf(code), message);
               String format = decrypt_string.decrypt(new int[]{53338, 29, 30, 14, 31, 27, 23});
               String msg = decrypt_string.decrypt(new int[]{26833, 190, 191, 157, 190, 176, 181, 151, 176, 184, 189, 180, 181});
               Logger2.log(format, msg);
            }

            @Override
            public void onSuccess(String filename, byte[] data) {
               ConfigManager.this.dispatchLoaded(config, filename, data, customParams);
            }
         });
      }
   }

   /**
    * Writes to GDTLogger only when a cached int flag is non-zero; the format is applied only when
    * arguments are given.
    */
   private void warn(String format, Object... params) {
      String name = decrypt_string.decrypt(new int[]{3098, 127, 123, 106, 118, 115, 104});
      if(PluginManager.getInstance().getDataCache().getInt(name, 0) != 0) {
         if(params != null && params.length > 0) {
            format = String.format(format, params);
         }

         GDTLogger.w(format);
      }
   }

   /**
    * Asks the host whether it can already serve the config by evaluating a script built around the
    * config URL; only a Boolean result counts.
    */
   private boolean verify(EdgeAnalyticsConfig config, DynamicHost host) {
      String format = decrypt_string.decrypt(new int[]{13668, 35, 32, 48, 33, 37, 41});
      if(host == null) {
         return false;
      } else {
         String method = config.getUrl();
         String prefix = decrypt_string.decrypt(new int[]{41036, 56, 53, 60, 41, 35, 42, 100});
         String mid = decrypt_string.decrypt(new int[]{43337, 96, 116, 116, 110, 47, 60, 39, 42, 61, 32, 38, 39, 110, 105, 111, 111, 105});
         String postfix = decrypt_string.decrypt(new int[]{46249, 136, 148, 137, 199, 220, 197, 197, 146});
         // The URL is inserted twice, between fixed prefix, middle and suffix pieces.
         String script = prefix + method + mid + method + postfix;
         Object obj = null;

         try {
            obj = host.evaluate(script);
            String msg = decrypt_string.decrypt(new int[]{9073, 25, 16, 2, 55, 4, 31, 18, 5, 24, 30, 31, 81, 84, 2, 93, 84, 2});
            Logger2.logFormat(format, msg, new Object[]{method, obj});
            if(obj instanceof Boolean) {
               return ((Boolean)obj).booleanValue();
            }
         } catch (Throwable e) {
            Logger2.logWithThrowable(format, e.getMessage(), e);
         }

         // Null host, a non-Boolean result or any throwable from evaluate all give false, which
         // makes startLoad load the file.
         return false;
      }
   }

   /**
    * Returns fetched bytes and caches them under the token; an empty or null response returns null
    * without caching, which handleLoaded treats as a fallback.
    */
   private byte[] fetchBytes(DynamicHost host, String token, String url) throws Throwable {
      byte[] data = host.fetch(url);
      if(data != null && data.length != 0) {
         this.loader.saveCache(token, data);
         return data;
      } else {
         return null;
      }
   }

   /**
    * Reuses the cached host only when the config allows caching; every new host gets this.eab
    * bound under a fixed name so scripts can call oc().
    */
   private DynamicHost getHost(EdgeAnalyticsConfig config) {
      boolean caching = config.isEnabled();
      if(caching && this.dynamicHost != null) {
         return this.dynamicHost;
      } else {
         DynamicHost host = DynamicHost.create(1);
         if(host != null) {
            host.bind(decrypt_string.decrypt(new int[]{24005, 130, 129, 145, 128, 132, 135}), IEAB.class, this.eab);
         }

         // Non-caching hosts are returned uncached, and handleLoaded unloads them after each use.
         if(caching) {
            this.dynamicHost = host;
         }

         return host;
      }
   }

   /**
    * The message and stack are added only when non-empty; the token is always sent, and the config
    * mask and failure code go as event fields.
    */
   private void reportFailure(EdgeAnalyticsConfig config, int code, String message, String stack) {
      ReportExtras params = new ReportExtras();
      if(!TextUtils.isEmpty(message)) {
         params.put(decrypt_string.decrypt(new int[]{18802, 31, 1, 21}), message);
      }

      if(!TextUtils.isEmpty(stack)) {
         params.put(decrypt_string.decrypt(new int[]{23839, 123, 126, 107, 126, 45}), stack);
      }

      String token = config.getToken();
      params.put(decrypt_string.decrypt(new int[]{17325, 201, 204, 217, 204}), token);
      ReportManager.report(9900001, null, Integer.valueOf(config.getMask()), Integer.valueOf(code), params);
   }

   /**
    * Runs the config script for one request, ending in finish() on success or failWith() with a
    * code: 3 no host, 5 no pending request, 1, 6 or 7 from the script steps.
    */
   private void handleLoaded(final EdgeAnalyticsConfig config, final String filename, final byte[] data, final JSONObject customParams) {
      // When dynamic support is not yet loaded it loads it and returns; onReady re-dispatches, so
      // the second pass takes the else branch.
      if(!DynamicManager.getInstance().isLoaded()) {
         DynamicManager.getInstance().load(new DynamicManager.InitCallback() {
            @Override
            public void onReady() {
               String format = decrypt_string.decrypt(new int[]{1565, 90, 89, 73, 88, 92, 80});
               String msg = decrypt_string.decrypt(new int[]{15651, 112, 64, 81, 74, 83, 87, 102, 77, 68, 74, 77, 70, 111, 74, 65, 110, 66, 77, 66, 68, 70, 81, 3, 83, 81, 70, 83, 66, 81, 70, 71});
               Logger2.log(format, msg);
               ConfigManager.this.dispatchLoaded(config, filename, data, customParams);
            }
         }, false);
      } else {
         ConfigManager.PendingRequest pr = this.pending.get(config.getPosId());
         if(pr != null) {
            // Stamps the load start for reportTimings.
            pr.loadTime = System.currentTimeMillis();
         }

         DynamicHost host = this.getHost(config);
         String format = decrypt_string.decrypt(new int[]{27091, 148, 151, 135, 150, 146, 158});
         if(host == null) {
            Logger2.warn(format, decrypt_string.decrypt(new int[]{24235, 248, 200, 217, 194, 219, 223, 238, 197, 204, 194, 197, 206, 139, 200, 217, 206, 202, 223, 206, 139, 205, 202, 194, 199, 206, 207}));
            this.fail(config, 3);
         } else if(!this.scheduleTimeout(config)) {
            this.fail(config, 5);
         } else {
            boolean caching = config.isEnabled();
            // 7: fetching the bytes failed, 6: loading them failed; any other failure reports 1
            int errorCode = 0;

            try {
               String jsonStr;
               // No file and no bytes means the script is already in the host (verified path), so
               // only the query is built.
               if(TextUtils.isEmpty(filename) && data == null) {
                  jsonStr = config.buildQuery(customParams);
               } else if(!config.isRealTime()) {
                  jsonStr = config.buildUrl(filename, customParams, true);
               } else {
                  byte[] bytes = data;
                  // Real-time with no bytes fetches them now; a null return falls through to the
                  // URL form below.
                  if(bytes == null) {
                     errorCode = 7;
                     bytes = this.fetchBytes(host, config.getToken(), config.buildUrl(filename, customParams, false));
                  }

                  if(bytes != null) {
                     errorCode = 6;
                     host.loadBytes(bytes);
                     errorCode = 0;
                     jsonStr = config.buildQuery(customParams);
                  } else {
                     errorCode = 0;
                     jsonStr = config.buildUrl(filename, customParams, true);
                  }
               }

               String msg = decrypt_string.decrypt(new int[]{8740, 65, 82, 69, 72, 81, 69, 80, 65, 4, 1, 87});
               Logger2.logFormat(format, msg, new Object[]{jsonStr});
               // Evaluation may call the bound oc(), which stores the result on the pending
               // request before finish() reads it.
               host.evaluate(jsonStr);
            } catch (Throwable e) {
               try {
                  // A shared host that threw is dropped so the next request builds a fresh one.
                  if(caching) {
                     host.unload();
                     this.dynamicHost = null;
                  }

                  String stack = Log.getStackTraceString(e);
                  // Stacks over 256 characters keep their first 256, so a 1000-character trace is
                  // sent as 256.
                  if(!TextUtils.isEmpty(stack) && stack.length() > 256) {
                     stack = stack.substring(0, 256);
                  }

                  // The timeout is cancelled so its failWith (code 4) does not follow this one.
                  if(pr != null) {
                     ThreadUtil.cancel(pr.timeoutTask);
                  }

                  // Example: an exception from loadBytes leaves errorCode 6 and reports 6; one
                  // from evaluate, with errorCode back at 0, reports 1.
                  this.failWith(config, errorCode != 0 ? errorCode : 1, e.getMessage(), stack);
                  Logger2.logWithThrowable(format, e.getMessage(), e);
               } finally {
                  // Non-caching hosts are always released, even if the failure handling itself
                  // throws.
                  if(!caching) {
                     host.unload();
                  }
               }
               return;
            }

            if(!caching) {
               host.unload();
            }

            // Reached only after a successful evaluate; finish() reads pr.result, which oc()
            // filled during that call.
            this.finish(config);
            String doneMsg = decrypt_string.decrypt(new int[]{1248, 133, 150, 129, 140, 149, 129, 148, 133, 179, 131, 146, 137, 144, 148, 192, 134, 137, 142, 137, 147, 136, 133, 132});
            Logger2.log(format, doneMsg);
         }
      }
   }

   /**
    * Double-checked lazy singleton; instance is volatile so a fully built object is seen by other
    * threads.
    */
   public static ConfigManager getInstance() {
      if(instance == null) {
         synchronized(ConfigManager.class) {
            if(instance == null) {
               instance = new ConfigManager();
            }
         }
      }

      return instance;
   }

   /**
    * Removes the pending entry, reports timings, cancels the timeout and, unless the timeout
    * already fired, posts the stored result as a success.
    */
   private void finish(EdgeAnalyticsConfig config) {
      ConfigManager.PendingRequest pr = this.pending.remove(config.getPosId());
      if(pr != null) {
         this.reportTimings(pr);
         ThreadUtil.cancel(pr.timeoutTask);
         if(!pr.finished.get()) {
            if(pr.config.getListener() != null) {
               // The result is null when the script never called oc() for this posId; JsonWrapper
               // gets that null as it is.
               JsonWrapper wrapper = new JsonWrapper(pr.result);
               this.notifyListener(pr, true, wrapper.getJson());
            }

         }
      }
   }

   /**
    * Arms a fresh finished flag and timeout task on the pending request; returns false, without
    * arming anything, if there is none.
    */
   private boolean scheduleTimeout(final EdgeAnalyticsConfig config) {
      ConfigManager.PendingRequest pr = this.pending.get(config.getPosId());
      if(pr == null) {
         return false;
      } else {
         final AtomicBoolean finished = new AtomicBoolean(false);
         Runnable timeoutTask = new Runnable() {
            public void run() {
               finished.set(true);
               ConfigManager.this.failWith(config, 4, String.valueOf(config.getExpireTime()), null);
            }
         };
         pr.finished = finished;
         pr.timeoutTask = timeoutTask;
         // A non-positive expire time sets no timer, so the request can only end through finish()
         // or another failure.
         if(config.getExpireTime() > 0L) {
            ThreadUtil.postDelayed(timeoutTask, config.getExpireTime());
         }

         return true;
      }
   }

   /**
    * Reads a cached state: 1 allows start; 0 refuses but arms enable() to retry; -1 refuses and
    * uploads pending reports; other values just refuse.
    */
   private boolean updateEnabled() {
      String key = decrypt_string.decrypt(new int[]{56226, 199, 207, 195, 204, 195, 199, 198});
      int state = PluginManager.getInstance().getDataCache().getInt(key, 0);
      String msg = decrypt_string.decrypt(new int[]{53560, 72, 74, 93, 72, 89, 74, 93, 24, 91, 87, 86, 94, 81, 95, 24}) + state;
      Logger2.log(decrypt_string.decrypt(new int[]{32701, 250, 249, 233, 248, 252, 240}), msg);
      if(state == 1) {
         return true;
      } else if(state == 0) {
         if(this.pendingEnable == null) {
            this.pendingEnable = new AtomicBoolean(true);
         } else {
            this.pendingEnable.set(true);
         }

         return false;
      } else {
         if(state == -1) {
            EdgeReporter.uploadPending();
         }

         return false;
      }
   }

   public JSONObject getCachedConfig(EdgeAnalyticsConfig config) {
      if(this.reporter == null) {
         return null;
      } else {
         JSONObject json = this.reporter.getCachedJson(config.getPosId(), config.getSign(), config.isForceFlush());
         if(json == null && config.getPayload() != null) {
            json = config.getPayload();
         }

         return json;
      }
   }

   JSONObject readJson(String key) {
      return this.reporter.getCachedJson(key, null, false);
   }

   public void report(ReportEvent event, boolean enabled) {
      if(this.reporter != null) {
         this.reporter.report(event, enabled);
      }

   }

   public void enable() {
      // compareAndSet lets only one enable() call retry start() per state-0 refusal.
      if(this.pendingEnable != null && this.pendingEnable.compareAndSet(true, false)) {
         String format = decrypt_string.decrypt(new int[]{54733, 138, 137, 153, 136, 140, 128});
         String msg = decrypt_string.decrypt(new int[]{10966, 178, 179, 186, 183, 175, 159, 184, 191, 162});
         Logger2.log(format, msg);
         this.start();
      }

   }

   /**
    * Synchronized and guarded by started, so concurrent or repeated calls build the components at
    * most once.
    */
   public void start() {
      synchronized(this) {
         if(!this.started.get() && this.updateEnabled()) {
            ScheduledExecutorService service = this.executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
               public Thread newThread(Runnable r) {
                  String name = decrypt_string.decrypt(new int[]{44526, 169, 170, 186, 177, 171, 175, 177, 186, 166, 188, 171, 175, 170});
                  return new Thread(r, name);
               }
            });
            // The reporter must exist before createImpl(), which passes it to EdgeAnalyticsImpl,
            // and it makes isReady() true.
            this.reporter = new EdgeReporter(service);
            this.eab = this.createImpl();
            this.pending = new ConcurrentHashMap<>();
            this.loader = new ConfigLoader();
            // The loader's config load runs first on the new executor, ahead of any delayed
            // submits queued later.
            this.executor.submit(new Runnable() {
               public void run() {
                  ConfigManager.this.loader.loadConfig();
               }
            });
            this.started.set(true);
         }
      }

   }

   /**
    * True once start() created the reporter; EdgeAnalyticsStore checks this before calling
    * readJson.
    */
   public boolean isReady() {
      return this.reporter != null;
   }

   /**
    * Accepts a request only after start() and when the config has credentials; true means it was
    * served, merged or queued.
    */
   public boolean submit(final EdgeAnalyticsConfig config) {
      String format = decrypt_string.decrypt(new int[]{56493, 234, 233, 249, 232, 236, 224});
      String msg = decrypt_string.decrypt(new int[]{18920, 155, 156, 137, 154, 156, 169, 134, 137, 132, 145, 146, 141, 200});
      Logger2.log(format, msg);
      if(this.started.get() && config.hasCredentials()) {
         ConfigManager.PendingRequest pr = this.pending.get(config.getPosId());
         // A request for the same posId is already running: only its listener is replaced, and the
         // new config's other settings are ignored.
         if(pr != null) {
            pr.config.setListener(config.getListener());
            return true;
         } else {
            final JSONObject json = this.getCachedConfig(config);
            ConfigManager.PendingRequest request = new ConfigManager.PendingRequest(config);
            // A cached config the reporter accepts for this timeout is delivered with status
            // false, and no pending entry is created.
            if(this.reporter.isValid(json, config.getTimeout())) {
               this.notifyListener(request, false, json);
            } else {
               this.pending.put(config.getPosId(), request);
               // A negative timestamp starts the load now on ThreadUtil.execute; otherwise it is
               // delayed by that many milliseconds on the executor.
               if(config.getTimestamp() < 0L) {
                  ThreadUtil.execute(new ConfigManager.PendingTask(this, config, json));
               } else {
                  this.executor.schedule(new Runnable() {
                     public void run() {
                        ConfigManager.this.startLoad(config, json);
                     }
                  }, config.getTimestamp(), TimeUnit.MILLISECONDS);
               }
            }

            return true;
         }
      } else {
         String rejectMsg = decrypt_string.decrypt(new int[]{9657, 202, 205, 216, 203, 205, 248, 215, 216, 213, 192, 195, 220, 153, 203, 220, 205, 204, 203, 215, 153, 223, 216, 213, 202, 220});
         Logger2.warn(format, rejectMsg);
         return false;
      }
   }

   /**
    * Runnable used by submit() to call startLoad with the config and the cached JSON passed as
    * custom params.
    */
   private static class PendingTask implements Runnable {
      private final ConfigManager manager;
      private final EdgeAnalyticsConfig config;
      private final JSONObject customParams;

      private PendingTask(ConfigManager manager, EdgeAnalyticsConfig config, JSONObject customParams) {
         this.manager = manager;
         this.config = config;
         this.customParams = customParams;
      }

      @Override
      public void run() {
         this.manager.startLoad(this.config, this.customParams);
      }
   }

   /**
    * State of one in-flight request; loadTime and requestTime are millisecond stamps, and 0 means
    * not yet set.
    */
   private static class PendingRequest {
      private EdgeAnalyticsConfig config;
      /**
       * Replaced by scheduleTimeout; the timeout task sets it so finish() skips the success
       * callback.
       */
      private AtomicBoolean finished;
      private Runnable timeoutTask;
      /**
       * Last value returned by the bound oc() for this posId, parsed as JSON by finish().
       */
      private String result;
      private long loadTime;
      private long requestTime;

      private PendingRequest(EdgeAnalyticsConfig config) {
         this.finished = new AtomicBoolean(false);
         this.config = config;
      }
   }
}
