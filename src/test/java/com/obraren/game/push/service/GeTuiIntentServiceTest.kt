/*
 * Checks what GeTuiIntentService logs under the push tag and what it passes on: feedback for
 * pass-through messages, the client id to the registered listener, names for known command codes,
 * notification fields, and a Sensors Analytics click event. Each test gets a freshly created
 * service and a cleared ShadowLog, so only its own lines are compared. The listener slot in
 * ServiceLocator is static, so tearDown empties it to keep one test's listener from leaking into
 * the next.
 */
package com.obraren.game.push.service

import android.util.Log
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.obraren.game.push.PushListener
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import unnamed.ServiceLocator
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GeTuiIntentServiceTest {
    private lateinit var service: GeTuiIntentService

    @Before
    fun setUp() {
        service = Robolectric.buildService(GeTuiIntentService::class.java).create().get()
        ShadowLog.clear()
    }

    @After
    fun tearDown() {
        ServiceLocator.setPushListener(null)
    }

    /**
     * Every push line must be logged at INFO. A line at any other level fails the test here
     * instead of being filtered out.
     */
    private fun pushLines(): List<String> =
        ShadowLog.getLogsForTag("push").map { assertEquals(Log.INFO, it.type); it.msg }

    /**
     * These field values are what the expected text in the notification test is built from.
     */
    private fun notification() = GTNotificationMessage().apply {
        appid = "app1"; taskId = "task1"; messageId = "msg1"; pkgName = "com.obraren.game"
        clientId = "cid1"; title = "Hello"; content = "World"
    }

    @Test
    fun messageDataLogsPayloadAndSendsFeedback() {
        val msg = GTTransmitMessage().apply {
            appid = "app1"; taskId = "task1"; messageId = "msg1"; clientId = "cid1"
            // The log must show this Chinese text unchanged, so the service's decoding has to
            // agree with the UTF-8 bytes that toByteArray produces.
            payload = "你好 payload".toByteArray()
        }
        service.onReceiveMessageData(service, msg)
        // This succeeds because PushManager accepts feedback only when the task id and message id
        // are both non-null and non-empty, and this message has both.
        assertTrue(pushLines().contains("个推 call sendFeedbackMessage = success"))
        assertTrue(pushLines().contains("onReceiveMessageData -> appid = app1 taskid = task1messageid = msg1 cid = cid1"))
        assertTrue(pushLines().contains("个推 receiver payload = 你好 payload"))

        ShadowLog.clear()
        // A null payload must be logged as the word null, not cause an exception.
        msg.payload = null
        service.onReceiveMessageData(service, msg)
        assertTrue(pushLines().contains("个推 receiver payload = null"))

        ShadowLog.clear()
        // With a null message, the feedback call gets null ids and is rejected, and every field is
        // logged as null.
        service.onReceiveMessageData(service, null)
        assertTrue(pushLines().contains("个推 call sendFeedbackMessage = failed"))
        assertTrue(pushLines().contains("onReceiveMessageData -> appid = null taskid = nullmessageid = null cid = null"))
    }

    @Test
    fun clientIdReachesRegisteredListener() {
        // With no listener registered, the client id is only logged and nothing fails.
        service.onReceiveClientId(service, "cid-none")
        assertEquals(listOf("个推 onReceiveClientId -> clientid = cid-none"), pushLines())

        val received = mutableListOf<Pair<String, String?>>()
        ServiceLocator.setPushListener(object : PushListener {
            override fun onClientId(type: String, clientId: String?) {
                received.add(type to clientId)
            }
        })
        service.onReceiveClientId(service, "cid1")
        // The service reports the client id with the type "1".
        assertEquals(listOf("1" to "cid1"), received)
    }

    @Test
    fun commandResultLogsKnownActions() {
        // These are the action codes the service names. Each code must produce exactly two lines.
        val names = mapOf(10009 to "SET_TAG_RESULT", 10010 to "BIND_ALIAS_RESULT",
            10011 to "UNBIND_ALIAS_RESULT", 10006 to "THIRDPART_FEEDBACK")
        for ((action, name) in names) {
            ShadowLog.clear()
            service.onReceiveCommandResult(service, GTCmdMessage().apply { this.action = action })
            // The first line reads SET_TAG_RESULT == code for every action, so only the second
            // line tells the actions apart.
            assertEquals(listOf("个推 onReceiveCommandResult -> SET_TAG_RESULT == $action",
                "个推 onReceiveCommandResult -> $name"), pushLines())
        }
        ShadowLog.clear()
        // An unknown code, and a null message, each produce only the first line. For the null
        // message the code prints as null.
        service.onReceiveCommandResult(service, GTCmdMessage().apply { action = 20000 })
        service.onReceiveCommandResult(service, null)
        assertEquals(listOf("个推 onReceiveCommandResult -> SET_TAG_RESULT == 20000",
            "个推 onReceiveCommandResult -> SET_TAG_RESULT == null"), pushLines())
    }

    @Test
    fun notificationArrivedAndClickedAreLoggedAndClickIsTracked() {
        // Starts Sensors Analytics with push tracking and SDK logging on, so that the click can be
        // tracked and its track line found in ShadowLog.
        SensorsDataAPI.startWithConfigOptions(service, SAConfigOptions("http://127.0.0.1:8106/sa")
            .enableTrackPush(true).enableLog(true).setNetworkTypePolicy(0))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        // One field per line, in the order the service prints them.
        val fields = "appid = app1\ntaskid = task1\nmessageid = msg1\npkg = com.obraren.game" +
            "\ncid = cid1\ntitle = Hello\ncontent = World"

        service.onNotificationMessageArrived(service, notification())
        service.onNotificationMessageClicked(service, notification())
        // The arrived line carries the 个推 prefix and the clicked line does not.
        assertEquals(listOf("个推 onNotificationMessageArrived -> $fields",
            "onNotificationMessageClicked -> $fields"), pushLines())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))

        // The track line may appear some time after the click call, so the test polls every 50 ms
        // for up to five seconds.
        val deadline = System.currentTimeMillis() + 5000
        var tracked: ShadowLog.LogItem? = null
        while (tracked == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            // The backslash stops Kotlin from treating $AppPushClick as string interpolation.
            tracked = ShadowLog.getLogs().firstOrNull { it.msg.contains("track event") && it.msg.contains("\$AppPushClick") }
        }
        assertNotNull(tracked)
    }

    @Test
    fun serviceStatusIsLogged() {
        service.onReceiveServicePid(service, 4321)
        service.onReceiveOnlineState(service, true)
        service.onReceiveOnlineState(service, false)
        service.onReceiveDeviceToken(service, "token1")
        // The pid line uses a full-width colon after 个推, while the other lines use a space.
        assertEquals(listOf("个推：onReceiveServicePid -> 4321", "个推 onReceiveOnlineState -> online",
            "个推 onReceiveOnlineState -> offline", "个推 onReceiveDeviceToken -> token1"), pushLines())
    }

    @Test
    fun residentServiceIsCreated() {
        // Only checks that the resident service can be created.
        assertNotNull(Robolectric.buildService(GeTuiPushService::class.java).create().get())
    }
}
