/*
 * Static holder for the push listener that the app registers. There is one slot for the whole
 * process: it stays null until set, and each set replaces the previous listener.
 */
package unnamed;

import com.obraren.game.push.PushListener;

/**
 * Holds the parts that the embedding app registers.
 */

public final class ServiceLocator {
    private static PushListener pushListener;

    public static PushListener getPushListener() {
        return pushListener;
    }

    public static void setPushListener(PushListener listener) {
        pushListener = listener;
    }
}
