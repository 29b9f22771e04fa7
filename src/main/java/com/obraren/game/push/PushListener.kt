/*
 * Callback through which the embedding app receives a push client id, labelled with a type string.
 */
package com.obraren.game.push

/**
 * 推送 ID 回调，由接入的 App 实现
 */
interface PushListener {
    fun onClientId(type: String, clientId: String?)
}
