/*
 * Registers the /dgb command tree and carries out each subcommand on the server. Most subcommands
 * first check that the source is a player and then send that one player an S2CClientActionPacket
 * or an S2CTestRendererConfigPacket over DGBNetwork.CHANNEL, so the visible work happens on the
 * receiving client. The rest act on the server directly: setday hands a day to the coordinator
 * from NetworkEvents, and the variable subcommands edit CustomVariableManager and then sync it to
 * every client. onServerStarting attaches each literal and argument to its executor under one
 * permission-gated root. Most executors return 1 when they act and 0 when they refuse the source.
 */
package com.bridatro.dgb.common.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.bridatro.dgb.client.renderer.utils.AnchorPoint;
import com.bridatro.dgb.common.network.DGBClientAction;
import com.bridatro.dgb.common.network.DGBNetwork;
import com.bridatro.dgb.common.network.NetworkEvents;
import com.bridatro.dgb.common.network.packets.S2CClientActionPacket;
import com.bridatro.dgb.common.network.packets.S2CTestRendererConfigPacket;
import com.bridatro.dgb.config.DGBConfig;
import com.bridatro.dgb.text.DynamicTextRegistry;
import com.bridatro.dgb.text.DynamicVariable;
import com.bridatro.dgb.text.managers.CustomVariableManager;
import com.bridatro.dgb.text.variables.AbstractPlayerVariable;

import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = "dgb")
public class DGBCommands {
    /**
     * Only the two testvars paths use this logger, to record a variable that threw while being
     * evaluated.
     */
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Sends ACTIVATE_DISPLAY with an empty renderer id and a false flag. Unlike the other packet
     * senders, apart from toggle, it also reports the display.success key. Any source that is not
     * a ServerPlayer, such as a console or command block, gets the player_only key and result 0.
     */
    private static int executeDisplay(CommandSourceStack source) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            S2CClientActionPacket packet = new S2CClientActionPacket(DGBClientAction.ACTIVATE_DISPLAY, Optional.empty(), false);
            // PacketDistributor.PLAYER with this supplier targets only the invoking player's
            // connection. Other players receive nothing.
            DGBNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
            source.m_288197_(() -> Component.m_237115_("commands.dgb.display.success"), true);
            return 1;
        }
        source.m_81352_(Component.m_237115_("commands.dgb.error.player_only"));
        return 0;
    }

    /**
     * Sends SHOW_INFO to the calling player and adds no feedback of its own, so the chat shows
     * nothing from the server side.
     */
    private static int executeShowInfo(CommandSourceStack source) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            S2CClientActionPacket packet = new S2CClientActionPacket(DGBClientAction.SHOW_INFO, Optional.empty(), false);
            DGBNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
            return 1;
        }
        source.m_81352_(Component.m_237115_("commands.dgb.error.player_only"));
        return 0;
    }

    /**
     * The renderer id is forwarded exactly as typed and is not checked against the suggested
     * names. The parsed boolean travels as the packet's flag.
     */
    private static int executeSetRendererEnabled(CommandSourceStack source, String rendererId, boolean enabled) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            S2CClientActionPacket packet = new S2CClientActionPacket(DGBClientAction.SET_RENDERER_ENABLED, Optional.of(rendererId), enabled);
            DGBNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
            return 1;
        }
        source.m_81352_(Component.m_237115_("commands.dgb.error.player_only"));
        return 0;
    }

    /**
     * Same shape as executeSetRendererEnabled, but the action is SET_RENDERER_CACHE, so the flag
     * switches caching for the named renderer.
     */
    private static int executeSetRendererCache(CommandSourceStack source, String rendererId, boolean enabled) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            S2CClientActionPacket packet = new S2CClientActionPacket(DGBClientAction.SET_RENDERER_CACHE, Optional.of(rendererId), enabled);
            DGBNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
            return 1;
        }
        source.m_81352_(Component.m_237115_("commands.dgb.error.player_only"));
        return 0;
    }

    /**
     * This command takes no boolean argument, so the packet flag is fixed at false and only the
     * action and renderer id matter.
     */
    private static int executeMarkRendererDirty(CommandSourceStack source, String rendererId) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            S2CClientActionPacket packet = new S2CClientActionPacket(DGBClientAction.MARK_RENDERER_DIRTY, Optional.of(rendererId), false);
            DGBNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
            return 1;
        }
        source.m_81352_(Component.m_237115_("commands.dgb.error.player_only"));
        return 0;
    }
    /**
     * Sends SET_RENDERER_FORCE with the parsed flag for the named renderer. It gives no success
     * feedback, matching the other debug senders.
     */
    private static int executeSetRendererForce(CommandSourceStack source, String rendererId, boolean enabled) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            S2CClientActionPacket packet = new S2CClientActionPacket(DGBClientAction.SET_RENDERER_FORCE, Optional.of(rendererId), enabled);
            DGBNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
            return 1;
        }
        source.m_81352_(Component.m_237115_("commands.dgb.error.player_only"));
        return 0;
    }

    /**
     * Resolves the preset name into a TestPreset and sends its fields one by one. The anchor goes
     * as its enum ordinal, so the receiver must read it back using the same AnchorPoint order. An
     * unknown name still sends a packet, built from the default branch.
     */
    private static int executeTestPreset(CommandSourceStack source, String preset) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            TestPreset config = TestPreset.fromName(preset);
            S2CTestRendererConfigPacket packet = new S2CTestRendererConfigPacket(
                config.x, config.y, config.scaleMilli, config.anchor.ordinal(),
                config.color, config.useCache, config.forceRender
            );
            DGBNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
            return 1;
        }
        source.m_81352_(Component.m_237115_("commands.dgb.error.player_only"));
        return 0;
    }

    /**
     * Holds one test layout for S2CTestRendererConfigPacket. Every preset sets forceRender to
     * true, and only cached sets useCache to true. The default branch uses the same values as
     * center, so "foo" and "center" send identical packets.
     */
    private record TestPreset(int x, int y, int scaleMilli, AnchorPoint anchor, int color, boolean useCache, boolean forceRender) {
        static TestPreset fromName(String name) {
            // The name is lowercased before matching, so "Top_Left" selects the top_left preset
            // even though the command suggests only lowercase names.
            return switch (name.toLowerCase()) {
                case "center" -> new TestPreset(0, 0, 2000, AnchorPoint.CENTER, 0xFF0000FF, false, true);
                case "top_left" -> new TestPreset(20, 20, 1500, AnchorPoint.TOP_LEFT, 0xFF00FF00, false, true);
                case "top_right" -> new TestPreset(20, 20, 1500, AnchorPoint.TOP_RIGHT, 0xFFFFFF00, false, true);
                case "bottom_left" -> new TestPreset(20, 20, 1500, AnchorPoint.BOTTOM_LEFT, 0xFFFF00FF, false, true);
                case "bottom_right" -> new TestPreset(20, 20, 1500, AnchorPoint.BOTTOM_RIGHT, 0xFFFF0000, false, true);
                case "large" -> new TestPreset(0, 0, 4000, AnchorPoint.CENTER, 0xFF00FFFF, false, true);
                case "small" -> new TestPreset(0, 0, 750, AnchorPoint.CENTER, 0xFFFFFFFF, false, true);
                case "cached" -> new TestPreset(0, 0, 2000, AnchorPoint.CENTER, 0xFF0000FF, true, true);
                default -> new TestPreset(0, 0, 2000, AnchorPoint.CENTER, 0xFF0000FF, false, true);
            };
        }
    }

    /**
     * Sends TOGGLE_RENDERER for the typed id and echoes that id through the toggle.success key.
     * The flag stays false because toggling takes no value.
     */
    private static int executeToggle(CommandSourceStack source, String rendererId) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            S2CClientActionPacket packet = new S2CClientActionPacket(DGBClientAction.TOGGLE_RENDERER, Optional.of(rendererId), false);
            DGBNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
            source.m_288197_(() -> Component.m_237110_("commands.dgb.toggle.success", rendererId), true);
            return 1;
        }
        source.m_81352_(Component.m_237115_("commands.dgb.error.player_only"));
        return 0;
    }

    /**
     * Looks up one fixed level through Level.f_46428_, whatever level the caller is in, and stops
     * with 0 if that lookup returns null. The day is passed on without range checks.
     */
    private static int setDaysPast(CommandSourceStack source, int day) {
        ServerLevel overworld = source.m_81377_().m_129880_(Level.f_46428_);
        if (overworld == null) {
            source.m_81352_(Component.m_237115_("commands.dgb.setday.no_overworld"));
            return 0;
        }

        // The success feedback comes only after this call returns, so if the trigger throws, no
        // success line is shown.
        NetworkEvents.getDayChangeCoordinator().triggerArtificialDayChange(overworld, day);
        source.m_288197_(() -> Component.m_237110_("commands.dgb.setday.success", day), true);
        return 1;
    }

    /**
     * Only player sources may run it, although the player object itself is never used. Each config
     * value is read once into a local, so that one value picks both the text and its green or red
     * colour.
     */
    private static int executeInfo(CommandSourceStack source) {
        if (!(source.m_81373_() instanceof ServerPlayer)) {
            source.m_81352_(Component.m_237115_("commands.dgb.error.player_only"));
            return 0;
        }

        source.m_288197_(() -> Component.m_237113_("--- Days Gone Bye Info ---").m_130940_(ChatFormatting.YELLOW), false);

        source.m_288197_(() -> Component.m_237113_("Mechanics:").m_130940_(ChatFormatting.GOLD), false);
        boolean calendar = DGBConfig.MECHANICS.ENABLE_CALENDAR.get();
        source.m_288197_(() -> Component.m_237113_("  Calendar: ").m_7220_(Component.m_237113_(String.valueOf(calendar)).m_130940_(calendar ? ChatFormatting.GREEN : ChatFormatting.RED)), false);
        
        boolean countdown = DGBConfig.MECHANICS.ENABLE_COUNTDOWN.get();
        source.m_288197_(() -> Component.m_237113_("  Countdown: ").m_7220_(Component.m_237113_(String.valueOf(countdown)).m_130940_(countdown ? ChatFormatting.GREEN : ChatFormatting.RED)), false);
        // The remaining-days line appears only when countdown is true. It prints the configured
        // COUNTDOWN_START_DAY value directly; nothing is computed here.
        if (countdown) {
            int remaining = DGBConfig.MECHANICS.COUNTDOWN_START_DAY.get();
            source.m_288197_(() -> Component.m_237113_("    Remaining Days: ").m_7220_(Component.m_237113_(String.valueOf(remaining)).m_130940_(ChatFormatting.AQUA)), false);
        }

        source.m_288197_(() -> Component.m_237113_("Audio:").m_130940_(ChatFormatting.GOLD), false);
        DGBConfig.DaySoundType soundType = DGBConfig.COMMON_AUDIO.DAY_SOUND_TYPE.get();
        source.m_288197_(() -> Component.m_237113_("  Day Sound: ").m_7220_(Component.m_237113_(soundType.name()).m_130940_(ChatFormatting.AQUA)), false);

        source.m_288197_(() -> Component.m_237113_("Variables:").m_130940_(ChatFormatting.GOLD), false);
        // Both counts are map sizes taken at the moment of the call: the dynamic registry and the
        // custom variable store.
        int regVarsCount = DynamicTextRegistry.getVariables().size();
        source.m_288197_(() -> Component.m_237113_("  Registered Dynamic Variables: ").m_7220_(Component.m_237113_(String.valueOf(regVarsCount)).m_130940_(ChatFormatting.AQUA)), false);
        int customVarsCount = CustomVariableManager.getAll().size();
        source.m_288197_(() -> Component.m_237113_("  Custom Variables: ").m_7220_(Component.m_237113_(String.valueOf(customVarsCount)).m_130940_(ChatFormatting.AQUA)), false);
        
        source.m_288197_(() -> Component.m_237113_("--------------------------").m_130940_(ChatFormatting.YELLOW), false);
        return 1;
    }

    private static int executeListRenderers(CommandSourceStack source) {
        source.m_81352_(Component.m_237115_("commands.dgb.listrenderers.server_error"));
        return 0;
    }

    /**
     * Moves every server level, not just the caller's, to a fixed point in the 24000-tick cycle.
     * The offset is 23800 minus the day time, added to the day time. For example, with a day time
     * of 6000 the offset is 17800. If the day time is above 23800 (say 30000), the offset is
     * negative (-6200) and the value moves backwards.
     */
    private static int executeRightBefore(CommandSourceStack source) {
        for (ServerLevel level : source.m_81377_().m_129785_()) {
            long toAdd = 23800 - level.m_46468_();
            level.m_8615_(level.m_46468_() + toAdd);
        }
        // The reported time is the level from m_81372_ reduced by getDayTime. That value, not 1,
        // becomes the command result.
        int time = getDayTime(source.m_81372_());
        source.m_288197_(() -> Component.m_237110_("commands.time.set", time), true);
        return time;
    }

    /**
     * Rewrites every server level through m_8615_ with day time plus (18000 minus day time), which
     * is 18000 for any start. With 6000 the offset is 12000; with 30000 it is -12000. Both give
     * 18000, and getDayTime then reports the reduced value.
     */
    private static int executeBed(CommandSourceStack source) {
        for (ServerLevel level : source.m_81377_().m_129785_()) {
            long toAdd = 18000 - level.m_46468_();
            level.m_8615_(level.m_46468_() + toAdd);
        }
        int time = getDayTime(source.m_81372_());
        source.m_288197_(() -> Component.m_237110_("commands.time.set", time), true);
        return time;
    }

    /**
     * Reduces the day time modulo 24000, giving 0 to 23999 for non-negative input. For example,
     * 30000 gives 6000. Java's % keeps the sign, so a negative day time gives a negative result.
     */
    private static int getDayTime(ServerLevel level) {
        // The remainder's magnitude is always below 24000, so narrowing to int loses no digits.
        return (int) (level.m_46468_() % 24000L);
    }

    /**
     * There is no player check, so any source with the root permission may set a variable. The
     * store is written first and the sync runs after, so the broadcast already holds the new
     * value.
     */
    private static int executeSetVar(CommandSourceStack source, String name, String value) {
        CustomVariableManager.set(name, value);
        NetworkEvents.syncCustomVariablesToAll();
        // The value is shown exactly as stored. Because the argument is a greedy string, it may
        // contain spaces.
        source.m_288197_(() -> Component.m_237113_("Set variable ").m_7220_(Component.m_237113_(name).m_130940_(ChatFormatting.GREEN)).m_130946_(" to ").m_7220_(Component.m_237113_(value).m_130940_(ChatFormatting.AQUA)), true);
        return 1;
    }

    /**
     * Reports the value if present and a not-found message otherwise. It returns 1 in both cases,
     * so the command result does not tell the two apart.
     */
    private static int executeGetVar(CommandSourceStack source, String name) {
        Optional<String> value = CustomVariableManager.get(name);
        value.ifPresentOrElse(
            v -> source.m_288197_(() -> Component.m_237113_("Variable ").m_7220_(Component.m_237113_(name).m_130940_(ChatFormatting.GREEN)).m_130946_(" is ").m_7220_(Component.m_237113_(v).m_130940_(ChatFormatting.AQUA)), false),
            () -> source.m_81352_(Component.m_237113_("Variable ").m_7220_(Component.m_237113_(name).m_130940_(ChatFormatting.RED)).m_130946_(" not found."))
        );
        return 1;
    }

    /**
     * An empty store prints one line and still returns 1. Otherwise a header is followed by one
     * name: value line per entry, in the order getAll's map iterates.
     */
    private static int executeListVars(CommandSourceStack source) {
        Map<String, String> vars = CustomVariableManager.getAll();
        if (vars.isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("No custom variables set."), false);
            return 1;
        }
        source.m_288197_(() -> Component.m_237113_("--- Custom Variables ---").m_130940_(ChatFormatting.YELLOW), false);
        vars.forEach((name, value) -> {
            source.m_288197_(() -> Component.m_237113_(name).m_130940_(ChatFormatting.GREEN).m_130946_(": ").m_7220_(Component.m_237113_(value).m_130940_(ChatFormatting.AQUA)), false);
        });
        return 1;
    }

    /**
     * Clears the store, then syncs, so clients receive the emptied set rather than the old
     * entries.
     */
    private static int executeClearVars(CommandSourceStack source) {
        CustomVariableManager.clear();
        NetworkEvents.syncCustomVariablesToAll();
        source.m_288197_(() -> Component.m_237113_("All custom variables cleared."), true);
        return 1;
    }

    /**
     * Accepts any Player source, not only ServerPlayer, and evaluates each registered variable in
     * turn against that player or its level. Output goes through m_243053_ instead of the feedback
     * calls used elsewhere.
     */
    private static int executeTestVars(CommandSourceStack source) {
        if (source.m_81373_() instanceof Player player) {
            Level level = player.m_9236_();
            Map<String, DynamicVariable> variables = DynamicTextRegistry.getVariables();
            
            source.m_243053_(Component.m_237113_("--- Dynamic Text Variables ---"));
            
            // The try sits inside the lambda, so a variable that throws logs the error and shows
            // ERROR, and the loop continues with the remaining entries.
            variables.forEach((name, variable) -> {
                try {
                    // Client-only variables are not evaluated on a dedicated server. The return
                    // only ends this lambda and moves on to the next entry.
                    if (variable.isClientOnly() && source.m_81377_().m_6982_()) {
                        source.m_243053_(Component.m_237113_(name + ": ")
                            .m_7220_(Component.m_237113_("N/A (Client-Side Only)").m_130940_(ChatFormatting.GRAY)));
                        return;
                    }
                    
                    String value;
                    // Variables of type AbstractPlayerVariable get the invoking player. Every
                    // other variable gets the level taken from that player.
                    if (variable instanceof AbstractPlayerVariable playerVariable) {
                        value = playerVariable.getValue(player);
                    } else {
                        value = variable.getValue(level);
                    }
                    source.m_243053_(Component.m_237113_(name + ": ")
                        .m_7220_(Component.m_237113_(value).m_130940_(ChatFormatting.GREEN)));
                } catch (Exception e) {
                    LOGGER.error("Error getting value for variable " + name, e);
                    source.m_243053_(Component.m_237113_(name + ": ")
                        .m_7220_(Component.m_237113_("ERROR").m_130940_(ChatFormatting.RED)));
                }
            });
            source.m_243053_(Component.m_237113_("----------------------------"));
            return 1;
        }
        source.m_81352_(Component.m_237115_("commands.dgb.error.player_only"));
        return 0;
    }

    /**
     * Evaluates one variable the same way executeTestVars does. An unknown name gives 0. The
     * client-only, success and error cases all give 1.
     */
    private static int executeTestSingleVar(CommandSourceStack source, String varName) {
        if (source.m_81373_() instanceof Player player) {
            Level level = player.m_9236_();
            Optional<DynamicVariable> variableOpt = DynamicTextRegistry.getVariable(varName);

            if (variableOpt.isEmpty()) {
                source.m_81352_(Component.m_237110_("commands.dgb.testvars.not_found", varName));
                return 0;
            }

            DynamicVariable variable = variableOpt.get();
            try {
                // Here the client-only case returns 1 from the whole method, so no evaluation is
                // attempted.
                if (variable.isClientOnly() && source.m_81377_().m_6982_()) {
                    source.m_243053_(Component.m_237113_(varName + ": ")
                        .m_7220_(Component.m_237113_("N/A (Client-Side Only)").m_130940_(ChatFormatting.GRAY)));
                    return 1;
                }
                
                String value;
                if (variable instanceof AbstractPlayerVariable playerVariable) {
                    value = playerVariable.getValue(player);
                } else {
                    value = variable.getValue(level);
                }
                source.m_243053_(Component.m_237113_(varName + ": ")
                    .m_7220_(Component.m_237113_(value).m_130940_(ChatFormatting.GREEN)));
            } catch (Exception e) {
                LOGGER.error("Error getting value for variable " + varName, e);
                source.m_243053_(Component.m_237113_(varName + ": ")
                    .m_7220_(Component.m_237113_("ERROR").m_130940_(ChatFormatting.RED)));
            }
            return 1;
        }
        source.m_81352_(Component.m_237115_("commands.dgb.error.player_only"));
        return 0;
    }

    @SubscribeEvent
    public static void onServerStarting(final RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        
        // The requires predicate sits on the root, so every subcommand beneath it, the calendar
        // branch included, inherits the same check with argument 2.
        LiteralArgumentBuilder<CommandSourceStack> dgbRoot = Commands.m_82127_("dgb")
            .requires(source -> source.m_6761_(2));

        dgbRoot.then(DGBCalendar.register());
        
        dgbRoot.then(Commands.m_82127_("display")
            .executes(ctx -> executeDisplay(ctx.getSource())));

        // Suggestions only hint at names. word() accepts any unquoted word, and that word reaches
        // executeToggle unchanged.
        dgbRoot.then(Commands.m_82127_("toggle")
            .then(Commands.m_82129_("renderer", StringArgumentType.word())
                .suggests((ctx, builder) -> SharedSuggestionProvider.m_82967_(
                    new String[]{"clock", "seven_segment", "day_counter", "test_debug_box"}, builder))
                .executes(ctx -> executeToggle(ctx.getSource(), StringArgumentType.getString(ctx, "renderer")))));

        dgbRoot.then(Commands.m_82127_("info")
            .executes(ctx -> executeInfo(ctx.getSource())));

        // debug groups the packet-only commands: set, cache and force take a renderer and a bool,
        // dirty takes only a renderer, and test preset takes a preset name. Each branch repeats
        // the same suggestion list.
        dgbRoot.then(Commands.m_82127_("debug")
            .then(Commands.m_82127_("showinfo")
                .executes(ctx -> executeShowInfo(ctx.getSource())))
            .then(Commands.m_82127_("set")
                .then(Commands.m_82129_("renderer", StringArgumentType.word())
                    .suggests((ctx, builder) -> SharedSuggestionProvider.m_82967_(
                        new String[]{"clock", "seven_segment", "day_counter", "test_debug_box"}, builder))
                    .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                        .executes(ctx -> executeSetRendererEnabled(ctx.getSource(), StringArgumentType.getString(ctx, "renderer"), BoolArgumentType.getBool(ctx, "enabled"))))))
            .then(Commands.m_82127_("cache")
                .then(Commands.m_82129_("renderer", StringArgumentType.word())
                    .suggests((ctx, builder) -> SharedSuggestionProvider.m_82967_(
                        new String[]{"clock", "seven_segment", "day_counter", "test_debug_box"}, builder))
                    .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                        .executes(ctx -> executeSetRendererCache(ctx.getSource(), StringArgumentType.getString(ctx, "renderer"), BoolArgumentType.getBool(ctx, "enabled"))))))
            .then(Commands.m_82127_("dirty")
                .then(Commands.m_82129_("renderer", StringArgumentType.word())
                    .suggests((ctx, builder) -> SharedSuggestionProvider.m_82967_(
                        new String[]{"clock", "seven_segment", "day_counter", "test_debug_box"}, builder))
                    .executes(ctx -> executeMarkRendererDirty(ctx.getSource(), StringArgumentType.getString(ctx, "renderer")))))
            .then(Commands.m_82127_("force")
                .then(Commands.m_82129_("renderer", StringArgumentType.word())
                    .suggests((ctx, builder) -> SharedSuggestionProvider.m_82967_(
                        new String[]{"clock", "seven_segment", "day_counter", "test_debug_box"}, builder))
                    .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                        .executes(ctx -> executeSetRendererForce(ctx.getSource(), StringArgumentType.getString(ctx, "renderer"), BoolArgumentType.getBool(ctx, "enabled"))))))
            .then(Commands.m_82127_("test")
                .then(Commands.m_82127_("preset")
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .suggests((ctx, builder) -> SharedSuggestionProvider.m_82967_(
                            new String[]{"center", "top_left", "top_right", "bottom_left", "bottom_right", "large", "small", "cached"}, builder))
                        .executes(ctx -> executeTestPreset(ctx.getSource(), StringArgumentType.getString(ctx, "name")))))));

        // integer(Integer.MIN_VALUE) sets its lower bound at the smallest int, so every int,
        // including zero and negatives, reaches setDaysPast.
        dgbRoot.then(Commands.m_82127_("setday")
            .then(Commands.m_82129_("day", IntegerArgumentType.integer(Integer.MIN_VALUE))
                .executes(ctx -> setDaysPast(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "day")))));

        // value uses greedyString, so it takes the rest of the input, spaces included, and must be
        // the last argument. get suggests the names stored at the moment of completion.
        dgbRoot.then(Commands.m_82127_("variable")
            .then(Commands.m_82127_("set")
                .then(Commands.m_82129_("name", StringArgumentType.word())
                    .then(Commands.m_82129_("value", StringArgumentType.greedyString())
                        .executes(ctx -> executeSetVar(ctx.getSource(), StringArgumentType.getString(ctx, "name"), StringArgumentType.getString(ctx, "value"))))))
            .then(Commands.m_82127_("get")
                .then(Commands.m_82129_("name", StringArgumentType.word())
                    .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(CustomVariableManager.getAll().keySet(), builder))
                    .executes(ctx -> executeGetVar(ctx.getSource(), StringArgumentType.getString(ctx, "name")))))
            .then(Commands.m_82127_("list")
                .executes(ctx -> executeListVars(ctx.getSource())))
            .then(Commands.m_82127_("clear")
                .executes(ctx -> executeClearVars(ctx.getSource()))));

        // testvars runs on its own for all variables, or with a name for one. string() allows a
        // quoted name with spaces, unlike the word() arguments elsewhere.
        dgbRoot.then(Commands.m_82127_("testvars")
            .executes(ctx -> executeTestVars(ctx.getSource()))
            .then(Commands.m_82129_("variable", StringArgumentType.string())
                .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(DynamicTextRegistry.getVariables().keySet(), builder))
                .executes(ctx -> executeTestSingleVar(ctx.getSource(), StringArgumentType.getString(ctx, "variable")))));

        // register builds the node tree from the builder at this call, so every then() must come
        // before it. Branches added after this line would not exist in the dispatcher.
        dispatcher.register(dgbRoot);
    }
}
