/*
 * A block placement: the block position, the clicked face and the packet's three floats, e.g. 0.5,
 * 0.0 and 1.0 in the test.
 */
package com.melrivo.packet.type;

import com.melrivo.enums.EnumFacing;
import com.melrivo.enums.PacketDirection;
import com.melrivo.location.Vec3D;

public class C08PacketPlayerBlockPlacement extends Packet {

    public final Vec3D blockPosition;
    public final EnumFacing facing;
    public final float facingX, facingY, facingZ;

    public C08PacketPlayerBlockPlacement(PacketDirection direction, Vec3D blockPosition, EnumFacing facing, float facingX, float facingY, float facingZ) {
        super(direction);
        this.blockPosition = blockPosition;
        this.facing = facing;
        this.facingX = facingX;
        this.facingY = facingY;
        this.facingZ = facingZ;
    }
}
