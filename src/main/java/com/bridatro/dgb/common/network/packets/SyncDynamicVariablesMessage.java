/*
 * Carries all dynamic text variables to the client as one NBT compound, and hands it to
 * DynamicTextRegistry.loadAllVariables on the main client thread after enqueueWork.
 */
package com.bridatro.dgb.common.network.packets;

import com.bridatro.dgb.text.DynamicTextRegistry;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncDynamicVariablesMessage {
    private final CompoundTag variablesData;

    public SyncDynamicVariablesMessage(CompoundTag variablesData) {
        this.variablesData = variablesData;
    }

    public static void encode(SyncDynamicVariablesMessage msg, FriendlyByteBuf buf) {
        buf.m_130079_(msg.variablesData);
    }

    public static SyncDynamicVariablesMessage decode(FriendlyByteBuf buf) {
        CompoundTag variablesData = buf.m_130260_();
        // A null tag read from the buffer becomes an empty compound, so a decoded packet passes
        // loadAllVariables an empty tag instead of null.
        return new SyncDynamicVariablesMessage(variablesData != null ? variablesData : new CompoundTag());
    }

    public static void handle(SyncDynamicVariablesMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            DynamicTextRegistry.loadAllVariables(msg.variablesData);
        });
        ctx.get().setPacketHandled(true);
    }
}
