// Stand-in for Cobblemon's scheduling: a task run on the server after some seconds.
package com.cobblemon.mod.common.api.scheduling

import net.minecraft.server.MinecraftServer

fun afterOnServer(seconds: Float, action: () -> Unit) {
    MinecraftServer.current.schedule((seconds * 20).toInt()) { action() }
}
