/*
 * Ships an NBT compound of custom variables to the client, where CustomVariableManager.load
 * receives it on the main client thread after enqueueWork.
 */
package com.bridatro.dgb.common.network.packets;

import com.bridatro.dgb.text.managers.CustomVariableManager;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncCustomVariablesMessage {
    private final CompoundTag data;

    public SyncCustomVariablesMessage(CompoundTag data) { this.data = data; }

    public static void encode(SyncCustomVariablesMessage msg, FriendlyByteBuf buf) {
        buf.m_130079_(msg.data);
    }

    public static SyncCustomVariablesMessage decode(FriendlyByteBuf buf) {
        CompoundTag data = buf.m_130260_();
        // A null tag read from the buffer is replaced with an empty compound, so load is handed an
        // empty tag rather than null.
        return new SyncCustomVariablesMessage(data != null ? data : new CompoundTag());
    }

    public static void handle(SyncCustomVariablesMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            CustomVariableManager.load(msg.data);
        });
        ctx.get().setPacketHandled(true);
    }
}
