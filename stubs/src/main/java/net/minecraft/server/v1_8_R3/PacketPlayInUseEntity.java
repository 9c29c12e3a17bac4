// Stand-in for Minecraft server v1_8_R3.
package net.minecraft.server.v1_8_R3;

public record PacketPlayInUseEntity(int entityId, EnumEntityUseAction a, Vec3D b) {

    public Entity a(World world) { return world.entities().get(entityId); }

    public enum EnumEntityUseAction {
        INTERACT, ATTACK, INTERACT_AT
    }
}
