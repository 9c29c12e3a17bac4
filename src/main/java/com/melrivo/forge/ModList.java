package com.melrivo.forge;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A Forge client's mod list: the byte 2, a VarInt count, then each mod's id and version, each a
 * UTF-8 string behind its VarInt length.
 */
public class ModList {

    private final LinkedHashMap<String, String> mods = new LinkedHashMap<>();

    public ModList(byte[] message) {
        ByteBuffer in = ByteBuffer.wrap(message, 1, message.length - 1);
        for (int count = readVarInt(in); count > 0; count--) {
            mods.put(readString(in), readString(in));
        }
    }

    private static int readVarInt(ByteBuffer in) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = in.get();
            value |= (b & 0x7F) << shift;
            if (b >= 0) {
                return value;
            }
        }
    }

    private static String readString(ByteBuffer in) {
        byte[] bytes = new byte[readVarInt(in)];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Each mod id to its version, in the order received. */
    public LinkedHashMap<String, String> getModsMap() {
        return mods;
    }

    public List<String> getMods() {
        return new ArrayList<>(mods.keySet());
    }
}
