package app.deviceid;

/** Actions 196609-196611: each packs its arguments, led by the action name, for the caller. */
final class FileHandler extends FileHandlerBase {
 @Override public Object[] prepareFileArgs(final String action, final String payload, final String metadata) {
  return new Object[]{action, payload, metadata};
 }

 @Override public Object[] prepareKeyArgs(final String action, final String payload, final String metadata) {
  return new Object[]{action, payload, metadata};
 }

 @Override public Object[] prepareDataArgs(final String action, final byte[] parameter, final String checksum, final String raw) {
  return new Object[]{action, parameter, checksum, raw};
 }
}
