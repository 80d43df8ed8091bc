/*
 * Runs wagered player-versus-player battles on the server, from challenge through to handing the
 * loser's chosen Pokémon to the winner. State sits in four maps: pending challenges by request id,
 * selection and confirmation pairings keyed by each player's UUID, and active wagers by battle id.
 * A request moves from pendingChallenges to selections in respond, to confirmations once both
 * players have picked, and into activeWagers when the battle starts. handleVictory then removes
 * that entry and moves the Pokémon. init must run first, or victories and logouts never reach
 * their handlers.
 */
package net.drameto.cobblemonwageredbattles.wager

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.callback.PartySelectCallbacks
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent
import com.cobblemon.mod.common.api.scheduling.afterOnServer
import com.cobblemon.mod.common.battles.BattleBuilder
import com.cobblemon.mod.common.battles.BattleFormat
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.util.canInteractWith
import com.cobblemon.mod.common.util.getPlayer
import com.cobblemon.mod.common.util.isInBattle
import com.cobblemon.mod.common.util.isTrading
import com.cobblemon.mod.common.util.party
import com.cobblemon.mod.common.util.pc

import dev.architectury.event.events.common.PlayerEvent
import dev.architectury.networking.NetworkManager

import java.util.UUID

import net.minecraft.class_2561
import net.minecraft.class_3222
import net.drameto.cobblemonwageredbattles.Cobblemonwageredbattles
import net.drameto.cobblemonwageredbattles.network.WagerChallengeReceivedPacket
import net.drameto.cobblemonwageredbattles.network.WagerChallengeResolvedPacket
import net.drameto.cobblemonwageredbattles.network.WagerConfirmPromptPacket
import net.drameto.cobblemonwageredbattles.network.WagerResolution

/**
 * Server-side state machine for wagered battles.
 *
 * Flow per battle request:
 *  1. sender challenges receiver → [challenge]
 *  2. receiver responds          → [respond]
 *  3. if accepted, both players pick their wager Pokémon
 *  4. both sides confirm          → [respondConfirmation]
 *  5. [startBattle] launches the 1v1
 *  6. on [BattleVictoryEvent], the loser's wager Pokémon moves to the winner's party (or PC)
 */
object WagerBattleManager {

    /** Seconds a pending challenge remains valid before it auto-expires. */
    private const val CHALLENGE_EXPIRY_SECONDS = 20.0F

    /**
     * A challenge still waiting for the receiver's answer, stored in pendingChallenges under its
     * requestId.
     */
    private data class PendingChallenge(val requestId: UUID, val sender: UUID, val receiver: UUID)

    /**
     * Both players' map entries point at this one object, so either player's pick or confirmation
     * updates shared state. respond always makes the challenger player1.
     */
    private class WagerPairing(
        val requestId: UUID,
        val player1: UUID,
        val player2: UUID,
    ) {
        /**
         * Stays null until that player picks in the selection screen. Only the UUID of the chosen
         * Pokémon is carried forward into ActiveWager.
         */
        var player1Mon: Pokemon? = null
        var player2Mon: Pokemon? = null
        /**
         * Set in respondConfirmation and never reset, since the pairing is thrown away after
         * confirmation or cancellation.
         */
        var player1Confirmed = false
        var player2Confirmed = false
    }

    /**
     * Holds Pokémon UUIDs rather than objects, so settlement looks the wagered Pokémon up again in
     * storage.
     */
    private data class ActiveWager(
        val player1: UUID,
        val player1Mon: UUID,
        val player2: UUID,
        val player2Mon: UUID,
    )

    /**
     * Keyed by request id. expire, respond or onLogout removes an entry, whichever runs first, and
     * the others then find nothing.
     */
    private val pendingChallenges = mutableMapOf<UUID, PendingChallenge>()

    /** Player UUID -> shared pairing state, while both players choose their wager Pokémon. */
    private val selections = mutableMapOf<UUID, WagerPairing>()

    /** Player UUID -> shared pairing state, while both players confirm their choices. */
    private val confirmations = mutableMapOf<UUID, WagerPairing>()

    /** Battle ID -> wager terms, for every currently active wagered battle. */
    private val activeWagers = mutableMapOf<UUID, ActiveWager>()

    /**
     * Registers the victory and logout handlers that settle wagers and clean up half-finished
     * requests.
     */
    fun init() {
        CobblemonEvents.BATTLE_VICTORY.subscribe { event -> handleVictory(event) }
        PlayerEvent.PLAYER_QUIT.register { player -> onLogout(player) }
    }

    /**
     * Checks run in order: a self-challenge is silently ignored, then distance, busy state, an
     * existing request and usable Pokémon. Only then is the request stored, announced to both
     * players and timed.
     */
    fun challenge(sender: class_3222, receiver: class_3222) {
        if (sender.method_5667() == receiver.method_5667()) return
        if (!sender.canInteractWith(receiver, Cobblemon.config.battlePvPMaxDistance)) {
            sender.method_43496(class_2561.method_43470("You're too far away to challenge that player."))
            return
        }
        if (isBusy(sender) || isBusy(receiver)) {
            sender.method_43496(class_2561.method_43470("That player is busy right now."))
            return
        }
        // Compares sender with sender and receiver with receiver only. So if A has challenged B, B
        // may still challenge C, but A cannot issue a second challenge.
        if (pendingChallenges.values.any { it.sender == sender.method_5667() || it.receiver == receiver.method_5667() }) {
            sender.method_43496(class_2561.method_43470("There's already a pending wagered battle request involving that player."))
            return
        }
        // none { !isFainted() } is also true for an empty party, so a player with no Pokémon fails
        // this check too.
        if (sender.party().none { !it.isFainted() } || receiver.party().none { !it.isFainted() }) {
            sender.method_43496(class_2561.method_43470("Both players need at least one uninjured Pokémon to start a wagered battle."))
            return
        }

        // The random id lets later packets name this exact request. A stale id sent after expiry
        // finds no entry.
        val requestId = UUID.randomUUID()
        val pending = PendingChallenge(requestId, sender.method_5667(), receiver.method_5667())
        pendingChallenges[requestId] = pending

        // Truncates the 20.0F timer to the whole number of seconds shown to clients.
        val expirySeconds = CHALLENGE_EXPIRY_SECONDS.toInt()
        // The final flag is true only for the player being challenged.
        NetworkManager.sendToPlayer(
            receiver,
            WagerChallengeReceivedPacket(requestId, sender.method_5667(), sender.method_5477().string, expirySeconds, true),
        )
        // The sender gets the same kind of packet with the flag false, naming the receiver as the
        // other party.
        NetworkManager.sendToPlayer(
            sender,
            WagerChallengeReceivedPacket(requestId, receiver.method_5667(), receiver.method_5477().string, expirySeconds, false),
        )

        // Scheduled whether or not the request is answered. If it was already removed, expire
        // returns without sending anything.
        afterOnServer(seconds = CHALLENGE_EXPIRY_SECONDS) {
            expire(pending.requestId)
        }
    }

    /**
     * remove returns null for a request that was already answered or cancelled, so each request is
     * resolved at most once here.
     */
    private fun expire(requestId: UUID) {
        val pending = pendingChallenges.remove(requestId) ?: return
        resolve(pending.sender, pending.receiver, pending.requestId, WagerResolution.EXPIRED)
    }

    fun respond(receiver: class_3222, requestId: UUID, accept: Boolean) {
        val pending = pendingChallenges[requestId] ?: run {
            receiver.method_43496(class_2561.method_43470("That wagered battle request is no longer available."))
            return
        }
        // A player who is not the named receiver gets the same message as for a missing request,
        // and the request stays pending.
        if (pending.receiver != receiver.method_5667()) {
            receiver.method_43496(class_2561.method_43470("That wagered battle request is no longer available."))
            return
        }
        // Removed before any outcome is sent, so the scheduled expire does nothing and a second
        // answer is rejected.
        pendingChallenges.remove(requestId)

        if (!accept) {
            resolve(pending.sender, pending.receiver, pending.requestId, WagerResolution.DECLINED)
            return
        }

        // The sender's online state and both players' busy state are checked again, since either
        // may have changed while the request waited.
        val sender = pending.sender.getPlayer()
        if (sender == null || isBusy(sender) || isBusy(receiver)) {
            resolve(pending.sender, pending.receiver, pending.requestId, WagerResolution.CANCELLED)
            return
        }

        // ACCEPTED is sent to both players before their selection screens open.
        resolve(pending.sender, pending.receiver, pending.requestId, WagerResolution.ACCEPTED)

        // One shared pairing under both UUIDs means isBusy now reports both players as busy.
        val pairing = WagerPairing(pending.requestId, pending.sender, pending.receiver)
        selections[pending.sender] = pairing
        selections[pending.receiver] = pairing
        openSelection(sender, pairing, isPlayer1 = true)
        openSelection(receiver, pairing, isPlayer1 = false)
    }

    /**
     * Only a player with a confirmations entry for this same requestId may answer. A decline
     * cancels the wager for both sides.
     */
    fun respondConfirmation(player: class_3222, requestId: UUID, confirm: Boolean) {
        val pairing = confirmations[player.method_5667()]
        if (pairing == null || pairing.requestId != requestId) {
            player.method_43496(class_2561.method_43470("That wagered battle confirmation is no longer available."))
            return
        }

        if (!confirm) {
            cancelConfirmation(pairing)
            return
        }

        // Any player in the pairing who is not player1 is treated as player2.
        if (player.method_5667() == pairing.player1) pairing.player1Confirmed = true else pairing.player2Confirmed = true

        // Both entries are removed before the battle starts, and a repeated confirmation
        // afterwards is rejected by the lookup above.
        if (pairing.player1Confirmed && pairing.player2Confirmed) {
            confirmations.remove(pairing.player1)
            confirmations.remove(pairing.player2)
            // Both Pokémon are always set before promptConfirmation adds the entries, so these
            // returns only guard the nullable types.
            val p1Mon = pairing.player1Mon ?: return
            val p2Mon = pairing.player2Mon ?: return
            startBattle(pairing.player1, p1Mon.uuid, pairing.player2, p2Mon.uuid)
        }
    }

    /**
     * Pending challenges do not count here, only battles, trades and the selection and
     * confirmation stages.
     */
    private fun isBusy(player: class_3222): Boolean =
        player.isInBattle() || player.isTrading() ||
            selections.containsKey(player.method_5667()) || confirmations.containsKey(player.method_5667())

    /**
     * Sends one resolution packet to both players and skips whichever player is offline.
     */
    private fun resolve(player1: UUID, player2: UUID, requestId: UUID, reason: WagerResolution) {
        val packet = WagerChallengeResolvedPacket(requestId, reason)
        player1.getPlayer()?.let { NetworkManager.sendToPlayer(it, packet) }
        player2.getPlayer()?.let { NetworkManager.sendToPlayer(it, packet) }
    }

    /**
     * Only non-fainted Pokémon can be chosen. Closing the screen cancels the wager for both
     * players, not just the one who closed it.
     */
    private fun openSelection(player: class_3222, pairing: WagerPairing, isPlayer1: Boolean) {
        // Pass a snapshot of the party rather than the live store.
        PartySelectCallbacks.createFromPokemon(
            player,
            class_2561.method_43470("Choose your wager"),
            player.party().toList(),
            { !it.isFainted() },
            { cancelSelection(pairing) },
            { onMonSelected(pairing, isPlayer1, it) },
        )
    }

    /**
     * A repeat pick before the other player chooses overwrites the earlier one. The second
     * player's pick moves the pairing on to confirmation.
     */
    private fun onMonSelected(pairing: WagerPairing, isPlayer1: Boolean, pokemon: Pokemon) {
        if (isPlayer1) pairing.player1Mon = pokemon else pairing.player2Mon = pokemon

        if (pairing.player1Mon != null && pairing.player2Mon != null) {
            selections.remove(pairing.player1)
            selections.remove(pairing.player2)
            promptConfirmation(pairing)
        }
    }

    /**
     * Returns early when neither entry exists, so a later cancel from the other screen or a logout
     * sends no duplicate message.
     */
    private fun cancelSelection(pairing: WagerPairing) {
        val removedP1 = selections.remove(pairing.player1)
        val removedP2 = selections.remove(pairing.player2)
        if (removedP1 == null && removedP2 == null) return
        val message = class_2561.method_43470("The wagered battle was cancelled.")
        pairing.player1.getPlayer()?.method_43496(message)
        pairing.player2.getPlayer()?.method_43496(message)
    }

    /**
     * Same guard as cancelSelection, but both players are told by a CANCELLED resolution packet
     * instead of chat.
     */
    private fun cancelConfirmation(pairing: WagerPairing) {
        val removedP1 = confirmations.remove(pairing.player1)
        val removedP2 = confirmations.remove(pairing.player2)
        if (removedP1 == null && removedP2 == null) return
        resolve(pairing.player1, pairing.player2, pairing.requestId, WagerResolution.CANCELLED)
    }

    /**
     * Selections are already cleared on entry, so if a player is offline here the pairing is
     * simply dropped after the chat message. Each player is then shown the opponent's Pokémon as
     * NBT, encoded with the owning player's registry access.
     */
    private fun promptConfirmation(pairing: WagerPairing) {
        val player1 = pairing.player1.getPlayer()
        val player2 = pairing.player2.getPlayer()
        val mon1 = pairing.player1Mon
        val mon2 = pairing.player2Mon
        if (player1 == null || player2 == null || mon1 == null || mon2 == null) {
            val message = class_2561.method_43470("The wagered battle was cancelled because a player disconnected.")
            player1?.method_43496(message)
            player2?.method_43496(message)
            return
        }

        confirmations[pairing.player1] = pairing
        confirmations[pairing.player2] = pairing

        NetworkManager.sendToPlayer(
            player1,
            WagerConfirmPromptPacket(pairing.requestId, mon2.saveToNBT(player2.method_37908().method_30349())),
        )
        NetworkManager.sendToPlayer(
            player2,
            WagerConfirmPromptPacket(pairing.requestId, mon1.saveToNBT(player1.method_37908().method_30349())),
        )
    }

    /**
     * The activeWagers entry is recorded only when the builder succeeds, keyed by the new battle's
     * id. On an error both players are told and nothing is kept.
     */
    private fun startBattle(player1Id: UUID, player1Mon: UUID, player2Id: UUID, player2Mon: UUID) {
        Cobblemonwageredbattles.PROFILER.start("start_battle").use {
            val player1 = player1Id.getPlayer()
            val player2 = player2Id.getPlayer()
            if (player1 == null || player2 == null) {
                // A player may have disconnected since confirming.
                val message = class_2561.method_43470("The wagered battle was cancelled because a player disconnected.")
                player1?.method_43496(message)
                player2?.method_43496(message)
                return@use
            }

            BattleBuilder.pvp1v1(
                player1,
                player2,
                null,
                null,
                BattleFormat.GEN_9_SINGLES,
            )
                .ifSuccessful { battle ->
                    activeWagers[battle.battleId] = ActiveWager(player1Id, player1Mon, player2Id, player2Mon)
                }
                .ifErrored {
                    val message = class_2561.method_43470("The wagered battle could not be started.")
                    player1.method_43496(message)
                    player2.method_43496(message)
                }
        }
    }

    /**
     * The whole settlement is wrapped so that any exception is reported to the profiler and is not
     * thrown back to the event caller.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun handleVictory(event: BattleVictoryEvent) {
        try {
            Cobblemonwageredbattles.PROFILER.start("battle_victory").use {
                // Removing the entry first means each battle settles at most once, and battles
                // without a wager stop here.
                val wager = activeWagers.remove(event.battle.battleId) ?: return@use
                // The loser is the first player actor on the losing side who matches either
                // wagered player. With no such actor, no Pokémon moves.
                val loser = event.losers.filterIsInstance<PlayerBattleActor>()
                    .firstOrNull { it.uuid == wager.player1 || it.uuid == wager.player2 } ?: return@use
                val loserIsPlayer1 = loser.uuid == wager.player1
                val loserId = if (loserIsPlayer1) wager.player1 else wager.player2
                val loserMon = if (loserIsPlayer1) wager.player1Mon else wager.player2Mon
                val winnerId = if (loserIsPlayer1) wager.player2 else wager.player1

                // The loser may have gone offline as the battle ended, so the loser's party and PC
                // are found by UUID. If the winner is offline, the wager is dropped without a
                // transfer, because its entry was already removed.
                val loserPlayer = loserId.getPlayer()
                val winnerPlayer = winnerId.getPlayer() ?: return@use
                // Registries come from the winner's world, because the loser may already be
                // offline.
                val registries = winnerPlayer.method_37908().method_30349()
                val loserParty = Cobblemon.storage.getParty(loserId, registries)
                val loserPc = Cobblemon.storage.getPC(loserId, registries)

                // The party is searched before the PC, by the stored UUID, because the Pokémon may
                // have been moved between the two during the battle.
                val pokemon = loserParty.firstOrNull { it.uuid == loserMon }
                    ?: loserPc.firstOrNull { it.uuid == loserMon }
                if (pokemon == null) {
                    val message = class_2561.method_43470("Could not settle the wagered battle: the wagered Pokémon could not be found.")
                    loserPlayer?.method_43496(message)
                    winnerPlayer.method_43496(message)
                    return@use
                }

                // The Pokémon is taken from the party, or from the PC when the party did not hold
                // it. It then goes to the winner's party, or to their PC when the party add
                // returns false.
                if (!loserParty.remove(pokemon)) loserPc.remove(pokemon)
                if (!winnerPlayer.party().add(pokemon)) winnerPlayer.pc().add(pokemon)

                // The loser's message is sent only if they are online. The winner's message takes
                // the loser's name from the battle actor, so it works either way.
                loserPlayer?.method_43496(
                    class_2561.method_43470("You lost the bet — ${pokemon.species.name} was taken by ${winnerPlayer.method_5477().string}."),
                )
                winnerPlayer.method_43496(
                    class_2561.method_43470("You won! You received ${pokemon.species.name} from ${loser.getName().string}."),
                )
            }
        } catch (e: Exception) {
            Cobblemonwageredbattles.PROFILER.reportError("battle_victory", e)
        }
    }

    /**
     * Cleans up every stage the leaving player is part of, and the other player is notified in
     * each case.
     */
    private fun onLogout(player: class_3222) {
        val uuid = player.method_5667()

        // filter builds a separate list first, so removing entries does not change the map while
        // it is being iterated.
        pendingChallenges.values.filter { it.sender == uuid || it.receiver == uuid }.forEach { pending ->
            pendingChallenges.remove(pending.requestId)
            resolve(pending.sender, pending.receiver, pending.requestId, WagerResolution.CANCELLED)
        }

        selections[uuid]?.let { cancelSelection(it) }
        confirmations[uuid]?.let { cancelConfirmation(it) }
    }
}
