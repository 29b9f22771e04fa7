/*
 * Checks AppLog against the android.util.Log output that Robolectric records. Each level must map
 * to its Log priority, and message pieces must be joined with no separator. errorWithThrowable
 * must append the exception and its stack trace. infoPairs must log only its first key/value pair,
 * as a JSON object whose value is a string.
 */
package unnamed

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppLogTest {
    @Test
    fun eachLevelReachesAndroidLogWithItsPriority() {
        AppLog.verbose("t", "v", "1")
        AppLog.debug("t", "d", "2")
        AppLog.info("t", "i", "3")
        AppLog.warn("t", "w", "4")
        AppLog.error("t", "e", "5")
        assertEquals(listOf(Log.VERBOSE to "v1", Log.DEBUG to "d2", Log.INFO to "i3", Log.WARN to "w4", Log.ERROR to "e5"),
            ShadowLog.getLogsForTag("t").map { it.type to it.msg })
    }

    @Test
    fun errorWithThrowableAddsStackTrace() {
        // "failed " and "here" join to "failed here", followed by two spaces, the exception text
        // and its frames; those frames include this test method.
        AppLog.errorWithThrowable("t", IllegalStateException("boom"), "failed ", "here")
        val item = ShadowLog.getLogsForTag("t").single()
        assertEquals(Log.ERROR, item.type)
        assertTrue(item.msg.startsWith("failed here  java.lang.IllegalStateException: boom"))
        assertTrue(item.msg.contains("at unnamed.AppLogTest.errorWithThrowableAddsStackTrace"))
    }

    @Test
    fun infoPairsLogsFirstPairAsJson() {
        // The number 7 is logged as the string "7", and the second pair is dropped.
        AppLog.infoPairs("t", "event", 7, "ignored", "x")
        assertEquals(listOf(Log.INFO to "{\"event\":\"7\"}"), ShadowLog.getLogsForTag("t").map { it.type to it.msg })
    }
}
