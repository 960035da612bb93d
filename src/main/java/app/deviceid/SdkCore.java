package app.deviceid;

/** The same holder as ContextHolder, under the name that WifiInfoReader uses. */
final class SdkCore extends ContextHolder {
}
