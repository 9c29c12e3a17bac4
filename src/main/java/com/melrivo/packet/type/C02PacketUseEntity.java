/*
 * An entity use: the target id, which is -1 when the server found no such entity, the action, and
 * the hit point, which is the origin when the packet had none.
 */
package com.melrivo.packet.type;

import com.melrivo.enums.EntityUseAction;
import com.melrivo.enums.PacketDirection;
import com.melrivo.location.Vec3D;

public class C02PacketUseEntity extends Packet {

    public final int entityId;
    public final EntityUseAction action;
    public final Vec3D hitVec;

    public C02PacketUseEntity(PacketDirection direction, int entityId, EntityUseAction action, Vec3D hitVec) {
        super(direction);
        this.entityId = entityId;
        this.action = action;
        this.hitVec = hitVec;
    }
}
