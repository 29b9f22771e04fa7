/*
 * Source of network values. The timeout and cache lifetime are in seconds, and backup hosts are
 * asked for per host.
 */
package unnamed;

import java.util.List;

/**
 * Network related settings read by {@link NetworkConfig}
 */

public interface NetworkSettings {
    int getTimeoutSeconds();

    boolean isEnabled();

    int getRetryCount();

    long getCacheTtlSeconds();

    List<String> getBackupHosts(String host);
}
