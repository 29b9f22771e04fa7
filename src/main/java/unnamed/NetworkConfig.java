package unnamed;

import java.util.List;

/**
 * Get network related settings
 */

public final class NetworkConfig {
    private static NetworkSettings settings = new DefaultNetworkSettings();

    /**
     * Default network timeout
     *
     * @return timeout ms
     */
    public static int getTimeoutMs() {
        return settings.getTimeoutSeconds() * 1000;
    }

    public static boolean isEnabled() {
        return settings.isEnabled();
    }

    /**
     * Set custom config; null is ignored.
     * @param s network settings
     */
    public static void setNetworkSettings(NetworkSettings s) {
        if (s == null) {
            return;
        }
        NetworkConfig.settings = s;
    }

    /**
     * Default retry count of request
     *
     * @return retry Times
     */
    public static int getRetryCount() {
        return settings.getRetryCount();
    }

    /**
     * cache live time
     *
     * @return cache live time millis
     */
    public static long getCacheTtlMillis() {
        return settings.getCacheTtlSeconds() * 1000L;
    }

    public static List<String> getBackupHosts(String host) {
        return settings.getBackupHosts(host);
    }
}
