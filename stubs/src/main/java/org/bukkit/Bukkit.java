// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;

public final class Bukkit {
    private static Server server;
    public static Server getServer() { return server; }
    /**
     * Replaces any server already set; Bukkit throws when a second server is set.
     */
    public static void setServer(Server server) { Bukkit.server = server; }
    public static PluginManager getPluginManager() { return server.pluginManager; }
    public static Messenger getMessenger() { return server.messenger; }
    public static ConsoleCommandSender getConsoleSender() { return server.console; }
    public static void broadcastMessage(String message) {
        server.online.forEach(player -> player.sendMessage(message));
        server.console.sendMessage(message);
    }
}
