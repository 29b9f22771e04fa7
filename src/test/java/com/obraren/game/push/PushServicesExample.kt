/*
 * Calls GeTuiIntentService's callbacks by hand in the order the SDK would: service pid, client id,
 * online state, a pass-through message, a tag command result, then one notification arriving and
 * being clicked. Nothing is asserted, so this is run to read the printed log. The client id and
 * payload come from system properties, with fixed fallbacks.
 */
package com.obraren.game.push

import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.obraren.game.push.service.GeTuiIntentService
import com.obraren.game.push.service.GeTuiPushService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import unnamed.ServiceLocator

/**
 * Starts the push services as Android would and plays the GeTui SDK's part:
 * mvn -B test -Dtest=PushServicesExample -Dsurefire.failIfNoSpecifiedTests=false -Dpush.payload=... -Dpush.clientId=...
 */
@RunWith(RobolectricTestRunner::class)
class PushServicesExample {
    @Test
    fun run() {
        // Routes android.util.Log output to the console so the service's push lines appear in the
        // build output.
        ShadowLog.stream = System.out
        // Creates the resident service as the platform would, although nothing below uses it
        // again.
        Robolectric.buildService(GeTuiPushService::class.java).create()
        val service = Robolectric.buildService(GeTuiIntentService::class.java).create().get()
        // Registered before onReceiveClientId runs so that the client id has a listener to reach
        // and is printed here.
        ServiceLocator.setPushListener(object : PushListener {
            override fun onClientId(type: String, clientId: String?) {
                println("app: push client id ($type) = $clientId")
            }
        })
        val clientId = System.getProperty("push.clientId", "example-cid")
        // The payload is later sent as the UTF-8 bytes that Kotlin's toByteArray produces, so
        // non-ASCII text given on the command line passes through.
        val payload = System.getProperty("push.payload", "{\"action\":\"open\"}")

        // The test process's own pid stands in for the push service's pid.
        service.onReceiveServicePid(service, android.os.Process.myPid())
        service.onReceiveClientId(service, clientId)
        service.onReceiveOnlineState(service, true)
        service.onReceiveMessageData(service, GTTransmitMessage().apply {
            appid = "example-app"; taskId = "task-1"; messageId = "msg-1"; pkgName = service.packageName
            this.clientId = clientId; this.payload = payload.toByteArray()
        })
        // GeTuiIntentServiceTest shows that 10009 is the code the service logs as SET_TAG_RESULT.
        service.onReceiveCommandResult(service, GTCmdMessage().apply { action = 10009 })
        val notification = GTNotificationMessage().apply {
            appid = "example-app"; taskId = "task-2"; messageId = "msg-2"; pkgName = service.packageName
            this.clientId = clientId; title = "Example"; content = "A push notification"
        }
        // The same message object is used for both calls, so the arrived and clicked lines show
        // identical fields.
        service.onNotificationMessageArrived(service, notification)
        service.onNotificationMessageClicked(service, notification)
    }
}
