// Stand-in for Minecraft server v1_8_R3, with the player's connection and its network manager.
package net.minecraft.server.v1_8_R3;

import io.netty.channel.Channel;

public class EntityPlayer {
    public final PlayerConnection playerConnection;
    public EntityPlayer(Channel channel) { playerConnection = new PlayerConnection(channel); }
    public static class PlayerConnection {
        public final NetworkManager networkManager;
        PlayerConnection(Channel channel) { networkManager = new NetworkManager(channel); }
    }
    public static class NetworkManager {
        public final Channel channel;
        NetworkManager(Channel channel) { this.channel = channel; }
    }
}
