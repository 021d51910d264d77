// Stand-in for NeoForge's CanPlayerSleepEvent: a listener may give the player a problem that stops the sleep.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class CanPlayerSleepEvent extends PlayerEvent {
    private Player.BedSleepingProblem problem;

    public CanPlayerSleepEvent(ServerPlayer player, Player.BedSleepingProblem vanillaProblem) {
        super(player);
        this.problem = vanillaProblem;
    }

    public Player.BedSleepingProblem getProblem() {
        return problem;
    }

    public void setProblem(Player.BedSleepingProblem problem) {
        this.problem = problem;
    }
}
