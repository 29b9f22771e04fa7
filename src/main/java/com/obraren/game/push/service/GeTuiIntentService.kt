/*
 * Handles callbacks from the GeTui push SDK. Every event is written to PushLog under the "push"
 * tag. Transmitted messages and notification clicks are first passed to the Sensors auto-track
 * helper. A received client id is forwarded to the PushListener that ServiceLocator returns.
 */
package com.obraren.game.push.service

import android.content.Context
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.obraren.game.push.PushListener
import unnamed.PushLog
import unnamed.ServiceLocator

/**
 * 个推 SDK 回调处理的 Service
 */
class GeTuiIntentService : GTIntentService() {

    /**
     * Only records the SDK's service process id; nothing else uses it.
     */
    override fun onReceiveServicePid(context: Context, pid: Int) {
        PushLog.log("个推：onReceiveServicePid -> $pid", "push")
    }

    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage?) {
        // Tracking runs before anything else reads the message. Every field below is null when msg
        // is null, and the logs then show "null".
        PushAutoTrackHelper.onGeTuiReceiveMessageData(msg)
        val appid = msg?.appid
        val taskid = msg?.taskId
        val messageid = msg?.messageId
        val payload = msg?.payload
        val pkg = msg?.pkgName
        val cid = msg?.clientId

        // 相关统计
        val result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001)
        // Feedback for the task and message is sent with a fixed code before any logging. Only the
        // boolean outcome is kept.
        PushLog.log("个推 call sendFeedbackMessage = ${if (result) "success" else "failed"}", "push")
        PushLog.log("onReceiveMessageData -> appid = $appid taskid = $taskid" +
            "messageid = $messageid cid = $cid", "push")

        // A null payload is logged rather than decoded, so a message without a body still finishes
        // normally.
        if (payload == null) {
            PushLog.log("个推 receiver payload = null", "push")
        } else {
            // Kotlin's String(ByteArray) decodes the payload bytes as UTF-8.
            val data = String(payload)
            PushLog.log("个推 receiver payload = $data", "push")
        }
        // The separator closes each message's block in the log.
        PushLog.log("----------------------------------------------------------------------------------------------",
            "push")
    }

    override fun onReceiveClientId(context: Context, clientid: String?) {
        PushLog.log("个推 onReceiveClientId -> clientid = $clientid", "push")
        // 当推送 ID 返回后，发出回调
        val listener: PushListener? = ServiceLocator.getPushListener()
        // The listener may be null, and then the client id is dropped. The id itself may also be
        // null. "1" is always passed as the first argument.
        listener?.onClientId("1", clientid)
    }

    override fun onReceiveOnlineState(context: Context, online: Boolean) {
        PushLog.log("个推 onReceiveOnlineState -> " + (if (online) "online" else "offline"), "push")
    }

    override fun onReceiveDeviceToken(context: Context, token: String?) {
        PushLog.log("个推 onReceiveDeviceToken -> $token", "push")
    }

    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage?) {
        val action = cmdMessage?.action
        PushLog.log("个推 onReceiveCommandResult -> SET_TAG_RESULT == $action", "push")
        // Only these four action codes get a named log line. A null or unknown action produces
        // just the line above.
        if (action == 10009) {
            PushLog.log("个推 onReceiveCommandResult -> SET_TAG_RESULT", "push")
        } else if (action == 10010) {
            PushLog.log("个推 onReceiveCommandResult -> BIND_ALIAS_RESULT", "push")
        } else if (action == 10011) {
            PushLog.log("个推 onReceiveCommandResult -> UNBIND_ALIAS_RESULT", "push")
        } else if (action == 10006) {
            PushLog.log("个推 onReceiveCommandResult -> THIRDPART_FEEDBACK", "push")
        }
    }

    /**
     * Arrival is logged only, with no tracking call, unlike a click.
     */
    override fun onNotificationMessageArrived(context: Context, msg: GTNotificationMessage?) {
        PushLog.log("个推 onNotificationMessageArrived -> " +
            "appid = ${msg?.appid}" +
            "\ntaskid = ${msg?.taskId}" +
            "\nmessageid = ${msg?.messageId}" +
            "\npkg = ${msg?.pkgName}" +
            "\ncid = ${msg?.clientId}" +
            "\ntitle = ${msg?.title}" +
            "\ncontent = ${msg?.content}", "push")
    }

    override fun onNotificationMessageClicked(context: Context, msg: GTNotificationMessage?) {
        // 推送点击统计
        PushAutoTrackHelper.onGeTuiNotificationClicked(msg)
        // The click is tracked before the fields are logged.
        PushLog.log("onNotificationMessageClicked -> " +
            "appid = ${msg?.appid}" +
            "\ntaskid = ${msg?.taskId}" +
            "\nmessageid = ${msg?.messageId}" +
            "\npkg = ${msg?.pkgName}" +
            "\ncid = ${msg?.clientId}" +
            "\ntitle = ${msg?.title}" +
            "\ncontent = ${msg?.content}", "push")
    }
}
