package androidx.core.app;

/**
 * Stand-in for androidx.core's ActivityCompat (not served by Maven Central): only the callback
 * an activity implements for permission results, which Activity already delivers.
 */
public class ActivityCompat {
    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
