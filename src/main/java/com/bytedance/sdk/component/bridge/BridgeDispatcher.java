package com.bytedance.sdk.component.bridge;

import com.bytedance.sdk.component.web.JsonAdapter;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a bridge engine to the builder's settings and registers handlers and task factories on it.
 * finish releases the engine and the builder's provider once.
 */
public class BridgeDispatcher {
  private final BridgeBuilder config;
  private final JsonAdapter jsonAdapter;
  private final JsBridge engine;
  static ObjectRegistry scheduler;
  private Observer observer;
  private final List<Provider> releasables = new ArrayList<Provider>();

  /**
   * Set once {@link #finish()} has run; later calls are reported in debug mode.
   */
  private volatile boolean released = false;

  BridgeDispatcher(BridgeBuilder builder) {
    config = builder;
    UrlRuleStore registry = null;
    // The namespace config is looked up only when lazy loading is on and a static scheduler is
    // set; otherwise the engine is initialised with null.
    if (builder.lazyLoad && scheduler != null) {
      registry = scheduler.getMethod(builder.namespace);
    }

    // a host without an explicit bridge gets the default web bridge
    if (builder.host != null) {
      if (builder.bridge == null) {
        engine = new WebJsBridge();
      } else {
        engine = builder.bridge;
      }
    } else {
      // Without a host, the builder's bridge is used as given, and init is called on it directly.
      engine = builder.bridge;
    }

    engine.init(builder, registry);

    jsonAdapter = builder.host;
    // The provider is added even when null; finish skips null entries.
    releasables.add(builder.provider);

    BridgeLogger.setDebug(builder.keepAlive);
    ErrorFormatter.setDebug(builder.debug);
  }

  public static BridgeBuilder newConfig(JsonAdapter jsonAdapter) {
    return new BridgeBuilder(jsonAdapter);
  }

  /**
   * After finish this throws only in debug mode; otherwise the value still goes to the engine.
   */
  public <T> void putValue(String stateValueKey, T value) {
    checkNotFinished();

    engine.respond(stateValueKey, value);
  }

  /**
   * Registers a handler under the given method name.
   */
  public BridgeDispatcher register(
      String methodName, SyncHandler<?, ?> handler) {
    return register(methodName, null, handler);
  }

  /**
   * Registers a handler under the given method name.
   */
  public BridgeDispatcher register(String methodName,
                              String namespace, SyncHandler<?, ?> handler) {
    // After finish, registration is refused only in debug mode; otherwise it proceeds.
    checkNotFinished();

    engine.invoker.register(methodName, handler);
    if (observer != null) {
      observer.onMethodRegistered(methodName);
    }
    return this;
  }


  /**
   * Registers a task factory under the given method name.
   */
  public BridgeDispatcher register(String methodName, AbstractTask.Factory taskFactory) {
    return register(methodName, null, taskFactory);
  }

  /**
   * Registers a task factory under the given method name.
   */
  public BridgeDispatcher register(String methodName,
                              String namespace, AbstractTask.Factory taskFactory) {
    checkNotFinished();

    engine.invoker.register(methodName, taskFactory);
    if (observer != null) {
      observer.onMethodRegistered(methodName);
    }
    return this;
  }

  /**
   * Releases the engine and all registered releasables; later calls do nothing.
   */
  public void finish() {
    // Repeat calls return here, so the engine and providers are released at most once per flag
    // check.
    if (released) {
      return;
    }

    // time to release engine.
    engine.release();
    released = true;

    // do release
    for (Provider releasable : releasables) {
      if (releasable != null) {
        releasable.release();
      }
    }
  }

  /**
   * Throws only in debug mode; otherwise it returns and the caller carries on.
   */
  private void checkNotFinished() {
    if (released) {
      BridgeLogger.rethrowIfDebug(new IllegalStateException(
              decrypt_string.decrypt(new int[]{14571, 161, 152, 169, 153, 130, 143, 140, 142, 217, 203, 130, 152, 203, 138, 135, 153, 142, 138, 143, 146, 203, 153, 142, 135, 142, 138, 152, 142, 143, 202, 202, 202})));
    }
  }
}
