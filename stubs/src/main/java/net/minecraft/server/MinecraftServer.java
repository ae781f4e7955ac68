// Stand-in for Minecraft's server: one overworld kept in <world>/, its players, commands and ticks.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final boolean dedicated;
    private final File worldDir;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private Commands commands;

    public MinecraftServer(File worldDir, boolean dedicated) throws IOException {
        this.dedicated = dedicated;
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this, worldDir);
        File levelDat = new File(worldDir, "level.dat");
        if (levelDat.exists()) overworld.loadLevelData(NbtIo.readCompressed(levelDat).m_128469_("Data"));
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return Level.f_46428_.equals(key) ? overworld : null; }
    public Iterable<ServerLevel> m_129785_() { return List.of(overworld); }
    public PlayerList m_6846_() { return playerList; }
    public Commands m_129892_() { return commands; }
    public boolean m_6982_() { return dedicated; }
    public void setCommands(Commands commands) { this.commands = commands; }
    /** Runs a task on the server thread: the stand-in has one thread, so the task runs at once. */
    public void execute(Runnable task) { task.run(); }

    /** The server console: full permission, answers printed as server log lines. */
    public CommandSourceStack m_129893_() { return new CommandSourceStack(this, null, 4, false); }

    public void save() throws IOException {
        worldDir.mkdirs();
        CompoundTag root = new CompoundTag();
        root.m_128365_("Data", overworld.saveLevelData());
        NbtIo.writeCompressed(root, new File(worldDir, "level.dat"));
        overworld.m_8895_().save();
    }
}
