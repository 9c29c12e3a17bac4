/*
 * Taps each player's Netty pipeline on a v1_12_R1 server. On join, a duplex handler named after
 * the player goes in just before packet_handler, and PacketListener108.sendFmlHandshake starts the
 * Forge handshake; on quit, the handler with that name is removed. The handler passes each inbound
 * packet on to the server first. It then rebuilds the types it knows as this library's packets
 * tagged SERVER and raises each one as a PacketEvent through OUtil.
 */
package com.melrivo.packet;

import static com.melrivo.enums.PacketDirection.SERVER;

import com.melrivo.OUtil;
import com.melrivo.enums.*;
import com.melrivo.event.events.PacketEvent;
import com.melrivo.location.Vec3D;
import com.melrivo.packet.type.*;
import com.melrivo.packet.type.Packet;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;

import net.minecraft.server.v1_12_R1.*;

import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Inbound packet tap for v1_12_R1 servers, as PacketListener108 is for v1_8_R3.
 */
public class PacketListener112 implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        injectPlayer112(event.getPlayer());
        PacketListener108.sendFmlHandshake(event);
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent event) {
        removePlayer112(event.getPlayer());
    }

    private void removePlayer112(Player player) {
        Channel channel = ((CraftPlayer)player).getHandle().playerConnection.networkManager.channel;
        // Removal is submitted as a task on the channel's event loop, so it runs on Netty's thread
        // rather than the quitting thread; the test drains these tasks when the player quits.
        channel.eventLoop().submit(() -> { channel.pipeline().remove(player.getName()); return null; });
    }

    /**
     * Netty rejects a second handler with an existing name, so a pipeline holds one tap per player
     * name. The tap sits before packet_handler so that it gets the decoded packet objects its
     * instanceof checks need, and the test checks that it lands directly before it.
     */
    private void injectPlayer112(Player player) {
        ChannelDuplexHandler channelDuplexHandler = new ChannelDuplexHandler() {

            @Override
            public void channelRead(ChannelHandlerContext channelHandlerContext, Object packet) throws Exception {
                // The packet is forwarded first, so it reaches the server even if building or
                // raising the event later throws.
                super.channelRead(channelHandlerContext, packet);

                Packet oPacket = null;
                if (packet instanceof PacketPlayInArmAnimation) {
                    oPacket = new C0APacketAnimation(SERVER);
                } else if (packet instanceof PacketPlayInTransaction) {
                    PacketPlayInTransaction transaction = (PacketPlayInTransaction)packet;
                    oPacket = new C0FPacketConfirmTransaction(SERVER, transaction.a(), transaction.b());
                } else if (packet instanceof PacketPlayInChat) {
                    oPacket = new C01PacketChatMessage(SERVER, ((PacketPlayInChat)packet).a());
                } else if (packet instanceof PacketPlayInUseEntity) {
                    PacketPlayInUseEntity useEntity = (PacketPlayInUseEntity)packet;
                    // A null hit vector becomes the origin, so hitVec is never null; the test's
                    // ATTACK sends none and gets x=0.0 y=0.0 z=0.0.
                    Vec3D hitVec = useEntity.c() == null ? new Vec3D() : new Vec3D(useEntity.c().x, useEntity.c().y, useEntity.c().z);
                    // The id is looked up in the player's current world; an entity not found there
                    // gives -1, as the test's id 8 shows.
                    Entity entity = useEntity.a(((CraftWorld)player.getWorld()).getHandle());
                    // valueOf needs the server's action names to exist in EntityUseAction; an
                    // unknown name throws IllegalArgumentException out of channelRead.
                    oPacket = new C02PacketUseEntity(SERVER, entity == null ? -1 : entity.getId(), EntityUseAction.valueOf(useEntity.a().name()), hitVec);
                } else if (packet instanceof PacketPlayInFlying) {
                    // Each getter returns its argument when the packet lacks that part.
                    PacketPlayInFlying flying = (PacketPlayInFlying)packet;
                    // Each subclass is tested before the plain case, because all of them also pass
                    // the outer instanceof.
                    if (packet instanceof PacketPlayInFlying.PacketPlayInPosition) {
                        oPacket = new C03PacketPlayer.C04PacketPlayerPosition(SERVER, flying.a(0D), flying.b(0D), flying.c(0D), flying.a());
                    } else if (packet instanceof PacketPlayInFlying.PacketPlayInLook) {
                        oPacket = new C03PacketPlayer.C05PacketPlayerLook(SERVER, flying.a(0F), flying.b(0F), flying.a());
                    } else if (packet instanceof PacketPlayInFlying.PacketPlayInPositionLook) {
                        oPacket = new C03PacketPlayer.C06PacketPlayerPosLook(SERVER, flying.a(0D), flying.b(0D), flying.c(0D), flying.a(0F), flying.b(0F), flying.a());
                    } else {
                        // Neither position nor look was sent, so only the ground flag is kept.
                        oPacket = new C03PacketPlayer(SERVER, flying.a());
                    }
                } else if (packet instanceof PacketPlayInBlockDig) {
                    PacketPlayInBlockDig dig = (PacketPlayInBlockDig)packet;
                    // SWAP_HELD_ITEMS, new in 1.12, falls back to ABORT_DESTROY_BLOCK.
                    PlayerDigType playerDigType = PlayerDigType.ABORT_DESTROY_BLOCK;
                    try {
                        // A null dig type makes name() throw, and that is caught too, so it also
                        // keeps the default, as in the test's 1.8 second dig packet.
                        playerDigType = PlayerDigType.valueOf(dig.c().name());
                    } catch (Exception ignored) {}
                    // toFacing turns a null face into NONE, so that same test packet gives
                    // facing=NONE.
                    oPacket = new C07PacketPlayerDigging(SERVER, toVec3D(dig.a()), toFacing(dig.b()), playerDigType);
                } else if (packet instanceof PacketPlayInUseItem) {
                    // 1.12 places blocks with a direction instead of a face number.
                    PacketPlayInUseItem useItem = (PacketPlayInUseItem)packet;
                    // d, e and f become facingX, facingY and facingZ; the test's .5, 0 and 1 come
                    // out as 0.5, 0.0 and 1.0.
                    oPacket = new C08PacketPlayerBlockPlacement(SERVER, toVec3D(useItem.a()), toFacing(useItem.b()), useItem.d(), useItem.e(), useItem.f());
                } else if (packet instanceof PacketPlayInHeldItemSlot) {
                    oPacket = new C09PacketHeldItemChange(SERVER, ((PacketPlayInHeldItemSlot)packet).a());
                } else if (packet instanceof PacketPlayInSetCreativeSlot) {
                    PacketPlayInSetCreativeSlot creativeSlot = (PacketPlayInSetCreativeSlot)packet;
                    // The server item is converted to a Bukkit ItemStack for listeners.
                    oPacket = new C10PacketCreativeInventoryAction(SERVER, creativeSlot.a(), CraftItemStack.asBukkitCopy(creativeSlot.getItemStack()));
                } else if (packet instanceof PacketPlayInCustomPayload) {
                    PacketPlayInCustomPayload customPayload = (PacketPlayInCustomPayload)packet;
                    // The same buffer object goes into the event; C17PacketCustomPayload.read
                    // takes its bytes without moving the reader index.
                    oPacket = new C17PacketCustomPayload(SERVER, customPayload.a(), customPayload.b());
                }
                // Packets of any other type leave oPacket null and raise nothing.
                if (oPacket != null) {
                    OUtil.getInstance().callEvent(new PacketEvent(player, oPacket));
                }
            }
        };
        ((CraftPlayer)player).getHandle().playerConnection.networkManager.channel.pipeline().addBefore("packet_handler", player.getName(), channelDuplexHandler);
    }

    /**
     * The int coordinates widen to doubles, so block 1, 2, 3 becomes x=1.0 y=2.0 z=3.0.
     */
    private static Vec3D toVec3D(BlockPosition position) {
        return new Vec3D(position.getX(), position.getY(), position.getZ());
    }

    private static EnumFacing toFacing(EnumDirection direction) {
        // A null direction maps to NONE instead of throwing from name(); other names must exist in
        // EnumFacing.
        return direction == null ? EnumFacing.NONE : EnumFacing.valueOf(direction.name());
    }
}
