// Stand-in for the Bukkit API: prints console lines without colour codes.
package org.bukkit.command;

public class ConsoleCommandSender {
    public void sendMessage(String message) {
        System.out.println(message.replaceAll("\u00a7.", ""));
    }
}
