// Stand-in for Forge's SimpleChannel: each message goes through its encoder and decoder as bytes; the local
// client's handler runs on its main thread, and what would go to a remote player is printed.
package net.minecraftforge.network.simple;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, new Message<>(id, encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        if (registered == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        // The message is encoded and decoded once for each target player here, so with ALL the
        // encoder runs per player; Forge builds the packet once and sends the same bytes to every
        // target.
        for (ServerPlayer player : target.players()) {
            FriendlyByteBuf out = new FriendlyByteBuf();
            out.m_130130_(registered.id());
            registered.encoder().accept(message, out);
            byte[] bytes = out.toByteArray();
            FriendlyByteBuf in = new FriendlyByteBuf(bytes);
            Message<M> received = (Message<M>) byId(in.m_130242_());
            M decoded = received.decoder().apply(in);
            Minecraft client = Minecraft.m_91087_();
            if (client != null && client.f_91074_ != null && client.f_91074_.serverCopy() == player) {
                NetworkEvent.Context context = new NetworkEvent.Context();
                // The handler runs at once on the thread that called send, and the handled flag it
                // may set is never read; Forge runs the handler on the receiving network thread.
                received.handler().accept(decoded, () -> context);
            } else {
                System.out.println("[Net to " + player.getName() + "] " + name + " " + describe(decoded, 2) + " (" + bytes.length + " bytes)");
            }
        }
    }

    private Message<?> byId(int id) {
        return messages.values().stream().filter(m -> m.id() == id).findFirst().orElseThrow(() -> new IllegalStateException("Unknown message id " + id));
    }

    /** The message's fields, one level into objects that do not describe themselves. */
    private static String describe(Object value, int depth) {
        if (value == null || depth == 0 || value.getClass().getName().startsWith("java.") || value.getClass().isEnum()
                || !hasDefaultToString(value)) {
            return String.valueOf(value);
        }
        StringJoiner fields = new StringJoiner(", ", value.getClass().getSimpleName() + "{", "}");
        for (Field field : value.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            try {
                field.setAccessible(true);
                fields.add(field.getName() + "=" + describe(field.get(value), depth - 1));
            } catch (ReflectiveOperationException | RuntimeException e) {
                fields.add(field.getName() + "=?");
            }
        }
        return fields.toString();
    }

    private static boolean hasDefaultToString(Object value) {
        try {
            return value.getClass().getMethod("toString").getDeclaringClass() == Object.class;
        } catch (NoSuchMethodException e) {
            return true;
        }
    }
}
