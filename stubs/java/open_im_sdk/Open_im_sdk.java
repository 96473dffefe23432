/* Stand-in for the OpenIM core SDK (open_im_sdk, a native library no registry serves): only what the app calls. */
package open_im_sdk;

public class Open_im_sdk {
    private static volatile int heartbeatInterval = 30;

    /** Seconds the stand-in client waits before it polls again after the server could not be reached. */
    public static void setHeartbeatInterval(int seconds) {
        heartbeatInterval = seconds;
    }

    public static int getHeartbeatInterval() {
        return heartbeatInterval;
    }
}
