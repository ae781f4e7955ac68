/*
 * Tells the client which day number a coming day change is for, and re-posts it as a
 * PreDayChangeEvent on the Forge event bus from the main client thread through enqueueWork. The
 * long is written and read with a matching pair of calls, so both sides must change together.
 */
package com.bridatro.dgb.common.network.packets;

import com.bridatro.dgb.common.events.PreDayChangeEvent;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.NetworkEvent;

public class S2CPreDayChangePacket {
    private final long day;

    public S2CPreDayChangePacket(long day) {
        this.day = day;
    }
    public long getDay() { return day; }

    public static void encode(S2CPreDayChangePacket msg, FriendlyByteBuf buf) {
        buf.m_130103_(msg.day);
    }

    public static S2CPreDayChangePacket decode(FriendlyByteBuf buf) {
        return new S2CPreDayChangePacket(buf.m_130258_());
    }

    public static void handle(S2CPreDayChangePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Post the event on the client's event bus.
            MinecraftForge.EVENT_BUS.post(new PreDayChangeEvent(msg.day));
        });
        ctx.get().setPacketHandled(true);
    }
}
