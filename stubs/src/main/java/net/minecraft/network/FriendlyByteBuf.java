// Stand-in for Minecraft 1.20.1's FriendlyByteBuf (stubs/): a netty ByteBuf with the game's UTF strings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public FriendlyByteBuf m_130070_(String value) {
        if (value.length() > 32767) throw new IllegalArgumentException("String too big: " + value.length());
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        int n = bytes.length;
        for (; n > 0x7F; n >>>= 7) source.writeByte(n & 0x7F | 0x80);
        source.writeByte(n).writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        int length = 0;
        for (int shift = 0, b = 0x80; (b & 0x80) != 0; shift += 7) length |= ((b = source.readByte()) & 0x7F) << shift;
        // Throws IllegalStateException here, where the game throws netty's DecoderException, and
        // the decoded text is not checked against 32767 characters as in the game.
        if (length < 0 || length > 32767 * 3 || length > source.readableBytes()) throw new IllegalStateException("Bad string length " + length);
        String value = source.toString(source.readerIndex(), length, StandardCharsets.UTF_8);
        source.skipBytes(length);
        return value;
    }

    public FriendlyByteBuf writeByte(int value) { source.writeByte(value); return this; }
    public byte readByte() { return source.readByte(); }
    public FriendlyByteBuf writeBoolean(boolean value) { source.writeBoolean(value); return this; }
    public boolean readBoolean() { return source.readBoolean(); }

    public FriendlyByteBuf copy() { return new FriendlyByteBuf(source.copy()); }
}
