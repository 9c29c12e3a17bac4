/*
 * Hooks each joining player's Netty channel for the MC108 version (CraftBukkit v1_8_R3 classes).
 * Incoming play packets are copied into this plugin's own packet types and raised as PacketEvents
 * through OUtil.callEvent. onJoin installs a ChannelDuplexHandler named after the player just
 * before the server's "packet_handler", then schedules a Forge handshake on FML|HS; onLeave
 * removes the handler by the same name. Each read packet is passed on unchanged first, then
 * matched by type, converted with direction SERVER and dispatched. Outgoing packets pass through
 * untouched.
 */
package com.melrivo.packet;

import com.melrivo.OUtil;
import com.melrivo.enums.EntityUseAction;
import com.melrivo.enums.EnumFacing;
import com.melrivo.enums.PacketDirection;
import com.melrivo.enums.PlayerDigType;
import com.melrivo.event.events.PacketEvent;
import com.melrivo.location.Vec3D;
import com.melrivo.packet.type.C01PacketChatMessage;
import com.melrivo.packet.type.C02PacketUseEntity;
import com.melrivo.packet.type.C03PacketPlayer;
import com.melrivo.packet.type.C07PacketPlayerDigging;
import com.melrivo.packet.type.C08PacketPlayerBlockPlacement;
import com.melrivo.packet.type.C09PacketHeldItemChange;
import com.melrivo.packet.type.C0APacketAnimation;
import com.melrivo.packet.type.C0FPacketConfirmTransaction;
import com.melrivo.packet.type.C10PacketCreativeInventoryAction;
import com.melrivo.packet.type.C17PacketCustomPayload;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.ChannelPromise;

import net.minecraft.server.v1_8_R3.Entity;
import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;
import net.minecraft.server.v1_8_R3.PacketPlayInChat;
import net.minecraft.server.v1_8_R3.PacketPlayInCustomPayload;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInHeldItemSlot;
import net.minecraft.server.v1_8_R3.PacketPlayInSetCreativeSlot;
import net.minecraft.server.v1_8_R3.PacketPlayInTransaction;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;

import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PacketListener108 implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Injection comes before the handshake is scheduled, so the client's replies already pass
        // through the new handler.
        injectPlayer108(event.getPlayer());
        sendFmlHandshake(event);
    }

    /**
     * Static and keyed only on the join event, so it can be called without a listener instance.
     * The player is looked up from the event each time the task runs.
     */
    static void sendFmlHandshake(PlayerJoinEvent event) {
        new BukkitRunnable() {
            public void run() {
                // The three fixed messages go out in this order within one task on the main
                // thread, 20 ticks after the join. They need FML|HS registered as outgoing in
                // OUtil.onEnable.
                sendFmlPacket(event.getPlayer(), (byte)-2, (byte)0);
                sendFmlPacket(event.getPlayer(), (byte)0, (byte)2, (byte)0, (byte)0, (byte)0, (byte)0);
                sendFmlPacket(event.getPlayer(), (byte)2, (byte)0, (byte)0, (byte)0, (byte)0);
            }
        }.runTaskLater(OUtil.getInstance(), 20);
    }

    private static void sendFmlPacket(Player player, byte... data) {
        // Varargs let each call list its payload bytes inline; the array is sent as the whole
        // message body.
        player.sendPluginMessage(OUtil.getInstance(), "FML|HS", data);
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent event) {
        // Uses the player's name, the same key injectPlayer108 used, to find the handler.
        removePlayer108(event.getPlayer());
    }

    private void removePlayer108(Player player) {
        Channel channel = ((CraftPlayer)player).getHandle().playerConnection.networkManager.channel;
        // Runs as a task on the channel's event loop, so the removal is ordered with that
        // channel's own I/O work. If no handler with this name exists, the exception thrown by
        // remove stays inside the returned Future, which is ignored.
        channel.eventLoop().submit(() -> { channel.pipeline().remove(player.getName()); return null; });
    }

    private void injectPlayer108(Player player) {
        // One handler instance per player, closing over that player, so every event it raises
        // names the right sender.
        ChannelDuplexHandler channelDuplexHandler = new ChannelDuplexHandler() {

            @Override
            public void channelRead(ChannelHandlerContext channelHandlerContext, Object packet) throws Exception {
                // Forwards the packet to the next handler before any event is built. Listeners
                // therefore only observe it and cannot cancel or change what the server receives.
                super.channelRead(channelHandlerContext, packet);

                if (packet instanceof PacketPlayInArmAnimation) { // C0APacketAnimation
                    C0APacketAnimation c0APacketAnimation = new C0APacketAnimation(PacketDirection.SERVER);
                    // Carries no fields from the packet; only the direction is set.
                    OUtil.getInstance().callEvent(new PacketEvent(player, c0APacketAnimation));
                }
                if (packet instanceof PacketPlayInTransaction) { // C0FPacketConfirmTransaction
                    PacketPlayInTransaction packetPlayInTransaction = (PacketPlayInTransaction)packet;
                    // a() and b() are passed through unchanged, in that order.
                    C0FPacketConfirmTransaction c0FPacketConfirmTransaction = new C0FPacketConfirmTransaction(PacketDirection.SERVER, packetPlayInTransaction.a(), packetPlayInTransaction.b());
                    OUtil.getInstance().callEvent(new PacketEvent(player, c0FPacketConfirmTransaction));
                }
                if (packet instanceof PacketPlayInChat) { // C01PacketChatMessage
                    PacketPlayInChat packetPlayInChat = (PacketPlayInChat)packet;
                    C01PacketChatMessage c01PacketChatMessage = new C01PacketChatMessage(PacketDirection.SERVER, packetPlayInChat.a());
                    OUtil.getInstance().callEvent(new PacketEvent(player, c01PacketChatMessage));
                }
                if (packet instanceof PacketPlayInUseEntity) { // C02PacketUseEntity
                    PacketPlayInUseEntity useEntity = (PacketPlayInUseEntity)packet;
                    EntityUseAction action = null;
                    // Matches by constant name. Any other name leaves action null, and the event
                    // is still raised with it.
                    switch (useEntity.a().name()) {
                        case "ATTACK":
                            action = EntityUseAction.ATTACK;
                            break;
                        case "INTERACT":
                            action = EntityUseAction.INTERACT;
                            break;
                        case "INTERACT_AT":
                            action = EntityUseAction.INTERACT_AT;
                            break;
                    }
                    Vec3D hitVec = new Vec3D();
                    // If reading the vector fails, for example because b() is null and its field
                    // access throws, the empty Vec3D from the line above is kept.
                    try {
                        hitVec = new Vec3D(useEntity.b().a, useEntity.b().b, useEntity.b().c);
                    } catch (Exception ignored) {}
                    // The target entity is resolved against the player's current world; one not in it gets id -1.
                    Entity entity = useEntity.a(((CraftWorld)player.getWorld()).getHandle());
                    // A null lookup, for an entity that is not in the player's current world,
                    // becomes id -1.
                    C02PacketUseEntity c02PacketUseEntity = new C02PacketUseEntity(PacketDirection.SERVER, entity == null ? -1 : entity.getId(), action, hitVec);
                    OUtil.getInstance().callEvent(new PacketEvent(player, c02PacketUseEntity));
                }
                if (packet instanceof PacketPlayInFlying) { // C03PacketPlayer
                    // The position, look and position-look packets are nested subclasses of
                    // PacketPlayInFlying, so they are tested first. The final else catches only
                    // the bare packet.
                    if (packet instanceof PacketPlayInFlying.PacketPlayInPosition) {
                        PacketPlayInFlying.PacketPlayInPosition position = (PacketPlayInFlying.PacketPlayInPosition)packet;
                        // Each branch passes its accessor values straight into the matching
                        // constructor, with f() always last.
                        C03PacketPlayer.C04PacketPlayerPosition c04PacketPlayerPosition = new C03PacketPlayer.C04PacketPlayerPosition(PacketDirection.SERVER, position.a(), position.b(), position.c(), position.f());
                        OUtil.getInstance().callEvent(new PacketEvent(player, c04PacketPlayerPosition));
                    } else if (packet instanceof PacketPlayInFlying.PacketPlayInLook) {
                        PacketPlayInFlying.PacketPlayInLook look = (PacketPlayInFlying.PacketPlayInLook)packet;
                        C03PacketPlayer.C05PacketPlayerLook c05PacketPlayerLook = new C03PacketPlayer.C05PacketPlayerLook(PacketDirection.SERVER, look.d(), look.e(), look.f());
                        OUtil.getInstance().callEvent(new PacketEvent(player, c05PacketPlayerLook));
                    } else if (packet instanceof PacketPlayInFlying.PacketPlayInPositionLook) {
                        PacketPlayInFlying.PacketPlayInPositionLook poslook = (PacketPlayInFlying.PacketPlayInPositionLook)packet;
                        C03PacketPlayer.C06PacketPlayerPosLook c06PacketPlayerPosLook = new C03PacketPlayer.C06PacketPlayerPosLook(PacketDirection.SERVER, poslook.a(), poslook.b(), poslook.c(),  poslook.d(), poslook.e(), poslook.f());
                        OUtil.getInstance().callEvent(new PacketEvent(player, c06PacketPlayerPosLook));
                    } else {
                        PacketPlayInFlying flying = (PacketPlayInFlying)packet;
                        C03PacketPlayer c03PacketPlayer = new C03PacketPlayer(PacketDirection.SERVER, flying.f());
                        OUtil.getInstance().callEvent(new PacketEvent(player, c03PacketPlayer));
                    }
                }
                if (packet instanceof PacketPlayInBlockDig) { // C07PacketPlayerDigging
                    PacketPlayInBlockDig packetPlayInBlockDig = (PacketPlayInBlockDig)packet;
                    // Block coordinates are copied one by one into the plugin's own Vec3D.
                    Vec3D blockPosition = new Vec3D(packetPlayInBlockDig.a().getX(), packetPlayInBlockDig.a().getY(), packetPlayInBlockDig.a().getZ());
                    EnumFacing enumFacing = EnumFacing.NONE;
                    try {
                        // A null value makes the enum switch throw NullPointerException, which is
                        // caught, so facing stays NONE. An unlisted constant also leaves NONE.
                        switch (packetPlayInBlockDig.b()) {
                            case DOWN:
                                enumFacing = EnumFacing.DOWN;
                                break;
                            case UP:
                                enumFacing = EnumFacing.UP;
                                break;
                            case NORTH:
                                enumFacing = EnumFacing.NORTH;
                                break;
                            case SOUTH:
                                enumFacing = EnumFacing.SOUTH;
                                break;
                            case EAST:
                                enumFacing = EnumFacing.EAST;
                                break;
                            case WEST:
                                enumFacing = EnumFacing.WEST;
                                break;
                        }
                    } catch (Exception ignored) {}
                    // Default that any unlisted constant, or a null that makes the switch throw,
                    // falls through to. So an abort dig and a missing value both arrive as
                    // ABORT_DESTROY_BLOCK.
                    PlayerDigType playerDigType = PlayerDigType.ABORT_DESTROY_BLOCK;
                    try {
                        switch (packetPlayInBlockDig.c()) {
                            case START_DESTROY_BLOCK:
                                playerDigType = PlayerDigType.START_DESTROY_BLOCK;
                                break;
                            case STOP_DESTROY_BLOCK:
                                playerDigType = PlayerDigType.STOP_DESTROY_BLOCK;
                                break;
                            case RELEASE_USE_ITEM:
                                playerDigType = PlayerDigType.RELEASE_USE_ITEM;
                                break;
                            case DROP_ITEM:
                                playerDigType = PlayerDigType.DROP_ITEM;
                                break;
                            case DROP_ALL_ITEMS:
                                playerDigType = PlayerDigType.DROP_ALL_ITEMS;
                                break;
                        }
                    } catch (Exception ignored) {}
                    // Raised even when both mappings fell back to their defaults.
                    C07PacketPlayerDigging c07PacketPlayerDigging = new C07PacketPlayerDigging(PacketDirection.SERVER, blockPosition, enumFacing, playerDigType);
                    OUtil.getInstance().callEvent(new PacketEvent(player, c07PacketPlayerDigging));
                }
                if (packet instanceof PacketPlayInBlockPlace) { // C08PacketPlayerBlockPlacement
                    PacketPlayInBlockPlace packetPlayInBlockPlace = (PacketPlayInBlockPlace)packet;
                    // Built the same way as the dig block position above.
                    Vec3D blockPosition = new Vec3D(packetPlayInBlockPlace.a().getX(), packetPlayInBlockPlace.a().getY(), packetPlayInBlockPlace.a().getZ());
                    EnumFacing enumFacing = EnumFacing.NONE;
                    try {
                        // Face numbers 0 to 5 map to DOWN, UP, NORTH, SOUTH, WEST, EAST. Any other
                        // number keeps NONE.
                        switch (packetPlayInBlockPlace.getFace()) {
                            case 0:
                                enumFacing = EnumFacing.DOWN;
                                break;
                            case 1:
                                enumFacing = EnumFacing.UP;
                                break;
                            case 2:
                                enumFacing = EnumFacing.NORTH;
                                break;
                            case 3:
                                enumFacing = EnumFacing.SOUTH;
                                break;
                            case 4:
                                enumFacing = EnumFacing.WEST;
                                break;
                            case 5:
                                enumFacing = EnumFacing.EAST;
                                break;
                        }
                    } catch (Exception ignored) {}
                    // The three floats are passed unchanged, with no scaling or range check.
                    float facingX = packetPlayInBlockPlace.d();
                    float facingY = packetPlayInBlockPlace.e();
                    float facingZ = packetPlayInBlockPlace.f();
                    C08PacketPlayerBlockPlacement c08PacketPlayerBlockPlacement = new C08PacketPlayerBlockPlacement(PacketDirection.SERVER, blockPosition, enumFacing, facingX, facingY, facingZ);
                    OUtil.getInstance().callEvent(new PacketEvent(player, c08PacketPlayerBlockPlacement));
                }
                if (packet instanceof PacketPlayInHeldItemSlot) { // C09PacketHeldItemChange
                    PacketPlayInHeldItemSlot packetPlayInHeldItemSlot = (PacketPlayInHeldItemSlot)packet;
                    // The slot value from a() is forwarded as is; no bounds check happens here.
                    C09PacketHeldItemChange c09PacketHeldItemChange = new C09PacketHeldItemChange(PacketDirection.SERVER, packetPlayInHeldItemSlot.a());
                    OUtil.getInstance().callEvent(new PacketEvent(player, c09PacketHeldItemChange));
                }
                if (packet instanceof PacketPlayInSetCreativeSlot) { // C10PacketCreativeInventoryAction
                    PacketPlayInSetCreativeSlot packetPlayInSetCreativeSlot = (PacketPlayInSetCreativeSlot)packet;
                    // asBukkitCopy makes a separate Bukkit stack, so a listener that changes it
                    // does not alter the packet the server already received.
                    ItemStack itemStack = CraftItemStack.asBukkitCopy(packetPlayInSetCreativeSlot.getItemStack());
                    C10PacketCreativeInventoryAction c10PacketCreativeInventoryAction = new C10PacketCreativeInventoryAction(PacketDirection.SERVER, packetPlayInSetCreativeSlot.a(), itemStack);
                    OUtil.getInstance().callEvent(new PacketEvent(player, c10PacketCreativeInventoryAction));
                }
                if (packet instanceof PacketPlayInCustomPayload) { // C17PacketCustomPayload
                    PacketPlayInCustomPayload packetPlayInCustomPayload = (PacketPlayInCustomPayload)packet;
                    // Both accessor values go into the plugin's packet unchanged. Example later
                    // reads the payload bytes back with read().
                    C17PacketCustomPayload c17PacketCustomPayload = new C17PacketCustomPayload(PacketDirection.SERVER, packetPlayInCustomPayload.a(), packetPlayInCustomPayload.b());
                    OUtil.getInstance().callEvent(new PacketEvent(player, c17PacketCustomPayload));
                }
            }

            @Override
            public void write(ChannelHandlerContext channelHandlerContext, Object packet, ChannelPromise channelPromise) throws Exception {
                // Outgoing packets are forwarded untouched; this handler raises no events for
                // them.
                super.write(channelHandlerContext, packet, channelPromise);
            }
        };
        // Reaches the raw Netty channel through the CraftPlayer handle's connection, so it only
        // works with the v1_8_R3 server classes.
        ChannelPipeline pipeline = ((CraftPlayer)player).getHandle().playerConnection.networkManager.channel.pipeline();
        // Placed before "packet_handler" so it sees each decoded packet ahead of the server's
        // handler. Using the player's name as the handler name lets removePlayer108 find it again,
        // and adding a second handler with the same name would throw.
        pipeline.addBefore("packet_handler", player.getName(), channelDuplexHandler);
    }
}
