/*
 * Drives OUtil against v1_8_R3 and v1_12_R1 server classes. start enables the plugin on the chosen
 * version and records each packet event as a describe string and each mod event as the player name
 * plus mod map. The first test writes one of each tapped packet type into the player's channel and
 * checks the recorded strings, the handshake timing and the handler's place in the pipeline. The
 * second test feeds FML|HS messages and checks the raised mod map and the chat lines.
 */
package com.melrivo;

import static org.bukkit.craftbukkit.Main.create;
import static org.bukkit.craftbukkit.Main.modList;
import static org.junit.Assert.assertEquals;

import com.melrivo.event.OListener;
import com.melrivo.event.events.ModEvent;
import com.melrivo.event.events.PacketEvent;
import com.melrivo.location.Vec3D;
import com.melrivo.packet.type.Packet;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.junit.Test;

public class OUtilTest {

    /**
     * Recorded events in arrival order; the first test clears it for each version.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Package version that nms and constant resolve against; start sets it before they are called.
     */
    private String version;

    /** Enables OUtil on the version's server, records its events and lets Steve join. */
    private Player start(String version) throws Exception {
        this.version = version;
        Player player = Main.start(version, new OUtil());
        OUtil.getInstance().addListener(new OListener() {
            public void onPacket(PacketEvent e) { seen.add(describe(e.getPacket())); }
            public void onMod(ModEvent e) { seen.add(e.getPlayer().getName() + " " + e.getMods().getModsMap()); }
        });
        return player;
    }

    private Object nms(String name, Object... args) throws Exception {
        // The name is resolved under the current version's package, so one call serves either
        // version.
        return create("net.minecraft.server." + version + "." + name, args);
    }

    private Object constant(String type, String name) throws Exception {
        // Reads a public static field such as an enum constant; nested types use $, as in
        // PacketPlayInUseEntity$EnumEntityUseAction.
        return Class.forName("net.minecraft.server." + version + "." + type).getField(name).get(null);
    }

    /** This library's packets and values as their class and public fields but the direction. */
    private static String describe(Object value) {
        // Payload buffers print as their text, so the MC|Brand payload shows as a b|c.
        if (value instanceof ByteBuf) {
            return ((ByteBuf) value).toString(StandardCharsets.UTF_8);
        }
        // Other values print through String.valueOf, e.g. enums by name and the ItemStack by its
        // own toString.
        if (!(value instanceof Packet || value instanceof Vec3D)) {
            return String.valueOf(value);
        }
        Field[] fields = value.getClass().getFields();
        // getFields has no fixed order, so sorting by name keeps the strings stable; that is why
        // uid precedes windowId.
        Arrays.sort(fields, Comparator.comparing(Field::getName));
        String text = value.getClass().getSimpleName();
        for (Field field : fields) {
            try {
                // direction is skipped, and other fields recurse, so hitVec prints as Vec3D x=1.0
                // y=2.0 z=3.0.
                text += field.getName().equals("direction") ? "" : " " + field.getName() + "=" + describe(field.get(value));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return text;
    }

    @Test
    public void tapsEachPlayerOfEachVersionAndStartsTheForgeHandshake() throws Exception {
        for (String version : new String[] {"v1_8_R3", "v1_12_R1"}) {
            seen.clear();
            Player player = start(version);
            List<String> names = player.channel.pipeline().names();
            assertEquals(version.equals("v1_8_R3") ? "MC108" : "MC112", OUtil.getServerVersion().name());
            // The tap must sit directly before packet_handler.
            assertEquals(names.indexOf("packet_handler") - 1, names.indexOf("Steve"));
            // The handshake is delayed: nothing is sent after 19 ticks, and all three FML|HS
            // messages appear on the 20th.
            Bukkit.getServer().tick(19);
            assertEquals(0, player.pluginMessages.size());
            Bukkit.getServer().tick(1);
            assertEquals(Arrays.asList("FML|HS [-2, 0]", "FML|HS [0, 2, 0, 0, 0, 0]", "FML|HS [2, 0, 0, 0, 0]"), player.pluginMessages);
            // Entity 7 is put into the world's map so that the first use-entity packet finds it
            // while id 8 stays missing.
            Object world = player.getWorld().getClass().getMethod("getHandle").invoke(player.getWorld());
            ((Map) world.getClass().getMethod("entities").invoke(world)).put(7, nms("Entity", 7));
            String action = "PacketPlayInUseEntity$EnumEntityUseAction", dig = "PacketPlayInBlockDig$EnumPlayerDigType", flying = "PacketPlayInFlying$PacketPlayIn";
            Object at = nms("BlockPosition", 1, 2, 3), east = constant("EnumDirection", "EAST");
            // Only 1.12 sends SWAP_HELD_ITEMS and PacketPlayInUseItem; 1.8 gets a null dig type
            // and PacketPlayInBlockPlace with a face number, yet both expect facing=EAST.
            boolean v112 = version.equals("v1_12_R1");
            // writeInbound pushes each object through the pipeline as if it were read from the
            // network, so the tap sees them in this order.
            player.channel.writeInbound(nms("PacketPlayInArmAnimation"), nms("PacketPlayInTransaction", 1, (short) 2), nms("PacketPlayInChat", "hi"),
                    nms("PacketPlayInUseEntity", 7, constant(action, "INTERACT_AT"), nms("Vec3D", 1D, 2D, 3D)), nms("PacketPlayInUseEntity", 8, constant(action, "ATTACK"), null),
                    nms("PacketPlayInFlying", true), nms(flying + "Position", 1D, 2D, 3D, false), nms(flying + "Look", 4F, 5F, true), nms(flying + "PositionLook", 1D, 2D, 3D, 4F, 5F, false),
                    nms("PacketPlayInBlockDig", at, east, constant(dig, "DROP_ITEM")), nms("PacketPlayInBlockDig", at, null, v112 ? constant(dig, "SWAP_HELD_ITEMS") : null),
                    v112 ? nms("PacketPlayInUseItem", at, east, .5F, 0F, 1F) : nms("PacketPlayInBlockPlace", at, 5, .5F, 0F, 1F),
                    nms("PacketPlayInHeldItemSlot", 3), nms("PacketPlayInSetCreativeSlot", 36, nms("ItemStack", "stone", 64)),
                    nms("PacketPlayInCustomPayload", "MC|Brand", Unpooled.wrappedBuffer("a b|c".getBytes())),
                    nms("PacketPlayInCustomPayload", "FML|HS", Unpooled.wrappedBuffer("FML|HS".getBytes())));
            // Shared text for lines built from the sent 1, 2, 3.
            String xyz = "x=1.0 y=2.0 z=3.0";
            // One line per packet in sent order; the ATTACK on missing id 8 gives entityId=-1 and
            // an origin hit.
            assertEquals(Arrays.asList("C0APacketAnimation", "C0FPacketConfirmTransaction uid=2 windowId=1", "C01PacketChatMessage message=hi",
                    "C02PacketUseEntity action=INTERACT_AT entityId=7 hitVec=Vec3D " + xyz, "C02PacketUseEntity action=ATTACK entityId=-1 hitVec=Vec3D x=0.0 y=0.0 z=0.0",
                    "C03PacketPlayer onGround=true", "C04PacketPlayerPosition onGround=false " + xyz, "C05PacketPlayerLook onGround=true pitch=5.0 yaw=4.0",
                    "C06PacketPlayerPosLook onGround=false pitch=5.0 x=1.0 y=2.0 yaw=4.0 z=3.0",
                    "C07PacketPlayerDigging blockPosition=Vec3D " + xyz + " digType=DROP_ITEM facing=EAST",
                    "C07PacketPlayerDigging blockPosition=Vec3D " + xyz + " digType=ABORT_DESTROY_BLOCK facing=NONE",
                    "C08PacketPlayerBlockPlacement blockPosition=Vec3D " + xyz + " facing=EAST facingX=0.5 facingY=0.0 facingZ=1.0",
                    "C09PacketHeldItemChange slot=3", "C10PacketCreativeInventoryAction itemStack=ItemStack[type=stone, amount=64] slot=36",
                    "C17PacketCustomPayload channel=MC|Brand data=a b|c", "C17PacketCustomPayload channel=FML|HS data=FML|HS"), seen);
            // Example echoes the payload as letters and digits only, and not one that holds FML.
            assertEquals(Arrays.asList("§7Received a plugin message: §cabc"), player.messages);
            Bukkit.getServer().quit(player);
            // Quitting runs the queued removal, after which no handler named Steve remains.
            assertEquals(-1, player.channel.pipeline().names().indexOf("Steve"));
        }
    }

    @Test
    public void raisesTheModsOfAForgeClient() throws Exception {
        Player player = start("v1_8_R3");
        // A first byte of 1 or -1 raises no mod event, so these two leave seen empty.
        Bukkit.getMessenger().dispatchIncomingMessage(player, "FML|HS", new byte[] {1, 2});
        Bukkit.getMessenger().dispatchIncomingMessage(player, "FML|HS", new byte[] {-1, 2});
        assertEquals(0, seen.size());
        // The expected map keeps the sent order, since ModList fills a LinkedHashMap.
        Bukkit.getMessenger().dispatchIncomingMessage(player, "FML|HS", modList("minecraft", "1.8.9", "mcp", "9.19", "FML", "8.0", "Forge", "11.15"));
        assertEquals(Arrays.asList("Steve {minecraft=1.8.9, mcp=9.19, FML=8.0, Forge=11.15}"), seen);
        // For these four entries, the fifth line Steve receives says he joined with Forge but has
        // no mods.
        assertEquals("§bSteve§7 joined with §bForge§7, but doesn't have any mods.", player.messages.get(4));
        player.messages.clear();
        // A 200-character version checks that a long value reaches the chat line whole.
        String longVersion = new String(new char[200]).replace('\0', '1');
        Bukkit.getMessenger().dispatchIncomingMessage(player, "FML|HS", modList("minecraft", "1.8.9", "mcp", "9.19", "FML", "8.0", "Forge", "11.15", "jei", longVersion));
        // After clearing, five lines arrive and the fifth names jei with its full version.
        assertEquals(5, player.messages.size());
        assertEquals("§7Found Mod: §bjei §8| §b" + longVersion, player.messages.get(4));
    }
}
