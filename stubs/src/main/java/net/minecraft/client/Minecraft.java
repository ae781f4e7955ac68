// Stand-in for Minecraft's client: the one running game instance with its font, window, level, player, sounds and main-thread tasks.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.MainTarget;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import java.util.ArrayDeque;
import java.util.Queue;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    public static final boolean f_91002_ = false;
    private static Minecraft instance;

    public final Font f_91062_ = new Font();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    private final Window window = new Window();
    private final RenderTarget mainTarget = new MainTarget(window.m_85441_(), window.m_85442_());
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }
    public Window m_91268_() { return window; }
    public RenderTarget m_91385_() { return mainTarget; }
    public SoundManager getSoundManager() { return soundManager; }

    /** Queues work for the client's main thread. */
    public void execute(Runnable task) { tasks.add(task); }

    /** Runs the queued main-thread work, as the client does at the start of each frame. */
    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        if (f_91074_ != null) f_91074_.follow();
    }
}
