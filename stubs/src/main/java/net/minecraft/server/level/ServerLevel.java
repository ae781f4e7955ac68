// Stand-in for Minecraft's ServerLevel: the server's world, whose time moves on each tick, with its saved data.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, File worldDir) {
        super(false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(new File(worldDir, "data"));
    }

    public MinecraftServer m_7654_() { return server; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public void m_8615_(long time) { dayTime = time; }
    @Override public List<ServerPlayer> m_6907_() { return players; }

    public void addPlayer(ServerPlayer player) { players.add(player); }
    public void removePlayer(ServerPlayer player) { players.remove(player); }

    public void tick() {
        gameTime++;
        dayTime++;
    }

    public void setWeather(boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }

    public CompoundTag saveLevelData() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("Time", gameTime);
        tag.m_128356_("DayTime", dayTime);
        tag.m_128405_("raining", raining ? 1 : 0);
        tag.m_128405_("thundering", thundering ? 1 : 0);
        tag.m_128405_("Difficulty", difficulty.ordinal());
        tag.m_128405_("SpawnX", spawnPos.m_123341_());
        tag.m_128405_("SpawnY", spawnPos.m_123342_());
        tag.m_128405_("SpawnZ", spawnPos.m_123343_());
        return tag;
    }

    public void loadLevelData(CompoundTag tag) {
        gameTime = tag.m_128454_("Time");
        dayTime = tag.m_128454_("DayTime");
        setWeather(tag.m_128451_("raining") != 0, tag.m_128451_("thundering") != 0);
        difficulty = Difficulty.values()[tag.m_128451_("Difficulty")];
        spawnPos = new BlockPos(tag.m_128451_("SpawnX"), tag.m_128451_("SpawnY"), tag.m_128451_("SpawnZ"));
    }
}
