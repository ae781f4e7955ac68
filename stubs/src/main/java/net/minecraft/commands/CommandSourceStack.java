// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission, and where its answers go.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permission;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permission, boolean silent) {
        this.server = server;
        this.entity = entity;
        this.permission = permission;
        this.silent = silent;
    }

    public Entity m_81373_() { return entity; }
    public MinecraftServer m_81377_() { return server; }
    public boolean m_6761_(int level) { return permission >= level; }
    public CommandSourceStack m_81325_(int level) { return new CommandSourceStack(server, entity, level, silent); }
    public CommandSourceStack m_81324_() { return new CommandSourceStack(server, entity, permission, true); }

    /**
     * The level is taken from the entity or else the overworld, whereas Minecraft's
     * CommandSourceStack keeps the level it was built with.
     */
    public ServerLevel m_81372_() {
        return entity != null && entity.m_9236_() instanceof ServerLevel level ? level : server.m_129880_(Level.f_46428_);
    }

    /**
     * broadcastToAdmins is ignored; Minecraft also informs operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        if (!silent) m_243053_(message.get());
    }

    public void m_81352_(Component message) {
        if (!silent) m_243053_(Component.m_237113_("").m_7220_(message).m_130940_(ChatFormatting.RED));
    }

    public void m_243053_(Component message) {
        if (entity instanceof Player player) player.m_213846_(message);
        else System.out.println("[Server] " + message.getString().replaceAll("\u00a7.", ""));
    }
}
