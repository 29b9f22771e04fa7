/*
 * Fixed NetworkSettings values: 30-second timeout, enabled, no retries, 60-second cache lifetime
 * and no backup hosts. NetworkConfigTest shows these becoming 30 000 ms and 60 000 ms.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Default network settings: 30 s timeout, no retry, no backup host
 */

public final class DefaultNetworkSettings implements NetworkSettings {
    @Override
    public int getTimeoutSeconds() {
        return 30;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public long getCacheTtlSeconds() {
        return 60;
    }

    @Override
    public List<String> getBackupHosts(String host) {
        // The host argument is ignored, so every host gets the same empty list.
        return Collections.emptyList();
    }
}
