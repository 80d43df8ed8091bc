/*
 * Supplies a Cobblemon client player icon that keeps the base expiry handling but draws the
 * challenge request texture.
 */
package net.drameto.cobblemonwageredbattles.client

import com.cobblemon.mod.common.client.render.ClientPlayerIcon
import com.cobblemon.mod.common.util.cobblemonResource

import net.minecraft.class_2960

class WagerChallengeIcon(expiryTime: Int) : ClientPlayerIcon(expiryTime) {

    override val texture: class_2960 = cobblemonResource("textures/particle/request/icon_challenge.png")
}
