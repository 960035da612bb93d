package app.deviceid;

import android.content.Context;

/** Holds the application context that the handlers read; the host sets it with init. */
public class ContextHolder {

 private static final ContextHolder INSTANCE = new ContextHolder();

 private volatile Context context;

 protected ContextHolder() {
 }

 public static ContextHolder getInstance() {
  return INSTANCE;
 }

 public static ContextHolder instance() {
  return INSTANCE;
 }

 public static void init(final Context context) {
  INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
 }

 public Context getContext() {
  return context;
 }
}
