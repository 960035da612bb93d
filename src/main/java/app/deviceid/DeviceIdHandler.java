package app.deviceid;

/** Action 65537: the vendor device id that DeviceIdHelper has loaded, or null. */
final class DeviceIdHandler extends ActionRegistry.Handler {
 @Override protected Object execute(final int action, final long now, final String what, final Object data) throws Throwable {
  return DeviceIdHelper.getInstance(ContextHolder.getInstance().getContext()).getDeviceId();
 }
}
