/*
 * Creates the mod's single network channel and registers each message type on it with its encode,
 * decode and handle methods. IDs are handed out in call order starting at 0, so both sides must
 * register the same types in the same order, and inserting or reordering an entry changes the ID
 * of every message after it. Messages are sent through CHANNEL once register has added them.
 */
package com.bridatro.dgb.common.network;

import com.bridatro.dgb.common.network.packets.S2CClientActionPacket;
import com.bridatro.dgb.common.network.packets.S2CPreDayChangePacket;
import com.bridatro.dgb.common.network.packets.S2CSyncStateMessage;
import com.bridatro.dgb.common.network.packets.S2CTestRendererConfigPacket;
import com.bridatro.dgb.common.network.packets.SyncCustomVariablesMessage;
import com.bridatro.dgb.common.network.packets.SyncDynamicVariablesMessage;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class DGBNetwork {
    /**
     * Both sides compare this string exactly, so sides with different values refuse each other on
     * this channel.
     */
    private static final String PROTOCOL_VERSION = "2";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("dgb", "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),   // Client accepts only our protocol
            version -> PROTOCOL_VERSION.equals(version)    // Server accepts only our protocol
    );

    public static void register() {
        // Incremented after each registration, giving IDs 0 to 5 in the order below.
        int id = 0;
        CHANNEL.registerMessage(
            id++,
            S2CSyncStateMessage.class,
            S2CSyncStateMessage::encode,
            S2CSyncStateMessage::decode,
            S2CSyncStateMessage::handle
        );
        CHANNEL.registerMessage(
            id++,
            S2CClientActionPacket.class,
            S2CClientActionPacket::encode,
            S2CClientActionPacket::decode,
            S2CClientActionPacket::handle
        );
        CHANNEL.registerMessage(
            id++,
            SyncDynamicVariablesMessage.class,
            SyncDynamicVariablesMessage::encode,
            SyncDynamicVariablesMessage::decode,
            SyncDynamicVariablesMessage::handle
        );
        CHANNEL.registerMessage(
            id++,
            SyncCustomVariablesMessage.class,
            SyncCustomVariablesMessage::encode,
            SyncCustomVariablesMessage::decode,
            SyncCustomVariablesMessage::handle
        );
        // ID 4: S2CPreDayChangePacket
        CHANNEL.registerMessage(
            id++,
            S2CPreDayChangePacket.class,
            S2CPreDayChangePacket::encode,
            S2CPreDayChangePacket::decode,
            S2CPreDayChangePacket::handle
        );

        // Takes ID 5; adding new messages after this one keeps the earlier IDs unchanged.
        CHANNEL.registerMessage(
            id++,
            S2CTestRendererConfigPacket.class,
            S2CTestRendererConfigPacket::encode,
            S2CTestRendererConfigPacket::decode,
            S2CTestRendererConfigPacket::handle
        );
    }
}
