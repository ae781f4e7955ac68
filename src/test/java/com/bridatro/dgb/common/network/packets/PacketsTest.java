package com.bridatro.dgb.common.network.packets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bridatro.dgb.common.logic.TimeChangeType;
import com.bridatro.dgb.common.network.DGBClientAction;
import com.bridatro.dgb.common.utils.Calendar;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

class PacketsTest {

    private static <T> byte[] bytes(T msg, BiConsumer<T, FriendlyByteBuf> encode) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        encode.accept(msg, buf);
        return buf.toByteArray();
    }

    /** Encodes, decodes every byte back and encodes the result again; returns the second encoding. */
    private static <T> byte[] roundTrip(T msg, BiConsumer<T, FriendlyByteBuf> encode, Function<FriendlyByteBuf, T> decode) {
        byte[] first = bytes(msg, encode);
        FriendlyByteBuf in = new FriendlyByteBuf(first);
        T decoded = decode.apply(in);
        assertEquals(0, in.readableBytes());
        byte[] again = bytes(decoded, encode);
        assertArrayEquals(first, again);
        return again;
    }

    @Test
    void syncStateCarriesDayChangeTypeAndACustomCalendar() {
        Calendar calendar = new Calendar.Builder().monthsPerYear(3).monthNames(List.of("Frost", "Thaw", "Sun"))
                .daysPerMonth(List.of(10, 20, 30)).daysPerWeek(5).dayNames(List.of("A", "B", "C", "D", "E"))
                .initialDate(3, 7, 1, 120).build();
        FriendlyByteBuf out = new FriendlyByteBuf(roundTrip(new S2CSyncStateMessage(42, calendar, TimeChangeType.EVERY_JOIN_SYNC),
                S2CSyncStateMessage::encode, S2CSyncStateMessage::decode));
        assertEquals(42, out.readLong());
        assertEquals(TimeChangeType.EVERY_JOIN_SYNC.ordinal(), out.readInt());
        assertEquals(3, out.readInt());
        assertEquals(List.of("Frost", "Thaw", "Sun"), out.m_236838_(ArrayList::new, FriendlyByteBuf::m_130277_));
    }

    @Test
    void clientActionKeepsActionOptionalRendererIdAndFlag() {
        byte[] with = roundTrip(new S2CClientActionPacket(DGBClientAction.SET_RENDERER_FORCE, Optional.of("clock"), true),
                S2CClientActionPacket::encode, S2CClientActionPacket::decode);
        byte[] without = roundTrip(new S2CClientActionPacket(DGBClientAction.SHOW_INFO, Optional.empty(), false),
                S2CClientActionPacket::encode, S2CClientActionPacket::decode);
        assertArrayEquals(new byte[] {6, 0, 0}, without);
        FriendlyByteBuf in = new FriendlyByteBuf(with);
        assertEquals(DGBClientAction.SET_RENDERER_FORCE.ordinal(), in.m_130242_());
        assertTrue(in.readBoolean());
        assertEquals("clock", in.m_130277_());
        assertTrue(in.readBoolean());
    }

    @Test
    void debugBoxConfigAndPreDayChangeKeepTheirValues() {
        roundTrip(new S2CTestRendererConfigPacket(-20, 30, 1500, 8, 0xFF00FF00, true, false),
                S2CTestRendererConfigPacket::encode, S2CTestRendererConfigPacket::decode);
        byte[] day = bytes(new S2CPreDayChangePacket(-123456789012L), S2CPreDayChangePacket::encode);
        assertEquals(-123456789012L, S2CPreDayChangePacket.decode(new FriendlyByteBuf(day)).getDay());
    }

    @Test
    void nbtSyncMessagesKeepTheirTagAndANullTagArrivesEmpty() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("name", "value");
        tag.m_128356_("day", 7L);
        CompoundTag inner = new CompoundTag();
        inner.m_128405_("kills", 3);
        tag.m_128365_("player", inner);
        byte[] custom = roundTrip(new SyncCustomVariablesMessage(tag), SyncCustomVariablesMessage::encode, SyncCustomVariablesMessage::decode);
        roundTrip(new SyncDynamicVariablesMessage(tag), SyncDynamicVariablesMessage::encode, SyncDynamicVariablesMessage::decode);
        assertEquals(tag, new FriendlyByteBuf(custom).m_130260_());

        byte[] empty = bytes(new SyncCustomVariablesMessage(new CompoundTag()), SyncCustomVariablesMessage::encode);
        for (byte[] fromNull : List.of(
                bytes(SyncCustomVariablesMessage.decode(new FriendlyByteBuf(new byte[] {0})), SyncCustomVariablesMessage::encode),
                bytes(SyncDynamicVariablesMessage.decode(new FriendlyByteBuf(new byte[] {0})), SyncDynamicVariablesMessage::encode))) {
            assertArrayEquals(empty, fromNull);
        }
    }
}
