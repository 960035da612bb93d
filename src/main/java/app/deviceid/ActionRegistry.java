package app.deviceid;

import android.util.SparseArray;

/**
 * Maps each action id to the handler that serves it. A host calls {@link #invoke} with the id and
 * the action's arguments; Bootstrap.registerHandlers fills the table.
 */
public final class ActionRegistry {

 private static final SparseArray<Handler> HANDLERS = new SparseArray<>();

 private ActionRegistry() {
 }

 public static synchronized void register(final int action, final Handler handler) {
  HANDLERS.put(action, handler);
 }

 /** Runs the handler registered for the action; null when none is registered. */
 public static Object invoke(final int action, final int sub, final long now, final String what, final Object data) throws Throwable {
  final Handler handler;
  synchronized (ActionRegistry.class) {
   handler = HANDLERS.get(action);
  }
  return handler == null ? null : handler.invoke(action, sub, now, what, data);
 }

 /** One action: invoke takes every argument, and by default hands all but sub to execute. */
 public abstract static class Handler {
  public Object invoke(final int action, final int sub, final long now, final String what, final Object data) throws Throwable {
   return execute(action, now, what, data);
  }

  protected Object execute(final int action, final long now, final String what, final Object data) throws Throwable {
   return null;
  }
 }

 /** The same type as Handler, under the name that the task classes extend. */
 public abstract static class Action extends Handler {
 }
}
