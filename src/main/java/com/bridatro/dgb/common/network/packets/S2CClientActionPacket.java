/*
 * Carries a server command to the client as an action, an optional renderer id and a flag, then
 * applies it to the client's HUD renderers. encode writes the action ordinal, a presence boolean,
 * the id when present and the flag, and decode must read them back in exactly that order. handle
 * defers its work to the main client thread through enqueueWork and switches on the action,
 * looking renderers up by id. A packet without an id, or an id that matches no renderer, does
 * nothing. SHOW_INFO instead prints the calendar date, the current day and each renderer's enabled
 * state to the local player's chat.
 */
package com.bridatro.dgb.common.network.packets;

import com.bridatro.dgb.client.DGBClient;
import com.bridatro.dgb.client.renderer.base.AbstractHudElement;
import com.bridatro.dgb.client.renderer.interfaces.IWidget;
import com.bridatro.dgb.client.renderer.renderers.DayCounterRenderer;
import com.bridatro.dgb.common.network.DGBClientAction;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

public class S2CClientActionPacket {

    /**
     * Picks which branch of handle runs; it travels as its ordinal, so server and client need the
     * same DGBClientAction constant order.
     */
    private final DGBClientAction action;
    private final Optional<String> rendererId;
    /**
     * Its meaning depends on the action: the new enabled, cache or force-render state. It is
     * always written but ignored by ACTIVATE_DISPLAY, TOGGLE_RENDERER, MARK_RENDERER_DIRTY and
     * SHOW_INFO.
     */
    private final boolean enable;

    public S2CClientActionPacket(final DGBClientAction action, final Optional<String> rendererId, final boolean enable) {
        this.action = action;
        this.rendererId = rendererId;
        this.enable = enable;
    }

    public static void encode(final S2CClientActionPacket msg, final FriendlyByteBuf buf) {
        buf.m_130130_(msg.action.ordinal());

        // Presence flag followed by the optional renderer id.
        buf.writeBoolean(msg.rendererId.isPresent());
        msg.rendererId.ifPresent(buf::m_130070_);

        buf.writeBoolean(msg.enable);
    }

    public static S2CClientActionPacket decode(final FriendlyByteBuf buf) {
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here instead
        // of producing a packet.
        final DGBClientAction action = DGBClientAction.values()[buf.m_130242_()];
        final Optional<String> rendererId = buf.readBoolean() ? Optional.of(buf.m_130277_()) : Optional.empty();
        final boolean enable = buf.readBoolean();
        return new S2CClientActionPacket(action, rendererId, enable);
    }

    public static void handle(final S2CClientActionPacket packet, final Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            final DGBClient client = DGBClient.getInstance();
            switch (packet.action) {
                case ACTIVATE_DISPLAY:
                    client.activate(DayCounterRenderer.class);
                    client.activateAllWidgets();
                    break;
                case TOGGLE_RENDERER:
                    // Toggling ignores enable and flips the current state, so a renderer at true
                    // ends at false and the other way round.
                    packet.rendererId.ifPresent(id ->
                            client.getRendererById(id).ifPresent(r -> r.setEnabled(!r.isEnabled())));
                    break;
                case SET_RENDERER_ENABLED:
                    packet.rendererId.ifPresent(id ->
                            client.getRendererById(id).ifPresent(r -> r.setEnabled(packet.enable)));
                    break;
                case SET_RENDERER_CACHE:
                    packet.rendererId.ifPresent(id ->
                            client.getRendererById(id).ifPresent(r -> r.setCacheEnabled(packet.enable)));
                    break;
                case MARK_RENDERER_DIRTY:
                    packet.rendererId.ifPresent(id ->
                            client.getRendererById(id).ifPresent(AbstractHudElement::markCacheDirty));
                    break;
                case SET_RENDERER_FORCE:
                    packet.rendererId.ifPresent(id ->
                            client.getRendererById(id).ifPresent(r -> r.setDebugForceRender(packet.enable)));
                    break;
                case SHOW_INFO:
                    handleShowInfo(client);
                    break;
            }
        });
        // The packet is marked handled at once, before the queued work has run on the main thread.
        ctx.get().setPacketHandled(true);
    }

    private static void handleShowInfo(final DGBClient client) {
        final var mc = Minecraft.m_91087_();
        // When this field is null there is nowhere to send the messages, so the method returns
        // without printing anything.
        if (mc.f_91074_ == null) return;

        final var calendar = client.getClientData().getCalendar();
        final String date = calendar.getDate();
        final long day = client.getClientData().getCurrentDay();

        mc.f_91074_.m_213846_(Component.m_237115_("commands.dgb.info.header"));
        mc.f_91074_.m_213846_(Component.m_237110_("commands.dgb.info.date", date));
        mc.f_91074_.m_213846_(Component.m_237110_("commands.dgb.info.current_day", day));

        // Writes one chat line per renderer: a name derived from its id, followed by true in green
        // or false in red.
        for (final IWidget renderer : client.getAllRenderers()) {
            final String id = renderer.getId().m_135815_();
            final boolean enabled = renderer.isEnabled();
            final Component status = Component.m_237113_("  " + id + ": ")
                    .m_7220_(Component.m_237113_(String.valueOf(enabled)).m_130940_(enabled ? ChatFormatting.GREEN : ChatFormatting.RED));
            mc.f_91074_.m_213846_(status);
        }
    }
}
