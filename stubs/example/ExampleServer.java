// Plays the part of Forge and the game's server for the mod.
package example;

import com.elleria.random_endspawn.*;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoadingContext;

public class ExampleServer {
    public static final ResourceLocation KILL_DRAGON = ResourceLocation.fromNamespaceAndPath("minecraft", "end/kill_dragon");
    private static final int[] CITY_COORDS = {-5500, -2500, 2500, 5500};

    public static void main(String[] args) throws Exception {
        loadMod(Path.of("config"));
        MinecraftServer server = startServer(exampleEnd(2023));
        for (String arg : args) {
            if (arg.startsWith("+")) {
                server.m_129880_(Level.f_46430_).passTime(20L * Integer.parseInt(arg.substring(1)));
                continue;
            }
            String[] nameAndId = arg.split(":", 2);
            ServerPlayer player = new ServerPlayer(server, nameAndId[0]);
            if (nameAndId.length > 1) {
                player.m_8960_().award(server.m_129889_().load(ResourceLocation.m_135820_(nameAndId[1])));
            }
            changeDimension(player, Level.f_46430_);
            String spot = player.x + " " + player.y + " " + player.z;
            System.out.println(player.m_7755_().getString() + (spot.equals("100.5 49.0 0.5") ? " was left where the game put them, at " : " now stands at ") + spot);
        }
    }

    /** As Forge does at load. */
    public static void loadMod(Path configFolder) throws Exception {
        new RandomEndSpawn();
        MinecraftForge.EVENT_BUS.register(EndEntryHandler.class);
        ModLoadingContext.get().loadConfigs(configFolder, RandomEndSpawn.MODID);
    }

    public static MinecraftServer startServer(ServerLevel end) {
        MinecraftServer server = new MinecraftServer();
        server.addLevel(Level.f_46430_, end);
        server.m_129889_().load(KILL_DRAGON);
        return server;
    }

    /** Islands in two of three 32x32 cells beyond 1000 blocks out; cities among them. */
    public static ServerLevel exampleEnd(long seed) {
        ServerLevel end = new ServerLevel(seed, pos -> {
            int x = pos.m_123341_(), z = pos.m_123343_();
            long cell = new Random(seed ^ (x >> 5) * 341873128712L ^ (z >> 5) * 132897987541L).nextLong();
            boolean land = Math.hypot(x, z) > 1000 && cell % 3 != 0;
            int top = 40 + Math.floorMod(cell, 60);
            return land && pos.m_123342_() <= top && pos.m_123342_() > top - 12 ? Blocks.END_STONE.m_49966_() : Blocks.AIR.m_49966_();
        });
        for (int x : CITY_COORDS) {
            for (int z : CITY_COORDS) {
                end.addStructure(TagKey.m_203882_(Registries.f_256944_, ResourceLocation.fromNamespaceAndPath("minecraft", "end_city")), new BlockPos(x, 64, z));
            }
        }
        return end;
    }

    public static boolean nearCity(int coord, int within) {
        return Arrays.stream(CITY_COORDS).anyMatch(city -> Math.abs(coord - city) <= within);
    }

    /** As the game does: puts the player at the entry spot, fires the event, runs the queued tasks. */
    public static void changeDimension(ServerPlayer player, ResourceKey<Level> to) throws ReflectiveOperationException {
        // No obsidian platform is built under this spot here, whereas the game builds one there
        // when a player enters the End.
        player.m_8999_(player.f_8924_.m_129880_(to), 100.5, 49, 0.5, player.m_146908_(), player.m_146909_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, to));
        player.f_8924_.runTasks();
    }
}
