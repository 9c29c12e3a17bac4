/*
 * A digging action: the block position as a Vec3D of whole numbers, the face (NONE when the packet
 * had none) and the dig type (ABORT_DESTROY_BLOCK when the server's type has no match).
 */
package com.melrivo.packet.type;

import com.melrivo.enums.EnumFacing;
import com.melrivo.enums.PacketDirection;
import com.melrivo.enums.PlayerDigType;
import com.melrivo.location.Vec3D;

public class C07PacketPlayerDigging extends Packet {

    public final Vec3D blockPosition;
    public final EnumFacing facing;
    public final PlayerDigType digType;

    public C07PacketPlayerDigging(PacketDirection direction, Vec3D blockPosition, EnumFacing facing, PlayerDigType digType) {
        super(direction);
        this.blockPosition = blockPosition;
        this.facing = facing;
        this.digType = digType;
    }
}
