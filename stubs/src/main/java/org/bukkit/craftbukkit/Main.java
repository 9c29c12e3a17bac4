// Stand-in for the host server's launcher: loads the plug-in jar given first on the server version
// given second (1.8 or 1.12) and plays one Forge player's visit.
package org.bukkit.craftbukkit;

import io.netty.buffer.Unpooled;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {

    public static void main(String[] args) throws Exception {
        String version = args[1].equals("1.12") ? "v1_12_R1" : "v1_8_R3";
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Main.class.getClassLoader());
        Properties description = new Properties();
        description.load(loader.getResourceAsStream("plugin.yml"));
        Player player = start(version, (JavaPlugin) loader.loadClass(description.getProperty("main")).getConstructor().newInstance());
        Bukkit.getServer().tick(20);
        String nms = "net.minecraft.server." + version + ".";
        player.channel.writeInbound(create(nms + "PacketPlayInChat", "Hello"),
                create(nms + "PacketPlayInCustomPayload", "MC|Brand", Unpooled.wrappedBuffer("vanilla".getBytes())));
        Bukkit.getMessenger().dispatchIncomingMessage(player, "FML|HS", modList("minecraft", "1.12.2", "mcp", "9.42", "FML", "8.0.99.99", "forge", "14.23.5.2847", "jei", "4.16.1"));
        Bukkit.getServer().quit(player);
    }

    /** Enables the plug-in on a new server of the version and lets Steve join. */
    public static Player start(String version, JavaPlugin plugin) throws Exception {
        Bukkit.setServer((Server) create("org.bukkit.craftbukkit." + version + ".CraftServer"));
        plugin.onEnable();
        Player player = (Player) create("org.bukkit.craftbukkit." + version + ".entity.CraftPlayer", "Steve");
        Bukkit.getServer().join(player);
        return player;
    }

    /** Creates the named class through its one public constructor. */
    public static Object create(String className, Object... args) throws Exception {
        return Class.forName(className).getConstructors()[0].newInstance(args);
    }

    /** The FML|HS mod list of a Forge client with these mod ids and versions. */
    public static byte[] modList(String... idsAndVersions) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(idsAndVersions.length / 2);
        for (String text : idsAndVersions) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            int length = bytes.length;
            for (; length > 127; length >>>= 7) {
                out.write(length & 0x7F | 0x80);
            }
            out.write(length);
            out.writeBytes(bytes);
        }
        return out.toByteArray();
    }
}
