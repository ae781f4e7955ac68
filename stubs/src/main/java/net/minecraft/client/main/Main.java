// Stand-in for the game's start: loads the mods the way Forge does, opens the world, logs a player in and
// runs console lines from standard input (see the README for the lines it takes).
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.brigadier.suggestion.Suggestion;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Main {
    private final List<IEventBus> modBuses = new ArrayList<>();
    private final String hostName;
    private final Path configDir;
    private Minecraft client;
    private MinecraftServer server;
    private ServerLevel overworld;
    private List<IGuiOverlay> overlays = List.of();

    private Main(String hostName, Path configDir) {
        this.hostName = hostName;
        this.configDir = configDir;
    }

    /**
     * Options: --gameDir DIR (config/ and world/ go there; default the current folder), --dedicated (a server
     * with no client), --with-sereneseasons (the Serene Seasons stand-in joins the mod list), --player NAME.
     */
    public static void main(String[] args) throws Exception {
        run(args, System.in);
    }

    public static void run(String[] args, InputStream console) throws Exception {
        List<String> options = Arrays.asList(args);
        String gameDir = option(options, "--gameDir", ".");
        Main game = new Main(option(options, "--player", "Dev"), Path.of(gameDir, "config"));
        game.start(options.contains("--dedicated"), options.contains("--with-sereneseasons"), new File(gameDir, "world"));
        game.console(console);
    }

    private static String option(List<String> options, String name, String fallback) {
        int i = options.indexOf(name);
        return i >= 0 && i + 1 < options.size() ? options.get(i + 1) : fallback;
    }

    private void start(boolean dedicated, boolean seasons, File worldDir) throws Exception {
        FMLEnvironment.dist = dedicated ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        ClassLoader loader = Main.class.getClassLoader();
        List<URL> modFiles = Collections.list(loader.getResources("META-INF/mods.toml"));
        List<String> modIds = new ArrayList<>(List.of("minecraft", "forge"));
        for (URL url : modFiles) modIds.addAll(modIdsOf(url));
        if (seasons) modIds.add("sereneseasons");
        ModList.setLoaded(modIds);
        if (!dedicated) client = new Minecraft();

        for (URL url : modFiles) {
            List<Class<?>> classes = classesBeside(url, loader);
            for (String modId : modIdsOf(url)) {
                Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                        .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
                IEventBus modBus = new EventBus();
                modBuses.add(modBus);
                FMLJavaModLoadingContext.begin(modId, modBus);
                System.out.println("[Loader] Constructing mod " + modId + " (" + modClass.getName() + ")");
                modClass.getDeclaredConstructor().newInstance();
                for (Class<?> c : classes) {
                    Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                    if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId)) || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
                    (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                }
            }
        }
        // Only the sound-event registry is announced here, whereas Forge posts a RegisterEvent to
        // each mod bus for every registry.
        modBuses.forEach(bus -> bus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS)));
        if (!dedicated) modBuses.forEach(bus -> ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, configDir, bus));
        modBuses.forEach(bus -> ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, configDir, bus));
        modBuses.forEach(bus -> bus.post(new FMLCommonSetupEvent()));
        if (!dedicated) {
            modBuses.forEach(bus -> bus.post(new FMLClientSetupEvent()));
            RegisterGuiOverlaysEvent event = new RegisterGuiOverlaysEvent();
            modBuses.forEach(bus -> bus.post(event));
            overlays = event.getOverlaysInDrawOrder();
        }

        // The server and its world start right after mod setup and the host joins at once, whereas
        // the game's client opens a world only when the player picks one.
        server = new MinecraftServer(worldDir, dedicated);
        overworld = server.m_129880_(Level.f_46428_);
        ServerLifecycleHooks.setCurrentServer(server);
        Commands commands = new Commands();
        server.setCommands(commands);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        System.out.println("[Server] Done: " + (dedicated ? "dedicated server" : "client with integrated server") + " on world " + worldDir.getPath());
        serverTick();
        server.m_6846_().op(hostName);
        join(hostName);
    }

    private static List<String> modIdsOf(URL modsToml) throws IOException {
        try (InputStream in = modsToml.openStream()) {
            Config toml = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            List<Config> mods = toml.get("mods");
            return mods.stream().map(m -> m.<String>get("modId")).collect(Collectors.toList());
        }
    }

    /** Every class in the jar or folder that holds this mods.toml. */
    private static List<Class<?>> classesBeside(URL modsToml, ClassLoader loader) throws Exception {
        List<String> names;
        if (modsToml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) modsToml.openConnection()).getJarFile()) {
                names = jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).collect(Collectors.toList());
            }
        } else {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                names = files.filter(f -> f.toString().endsWith(".class")).map(f -> root.relativize(f).toString().replace(File.separatorChar, '/')).collect(Collectors.toList());
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
            } catch (LinkageError | ClassNotFoundException e) {
                System.out.println("[WARN] Skipping class " + name + ": " + e);
            }
        }
        return classes;
    }

    private void console(InputStream in) throws IOException {
        String line;
        while ((line = readLine(in)) != null) {
            // Edited config files are picked up only at this point, before each console line,
            // whereas Forge reloads them from a file watcher as soon as they change.
            modBuses.forEach(ConfigTracker.INSTANCE::reloadChanged);
            runClientTasks();
            String typed = line.stripLeading();
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                if (!handle(line.startsWith("suggest") ? typed : line)) break;
            } catch (Exception e) {
                System.out.println("[ERROR] " + line + " failed:");
                e.printStackTrace(System.out);
            }
            runClientTasks();
        }
        stop();
    }

    /** Reads one line without reading ahead, so each line is taken only when the previous one is done. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') bytes.write(b);
        return b == -1 && bytes.size() == 0 ? null : bytes.toString(StandardCharsets.UTF_8);
    }

    private boolean handle(String line) throws IOException {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
            case "stop" -> { return false; }
            case "save" -> {
                server.save();
                server.m_129893_().m_243053_(Component.m_237115_("commands.save.success"));
            }
            case "tick" -> {
                int count = rest.isEmpty() ? 1 : Integer.parseInt(rest);
                for (int i = 0; i < count; i++) tick();
            }
            case "hud" -> hud();
            case "suggest" -> {
                var dispatcher = server.m_129892_().getDispatcher();
                String typed = words.length > 1 ? words[1].stripLeading() : "";
                String partial = typed.startsWith("/") ? typed.substring(1) : typed;
                List<Suggestion> list = dispatcher.getCompletionSuggestions(dispatcher.parse(partial, source())).join().getList();
                System.out.println("[Suggest] " + (list.isEmpty() ? "(none)" : list.stream().map(Suggestion::getText).collect(Collectors.joining(", "))));
            }
            case "join" -> join(rest);
            case "leave" -> leave(rest);
            default -> server.m_129892_().m_230957_(source(), line);
        }
        return true;
    }

    /** Console lines run as the first player still online typed them in chat, else as the server console. */
    private CommandSourceStack source() {
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        if (players.isEmpty()) return server.m_129893_();
        ServerPlayer first = players.get(0);
        // The level is 4 for any op and 0 for anyone else, whereas the game's ops list stores a
        // level for each op.
        return new CommandSourceStack(server, first, server.m_6846_().isOp(first.getName()) ? 4 : 0, false);
    }

    /**
     * Server and client advance once each per call, one after the other on this thread, whereas
     * the game runs its integrated server on a thread of its own at its own pace.
     */
    private void tick() {
        serverTick();
        if (client == null) return;
        runClientTasks();
        if (client.f_91073_ != null) client.f_91073_.follow(overworld);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void serverTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        server.m_129785_().forEach(ServerLevel::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
    }

    private void runClientTasks() {
        if (client != null) client.runAllTasks();
    }

    private void hud() {
        if (client == null || client.f_91073_ == null) {
            System.out.println("[HUD] nothing to draw: " + (client == null ? "no client in this process" : "not in a world"));
            return;
        }
        GuiGraphics graphics = new GuiGraphics(client, MultiBufferSource.m_109898_(new BufferBuilder(256)));
        ForgeGui gui = new ForgeGui(client);
        for (IGuiOverlay overlay : overlays) {
            // Overlays draw only when a hud line asks, with a partial tick of 0, not once per
            // frame as in the game.
            overlay.render(gui, graphics, 0.0F, graphics.m_280182_(), graphics.m_280206_());
            graphics.m_280262_();
        }
        System.out.println("[HUD] frame done");
    }

    private void join(String name) {
        if (name.isEmpty() || server.m_6846_().getPlayerByName(name) != null) {
            System.out.println("[Server] " + (name.isEmpty() ? "join needs a player name" : name + " is already online"));
            return;
        }
        ServerPlayer player = new ServerPlayer(server, overworld, name);
        server.m_6846_().m_11314_().add(player);
        overworld.addPlayer(player);
        if (client != null && client.f_91074_ == null && name.equals(hostName)) {
            client.f_91073_ = new ClientLevel();
            client.f_91074_ = new LocalPlayer(client.f_91073_, player);
        }
        if (client != null && client.f_91073_ != null) client.f_91073_.follow(overworld);
        server.m_129893_().m_243053_(Component.m_237110_("multiplayer.player.joined", name));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void leave(String name) {
        ServerPlayer player = server.m_6846_().getPlayerByName(name);
        if (player == null) {
            System.out.println("[Server] " + name + " is not online");
            return;
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.m_6846_().m_11314_().remove(player);
        overworld.removePlayer(player);
        if (client != null && client.f_91074_ != null && client.f_91074_.serverCopy() == player) {
            client.f_91074_ = null;
            client.f_91073_ = null;
        }
        if (client != null && client.f_91073_ != null) client.f_91073_.follow(overworld);
        server.m_129893_().m_243053_(Component.m_237110_("multiplayer.player.left", name));
    }

    private void stop() throws IOException {
        System.out.println("[Server] Stopping server");
        for (ServerPlayer player : List.copyOf(server.m_6846_().m_11314_())) leave(player.getName());
        server.save();
    }
}
