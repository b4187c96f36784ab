/*
 * Stand-in for the Egret game runtime, an engine that no registry here serves and that is not
 * rebuilt: it runs no script. It keeps the native calls that the app registers, so that the game's
 * side can call them, and logs each value that the app hands back to the game.
 */
package org.egret.runtime;

import android.util.Log;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EgretLauncher {
    public interface ExternalInterface {
        void callback(String message);
    }

    private static final String TAG = "EgretLauncher";
    private final Map<String, ExternalInterface> externalInterfaces = new ConcurrentHashMap<>();

    public void setExternalInterface(String name, ExternalInterface callback) {
        externalInterfaces.put(name, callback);
    }

    /** Opens the game kept in gameFolder; false when there is no such folder. */
    public boolean startGame(String gameFolder) {
        boolean found = new File(gameFolder).isDirectory();
        Log.i(TAG, "startGame " + gameFolder + (found ? "" : " (missing)"));
        return found;
    }

    /** Hands a value to the game's script. */
    public void callExternalInterface(String name, String value) {
        Log.i(TAG, "callExternalInterface " + name + ": " + value);
    }

    /** What the game's script does to reach the app: calls the native call registered as name. */
    public boolean callNative(String name, String message) {
        ExternalInterface callback = externalInterfaces.get(name);
        if (callback == null) {
            Log.w(TAG, "no native call " + name);
            return false;
        }
        callback.callback(message);
        return true;
    }
}
