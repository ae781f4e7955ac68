/*
 * Pushes the server's day counter, its full calendar definition and the kind of time change to the
 * client. The client replaces its local copy with these values and then announces the change.
 * encode writes the fields in a fixed order, and decode reads them in that same order and rebuilds
 * the Calendar through its Builder. A field added on one side must be added at the same position
 * on the other. handle runs on the main client thread: it clears scheduled tick actions,
 * overwrites the day and calendar, and posts a DayChangeEvent.
 */
package com.bridatro.dgb.common.network.packets;

import com.bridatro.dgb.DaysGoneBy;
import com.bridatro.dgb.client.DGBClient;
import com.bridatro.dgb.client.events.ClientTickHandler;
import com.bridatro.dgb.common.data.DGBLevelData;
import com.bridatro.dgb.common.events.DayChangeEvent;
import com.bridatro.dgb.common.logic.TimeChangeType;
import com.bridatro.dgb.common.utils.Calendar;
import com.bridatro.dgb.config.DGBConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.NetworkEvent;

public class S2CSyncStateMessage {
    private final long day;
    private final Calendar calendar;
    private final TimeChangeType changeType;

    public S2CSyncStateMessage(final long day, final Calendar calendar, final TimeChangeType changeType) {
        this.day = day;
        this.calendar = calendar;
        this.changeType = changeType;
    }

    public static void encode(final S2CSyncStateMessage msg, final FriendlyByteBuf buf) {
        buf.writeLong(msg.day);
        buf.writeInt(msg.changeType.ordinal()); // Write the enum's ordinal
        final Calendar cal = msg.calendar;
        buf.writeInt(cal.getMonthsPerYear());
        // Each list goes out with its element count so decode can rebuild it. monthsPerYear and
        // daysPerWeek travel separately and are not checked here against the list sizes.
        buf.m_236828_(cal.getMonthNames(), FriendlyByteBuf::m_130070_);
        buf.m_236828_(cal.getDaysPerMonth(), FriendlyByteBuf::writeInt);
        buf.writeInt(cal.getDaysPerWeek());
        buf.m_236828_(cal.getDayNames(), FriendlyByteBuf::m_130070_);
        // The current date goes out as four ints, and decode feeds them to initialDate in the
        // order dayOfWeek, dayOfMonth, month, year.
        buf.writeInt(cal.getDayOfWeek());
        buf.writeInt(cal.getDayOfMonth());
        buf.writeInt(cal.getMonth());
        buf.writeInt(cal.getYear());
    }

    public static S2CSyncStateMessage decode(final FriendlyByteBuf buf) {
        final long day = buf.readLong();
        // This throws when the ordinal is outside TimeChangeType's range, so both sides need the
        // same constant order.
        final TimeChangeType changeType = TimeChangeType.values()[buf.readInt()]; // Read the enum
        final int monthsPerYear = buf.readInt();
        final List<String> monthNames = buf.m_236838_(ArrayList::new, FriendlyByteBuf::m_130277_);
        final List<Integer> daysPerMonth = buf.m_236838_(ArrayList::new, FriendlyByteBuf::readInt);
        final int daysPerWeek = buf.readInt();
        final List<String> dayNames = buf.m_236838_(ArrayList::new, FriendlyByteBuf::m_130277_);
        final int dayOfWeek = buf.readInt();
        final int dayOfMonth = buf.readInt();
        final int month = buf.readInt();
        final int year = buf.readInt();
        final Calendar cal = new Calendar.Builder()
                .monthsPerYear(monthsPerYear).monthNames(monthNames).daysPerMonth(daysPerMonth)
                .daysPerWeek(daysPerWeek).dayNames(dayNames)
                .initialDate(dayOfWeek, dayOfMonth, month, year).build();
        return new S2CSyncStateMessage(day, cal, changeType);
    }

    public static void handle(final S2CSyncStateMessage msg, final Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (DGBConfig.MECHANICS.ENABLE_VERBOSE_LOGGING.get()) {
                DaysGoneBy.LOGGER.debug("S2CSyncStateMessage: Received packet on client. Day: {}, Type: {}", msg.day, msg.changeType);
            }
            // The clear happens before the null check, so pending actions are dropped even when
            // the sync is then abandoned.
            ClientTickHandler.clearScheduledActions();
            // This code runs ONLY on the client.
            final DGBLevelData clientData = DGBClient.getInstance().getClientData();
            if (clientData == null) {
                DaysGoneBy.LOGGER.warn("No client DGBLevelData found; can't sync day/calendar.");
                return;
            }
            // Update the client's data to match the server's authoritative state.
            clientData.setCurrentDay(msg.day);
            // Both values are set before the event is posted, so DayChangeEvent listeners already
            // read the synced day and calendar.
            clientData.setCalendar(msg.calendar);

            MinecraftForge.EVENT_BUS.post(new DayChangeEvent(msg.day, msg.changeType));
        });
        ctx.get().setPacketHandled(true);
    }

}
