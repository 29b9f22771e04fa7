/*
 * Checks that NetworkConfig starts from DefaultNetworkSettings, converts seconds to milliseconds,
 * ignores null, and passes custom values straight through.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class NetworkConfigTest {
    @Test
    fun defaultsAreReplacedByCustomSettingsButNotByNull() {
        // 30 seconds × 1000 gives 30 000 ms.
        assertEquals(30_000, NetworkConfig.getTimeoutMs())
        assertEquals(0, NetworkConfig.getRetryCount())
        assertEquals(60_000L, NetworkConfig.getCacheTtlMillis())
        assertEquals(true, NetworkConfig.isEnabled())
        assertEquals(emptyList<String>(), NetworkConfig.getBackupHosts("api.example.com"))

        // Setting null keeps the previous settings instead of clearing them.
        NetworkConfig.setNetworkSettings(null)
        assertEquals(30_000, NetworkConfig.getTimeoutMs())

        NetworkConfig.setNetworkSettings(object : NetworkSettings {
            override fun getTimeoutSeconds() = 5
            override fun isEnabled() = false
            override fun getRetryCount() = 2
            // 3 000 000 seconds × 1000 is 3 000 000 000 ms, which is above Int.MAX_VALUE, so the
            // conversion must be done in long arithmetic.
            override fun getCacheTtlSeconds() = 3_000_000L
            override fun getBackupHosts(host: String) = listOf("backup.$host")
        })
        assertEquals(5_000, NetworkConfig.getTimeoutMs())
        assertEquals(false, NetworkConfig.isEnabled())
        assertEquals(2, NetworkConfig.getRetryCount())
        assertEquals(3_000_000_000L, NetworkConfig.getCacheTtlMillis())
        assertEquals(listOf("backup.api.example.com"), NetworkConfig.getBackupHosts("api.example.com"))
        // NetworkConfig's settings are static, so the defaults are restored for any test that runs
        // afterwards.
        NetworkConfig.setNetworkSettings(DefaultNetworkSettings())
    }
}
