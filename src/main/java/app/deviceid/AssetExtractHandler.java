package app.deviceid;

/** Action 65541: copies the asset folder named by what into the folder given as data. */
final class AssetExtractHandler extends ActionRegistry.Handler {
 @Override protected Object execute(final int action, final long now, final String what, final Object data) throws Throwable {
  return Bootstrap.copyAssets(ContextHolder.getInstance().getContext(), what, (String) data);
 }
}
