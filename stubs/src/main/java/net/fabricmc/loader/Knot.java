// Stand-in for Fabric Loader: reads fabric.mod.json from the class path, sets the environment and calls the mod's entrypoints.
package net.fabricmc.loader;

import dev.architectury.utils.Env;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class Knot {
    public static Env environment;

    /** Calls the main entrypoints and then, on a client, the client ones; returns the entrypoints called. */
    public static List<String> load(Env env) throws ReflectiveOperationException {
        environment = env;
        MixinAgent.ModJson mod = MixinAgent.MOD;
        List<String> called = new ArrayList<>();
        for (String name : mod.entrypoints().getOrDefault("main", List.of())) {
            ((ModInitializer) Class.forName(name).getConstructor().newInstance()).onInitialize();
            called.add(name);
        }
        for (String name : env == Env.CLIENT ? mod.entrypoints().getOrDefault("client", List.of()) : List.<String>of()) {
            ((ClientModInitializer) Class.forName(name).getConstructor().newInstance()).onInitializeClient();
            called.add(name);
        }
        return called;
    }

    /** Loads the mod on a client with an integrated server, the local player and one more, and ticks for one second. */
    public static void main(String[] args) throws ReflectiveOperationException {
        List<String> called = load(Env.CLIENT);
        MinecraftServer server = new MinecraftServer();
        class_3222 player = server.join("Player", 0, 64, 0);
        server.join("Friend", 3, 64, 0);
        class_310 client = class_310.join(player);
        for (int tick = 0; tick < 20; tick++) {
            server.tick();
            client.tick();
        }
        MixinAgent.ModJson mod = MixinAgent.MOD;
        System.out.println("Loaded " + mod.id() + " " + mod.version() + " on a client with an integrated server");
        System.out.println("Entrypoints called: " + called);
        System.out.println("Mixin configs: " + mod.mixins());
    }
}
