package com.obraren.game.push.service

import com.igexin.sdk.PushService

/**
 * 个推常驻 Service
 */
class GeTuiPushService : PushService() {
}
