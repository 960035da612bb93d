package yaq;

/**
 * Stand-in for the SDK's native layer ("yaq.gdtadv"), which is not part of the project. Each call
 * replaces the whole body of a plug-in method, picked by its id. The methods are native: under
 * Robolectric (package "yaq" in instrumentedPackages) every native method is a no-op that returns
 * null, 0 or false, so the jobs that rest on these bodies stop there.
 */
public final class gdtadv {
    private gdtadv() {
    }

    public static native Object getobjresult(int id, int kind, Object... args);

    public static native void getVresult(int id, int kind, Object... args);

    public static native boolean getZresult(int id, int kind, Object... args);

    public static native int getIresult(int id, int kind, Object... args);

    public static native long getJresult(int id, int kind, Object... args);
}
