/*
 * Lists four resolution values, in declaration order: declined, expired, cancelled, accepted.
 */
package net.drameto.cobblemonwageredbattles.network

enum class WagerResolution {
    DECLINED,
    EXPIRED,
    CANCELLED,
    ACCEPTED
}
