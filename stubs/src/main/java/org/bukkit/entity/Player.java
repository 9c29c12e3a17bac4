// Stand-in for the Bukkit API: a player on a Netty channel, keeping what it is sent.
package org.bukkit.entity;

import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public class Player {
    public final EmbeddedChannel channel = new EmbeddedChannel();
    public final List<String> messages = new ArrayList<>();
    public final List<String> pluginMessages = new ArrayList<>();
    final String name;
    final World world;
    public Player(String name, World world) {
        this.name = name;
        this.world = world;
        channel.pipeline().addLast("packet_handler", new ChannelInboundHandlerAdapter());
    }
    public String getName() { return name; }
    public World getWorld() { return world; }
    /**
     * Records and prints rather than sending to a client.
     */
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message.replaceAll("\u00a7.", ""));
    }
    public void sendPluginMessage(JavaPlugin plugin, String channel, byte[] message) {
        // Throws IllegalArgumentException where Bukkit throws ChannelNotRegisteredException, and
        // ignores the plugin argument.
        if (!Bukkit.getMessenger().isOutgoingChannelRegistered(channel)) {
            throw new IllegalArgumentException("Unregistered channel " + channel);
        }
        String line = channel + " " + Arrays.toString(message);
        pluginMessages.add(line);
        System.out.println("[plugin message to " + name + "] " + line);
    }
}
