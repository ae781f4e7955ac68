/*
 * Sends debug layout settings for the test renderer to the client: position, scale, anchor,
 * colour, and the cache and force-render flags. All values travel as plain ints and booleans in
 * constructor order. decode relies on Java evaluating arguments left to right to read them back in
 * that order. handle turns the anchor ordinal and the fixed-point scale into real values on the
 * main client thread. It then passes everything to the client's TestRenderer when one is present.
 */
package com.bridatro.dgb.common.network.packets;

import com.bridatro.dgb.client.DGBClient;
import com.bridatro.dgb.client.renderer.renderers.TestRenderer;
import com.bridatro.dgb.client.renderer.utils.AnchorPoint;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CTestRendererConfigPacket {

    private final int x;
    private final int y;
    /**
     * Scale in thousandths: 1500 becomes 1.5F after dividing by 1000.0F, and 250 becomes 0.25F.
     */
    private final int scaleMilli;
    /**
     * An index into AnchorPoint.values(). A negative or too-large value falls back to CENTER
     * instead of throwing.
     */
    private final int anchorOrdinal;
    private final int color;
    private final boolean useCache;
    private final boolean forceRender;

    public S2CTestRendererConfigPacket(int x, int y, int scaleMilli, int anchorOrdinal, int color, boolean useCache, boolean forceRender) {
        this.x = x;
        this.y = y;
        this.scaleMilli = scaleMilli;
        this.anchorOrdinal = anchorOrdinal;
        this.color = color;
        this.useCache = useCache;
        this.forceRender = forceRender;
    }

    public static void encode(final S2CTestRendererConfigPacket msg, final FriendlyByteBuf buf) {
        buf.writeInt(msg.x);
        buf.writeInt(msg.y);
        buf.writeInt(msg.scaleMilli);
        buf.writeInt(msg.anchorOrdinal);
        buf.writeInt(msg.color);
        buf.writeBoolean(msg.useCache);
        buf.writeBoolean(msg.forceRender);
    }

    public static S2CTestRendererConfigPacket decode(final FriendlyByteBuf buf) {
        return new S2CTestRendererConfigPacket(
                buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readBoolean(), buf.readBoolean()
        );
    }

    public static void handle(final S2CTestRendererConfigPacket packet, final Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            final AnchorPoint[] anchors = AnchorPoint.values();
            AnchorPoint anchor = AnchorPoint.CENTER;
            if (packet.anchorOrdinal >= 0 && packet.anchorOrdinal < anchors.length) {
                anchor = anchors[packet.anchorOrdinal];
            }
            final float scale = packet.scaleMilli / 1000.0F;

            final var client = DGBClient.getInstance();

            // This effectively final copy lets the lambda below capture the anchor chosen above.
            final var finalAnchor = anchor;

            client.get(TestRenderer.class).ifPresent(renderer -> {
                renderer.applyDebugConfig(
                        packet.x,
                        packet.y,
                        scale,
                        finalAnchor,
                        packet.color,
                        packet.useCache,
                        packet.forceRender
                );
            });
        });
        ctx.get().setPacketHandled(true);
    }

}
