// Stand-in for Minecraft's Commands: the server's Brigadier dispatcher with the few vanilla commands the jobs need.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        LiteralArgumentBuilder<CommandSourceStack> time = m_82127_("time").requires(s -> s.m_6761_(2));
        LiteralArgumentBuilder<CommandSourceStack> set = m_82127_("set");
        for (String[] named : new String[][] {{"day", "1000"}, {"noon", "6000"}, {"night", "13000"}, {"midnight", "18000"}}) {
            set.then(m_82127_(named[0]).executes(c -> setTime(c.getSource(), Integer.parseInt(named[1]), false)));
        }
        set.then(m_82129_("time", IntegerArgumentType.integer(0)).executes(c -> setTime(c.getSource(), IntegerArgumentType.getInteger(c, "time"), false)));
        time.then(set).then(m_82127_("add").then(m_82129_("time", IntegerArgumentType.integer(0))
                .executes(c -> setTime(c.getSource(), IntegerArgumentType.getInteger(c, "time"), true))));
        dispatcher.register(time);

        // Weather is set on every level with no duration argument, while Minecraft's /weather
        // changes only the overworld and takes an optional duration.
        LiteralArgumentBuilder<CommandSourceStack> weather = m_82127_("weather").requires(s -> s.m_6761_(2));
        weather.then(m_82127_("clear").executes(c -> setWeather(c.getSource(), false, false, "clear")));
        weather.then(m_82127_("rain").executes(c -> setWeather(c.getSource(), true, false, "rain")));
        weather.then(m_82127_("thunder").executes(c -> setWeather(c.getSource(), true, true, "thunder")));
        dispatcher.register(weather);

        // Gamemode takes no target argument and always changes the player running it, unlike
        // Minecraft's, which accepts an optional target.
        LiteralArgumentBuilder<CommandSourceStack> gamemode = m_82127_("gamemode").requires(s -> s.m_6761_(2));
        for (GameType type : GameType.values()) {
            gamemode.then(m_82127_(type.m_46405_()).executes(c -> {
                ServerPlayer player = player(c);
                player.setGameMode(type);
                c.getSource().m_288197_(() -> Component.m_237110_("commands.gamemode.success.self", Component.m_237115_("gameMode." + type.m_46405_())), true);
                return 1;
            }));
        }
        dispatcher.register(gamemode);

        // Difficulty has no query form and never fails, unlike Minecraft, which fails when the
        // difficulty is already the one asked for.
        LiteralArgumentBuilder<CommandSourceStack> difficulty = m_82127_("difficulty").requires(s -> s.m_6761_(2));
        for (Difficulty d : Difficulty.values()) {
            difficulty.then(m_82127_(d.getKey()).executes(c -> {
                c.getSource().m_81377_().m_129785_().forEach(level -> level.setDifficulty(d));
                c.getSource().m_288197_(() -> Component.m_237110_("commands.difficulty.success", d.m_19033_()), true);
                return 1;
            }));
        }
        dispatcher.register(difficulty);

        // Teleport accepts only whole absolute coordinates for the running player, with no ~ or ^
        // relative forms or entity targets as in Minecraft.
        dispatcher.register(m_82127_("tp").requires(s -> s.m_6761_(2))
                .then(m_82129_("x", IntegerArgumentType.integer()).then(m_82129_("y", IntegerArgumentType.integer()).then(m_82129_("z", IntegerArgumentType.integer())
                        .executes(c -> {
                            ServerPlayer player = player(c);
                            int x = IntegerArgumentType.getInteger(c, "x"), y = IntegerArgumentType.getInteger(c, "y"), z = IntegerArgumentType.getInteger(c, "z");
                            player.walkTo(x, y, z);
                            c.getSource().m_288197_(() -> Component.m_237110_("commands.teleport.success.location.single", player.getName(), x, y, z), true);
                            return 1;
                        })))));

        // Targets are plain player names rather than entity selectors, and the "by <killer>" form
        // has no counterpart in Minecraft's /kill.
        dispatcher.register(m_82127_("kill").requires(s -> s.m_6761_(2))
                .executes(c -> kill(c.getSource(), player(c), null))
                .then(m_82129_("target", StringArgumentType.word())
                        .executes(c -> kill(c.getSource(), named(c, "target"), null))
                        .then(m_82127_("by").then(m_82129_("killer", StringArgumentType.word())
                                .executes(c -> kill(c.getSource(), named(c, "target"), named(c, "killer")))))));

        // Damage has no target or damage type arguments and lowers the running player's health
        // directly, skipping the armour and hurt handling that Minecraft's /damage goes through.
        dispatcher.register(m_82127_("damage").requires(s -> s.m_6761_(2))
                .then(m_82129_("amount", IntegerArgumentType.integer(0)).executes(c -> {
                    ServerPlayer player = player(c);
                    player.setHealth(player.m_21223_() - IntegerArgumentType.getInteger(c, "amount"));
                    return player.m_21223_() <= 0 ? kill(c.getSource(), player, null) : 1;
                })));

        // Experience goes to the running player with no targets argument, unlike Minecraft's /xp
        // add, which takes targets first.
        dispatcher.register(m_82127_("xp").requires(s -> s.m_6761_(2))
                .then(m_82127_("add").then(m_82129_("amount", IntegerArgumentType.integer())
                        .executes(c -> giveXp(c, false))
                        .then(m_82127_("points").executes(c -> giveXp(c, false)))
                        .then(m_82127_("levels").executes(c -> giveXp(c, true))))));

        dispatcher.register(m_82127_("op").requires(s -> s.m_6761_(3)).then(m_82129_("target", StringArgumentType.word()).executes(c -> {
            String name = StringArgumentType.getString(c, "target");
            c.getSource().m_81377_().m_6846_().op(name);
            c.getSource().m_288197_(() -> Component.m_237110_("commands.op.success", name), true);
            return 1;
        })));

        // A night in a bed: counts the stat, sets the respawn point and wakes up at the next morning.
        dispatcher.register(m_82127_("sleep").executes(c -> {
            ServerPlayer player = player(c);
            player.m_8951_().increment(Stats.f_12988_, Stats.f_12969_, 1);
            player.setRespawnPosition(player.m_20183_());
            for (ServerLevel level : c.getSource().m_81377_().m_129785_()) level.m_8615_((level.m_46468_() / 24000L + 1) * 24000L);
            return 1;
        }));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** Runs a command line, with or without its leading slash; errors go back to the source as the game shows them. */
    public int m_230957_(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            // The game words Brigadier's unknown-command error in its own language file.
            source.m_81352_(e.getType() == com.mojang.brigadier.exceptions.BuiltInExceptions.UNKNOWN_COMMAND
                    ? Component.m_237115_("command.unknown.command") : Component.m_237113_(e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                source.m_81352_(Component.m_237113_(e.getContext()).m_130940_(ChatFormatting.GRAY));
            }
            return 0;
        }
    }

    private static int setTime(CommandSourceStack source, int value, boolean add) {
        for (ServerLevel level : source.m_81377_().m_129785_()) level.m_8615_(add ? level.m_46468_() + value : value);
        int time = (int) (source.m_81372_().m_46468_() % 24000L);
        source.m_288197_(() -> Component.m_237110_("commands.time.set", time), true);
        return time;
    }

    private static int setWeather(CommandSourceStack source, boolean rain, boolean thunder, String name) {
        source.m_81377_().m_129785_().forEach(level -> level.setWeather(rain, thunder));
        source.m_288197_(() -> Component.m_237115_("commands.weather.set." + name), true);
        return 1;
    }

    private static int giveXp(CommandContext<CommandSourceStack> c, boolean levels) throws CommandSyntaxException {
        ServerPlayer player = player(c);
        int amount = IntegerArgumentType.getInteger(c, "amount");
        player.giveExperience(amount, levels);
        c.getSource().m_288197_(() -> Component.m_237110_(levels ? "commands.experience.add.levels.success.single" : "commands.experience.add.points.success.single", amount, player.getName()), true);
        return 1;
    }

    /** A death as the game handles it: Forge's death event first, then the stats, the death message and the respawn. */
    private static int kill(CommandSourceStack source, ServerPlayer victim, ServerPlayer killer) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource(killer)));
        victim.m_8951_().increment(Stats.f_12988_, Stats.f_12935_, 1);
        if (killer != null) killer.m_8951_().increment(Stats.f_12988_, Stats.f_12936_, 1);
        Component message = killer != null ? Component.m_237110_("death.attack.player", victim.getName(), killer.getName()) : Component.m_237110_("death.attack.generic", victim.getName());
        source.m_81377_().m_6846_().m_11314_().forEach(p -> p.m_213846_(message));
        victim.respawn();
        source.m_288197_(() -> Component.m_237110_("commands.kill.success.single", victim.getName()), true);
        return 1;
    }

    private static ServerPlayer player(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        if (c.getSource().m_81373_() instanceof ServerPlayer player) return player;
        throw new com.mojang.brigadier.exceptions.SimpleCommandExceptionType(() -> "A player is required to run this command here").create();
    }

    private static ServerPlayer named(CommandContext<CommandSourceStack> c, String argument) throws CommandSyntaxException {
        String name = StringArgumentType.getString(c, argument);
        ServerPlayer player = c.getSource().m_81377_().m_6846_().getPlayerByName(name);
        if (player == null) throw new com.mojang.brigadier.exceptions.SimpleCommandExceptionType(() -> "No player was found").create();
        return player;
    }
}
