/*
 * Checks that both sync messages, decoded from a buffer holding the single byte given, encode to
 * the same bytes as a message built with an empty CompoundTag.
 */
package com.bridatro.dgb.common.network.packets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.function.BiConsumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

class PacketsTest {

    /**
     * Encodes msg into a fresh buffer and returns the bytes, so messages are compared by their
     * encoded form rather than by equals.
     */
    private static <T> byte[] bytes(T msg, BiConsumer<T, FriendlyByteBuf> encode) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        encode.accept(msg, buf);
        return buf.toByteArray();
    }

    /** No game run sends a null tag; a message decoded from one arrives with an empty tag. */
    @Test
    void aNullTagArrivesEmpty() {
        byte[] empty = bytes(new SyncCustomVariablesMessage(new CompoundTag()), SyncCustomVariablesMessage::encode);
        assertArrayEquals(empty, bytes(SyncCustomVariablesMessage.decode(new FriendlyByteBuf(new byte[] {0})), SyncCustomVariablesMessage::encode));
        assertArrayEquals(empty, bytes(SyncDynamicVariablesMessage.decode(new FriendlyByteBuf(new byte[] {0})), SyncDynamicVariablesMessage::encode));
    }
}
