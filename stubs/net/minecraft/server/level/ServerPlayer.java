// Stands in for the game's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.*;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private final String name;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    public ServerLevel level;
    public double x, y, z;
    private float yaw, pitch;

    public ServerPlayer(MinecraftServer server, String name) {
        f_8924_ = server;
        this.name = name;
    }

    public Component m_7755_() {
        return () -> name;
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    public float m_146908_() {
        return yaw;
    }

    public float m_146909_() {
        return pitch;
    }

    /**
     * Only stores the level and position; the game's call also moves the player into that level
     * and informs the client.
     */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
