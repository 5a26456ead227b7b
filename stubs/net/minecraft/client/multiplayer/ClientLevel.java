// Stand-in for Minecraft's ClientLevel: only its game time, one more each tick.
package net.minecraft.client.multiplayer;

public class ClientLevel {
    private long gameTime;

    public long getGameTime() {
        return gameTime;
    }

    public void tick() {
        gameTime++;
    }
}
