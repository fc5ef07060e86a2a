/*
 * Drives the mod through the stub server. The mod is loaded once into a temporary config folder.
 * Each test rewrites that TOML and reloads it through ModLoadingContext, then sends players into
 * generated or all-air End levels and checks where they land. The config path and the loaded spec
 * are shared static state, so a test must configure before it calls enter.
 */
package com.elleria.random_endspawn;

import static org.junit.Assert.*;

import example.ExampleServer;
import java.nio.file.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoadingContext;
import org.junit.*;

public class RandomEndSpawnTest {
    private static final String NO_FRIENDS = "['friend spawn options']\nspawn_near_friends = false\n";
    /**
     * Also turns city spawning off and ends by opening the general section, so any key a test
     * appends lands under general options.
     */
    private static final String ALONE = NO_FRIENDS + "['end city spawn options']\nspawn_near_a_city = false\n['general options']\n";
    private static Path config;

    @BeforeClass
    public static void loadMod() throws Exception {
        config = Files.createTempDirectory("config").resolve("random_endspawn-common.toml");
        // Runs once for the class: the stub bus adds a listener on every register call, so loading
        // per test would fire the handler several times per entry.
        ExampleServer.loadMod(config.getParent());
    }

    private static void configure(String toml) throws Exception {
        Files.writeString(config, toml);
        ModLoadingContext.get().loadConfigs(config.getParent(), RandomEndSpawn.MODID);
    }

    private static ServerPlayer enter(ServerLevel end) throws Exception {
        ServerPlayer player = new ServerPlayer(ExampleServer.startServer(end), "Alex");
        // Starts with no level at the origin with yaw 90 and pitch 10, so assertOnIsland can check
        // that the facing survives the move.
        player.m_8999_(null, 0, 0, 0, 90, 10);
        ExampleServer.changeDimension(player, Level.f_46430_);
        return player;
    }

    /** Centred over a solid block, min..max out on each axis give or take a chunk, facing kept. */
    private static void assertOnIsland(ServerPlayer player, int min, int max) {
        // Floor keeps negative coordinates on the right block: -299.5 gives -300, where a plain
        // cast would give -299.
        BlockPos feet = new BlockPos((int) Math.floor(player.x), (int) player.y, (int) Math.floor(player.z));
        assertTrue(player.level.m_46859_(feet) && player.level.m_8055_(feet.m_7918_(0, -1, 0)).m_280296_());
        // Checks centring and facing in one sum: at 1200.5, -299.5 the feet are 1200, -300, and
        // both sides come to 1001 when both half-block offsets and the 90 and 10 angles are kept.
        assertEquals(feet.m_123341_() + feet.m_123343_() + 1 + 90 + 10, player.x + player.z + player.m_146908_() + player.m_146909_(), 0);
        // Each absolute axis value must lie strictly between min - 16 and max + 16; for 1500..1500
        // that is 1484 to 1516.
        for (double coord : new double[] {Math.abs(player.x), Math.abs(player.z)}) {
            assertTrue(coord > min - 16 && coord < max + 16);
        }
    }

    @Test
    public void loadWritesDefaultsAndCorrectsWrongValues() throws Exception {
        configure("");
        String written = Files.readString(config);
        // Counts the matches of a section opener or an assignment: 3 headers plus 8 keys make 11,
        // so split yields 12 pieces.
        assertEquals("3 sections, 8 keys", 11, written.split("\\[\"| = ").length - 1);
        configure(written.replace("#Default: 60\n\ttime_window = 60", "time_window = 5"));
        assertEquals(5, (int) RandomEndSpawnConfig.COMMON.timeWindowSeconds.get());

        // 0 is out of range, so loading puts back the default 150 and rewrites the file.
        configure("['end city spawn options']\nblocks_away_from_city = 0");
        assertTrue(Files.readString(config).contains("blocks_away_from_city = 150"));
    }

    @Test
    public void randomIslandSpawnWithinDistanceBounds() throws Exception {
        configure(ALONE);
        assertOnIsland(enter(ExampleServer.exampleEnd(1)), 1000, 3000);
        configure(ALONE + "min_blocks_from_main_island = 1500\nmax_blocks_from_main_island = 1500");
        assertOnIsland(enter(ExampleServer.exampleEnd(2)), 1500, 1500);
        configure(ALONE + "min_blocks_from_main_island = 3000\nmax_blocks_from_main_island = 1000");
        ServerPlayer player = enter(ExampleServer.exampleEnd(3));
        assertOnIsland(player, 1000, 3000);
        // Had both bounds become 3000, each axis would be within a chunk of 3000; one axis below
        // 2984 rules that out.
        assertTrue("swapped", Math.abs(player.x) < 2984 || Math.abs(player.z) < 2984);
    }

    @Test
    public void nearEndCityElseRandomIslandElseFallbackPlatform() throws Exception {
        configure(NO_FRIENDS + "['end city spawn options']\nblocks_away_from_city = 10");
        ServerPlayer player = enter(ExampleServer.exampleEnd(1));
        assertTrue(ExampleServer.nearCity((int) Math.floor(player.x), 10) && ExampleServer.nearCity((int) Math.floor(player.z), 10));

        player = enter(new ServerLevel(1, pos -> Blocks.AIR.m_49966_()));
        for (int i = 0; i < 9; i++) {
            // Checks a 3x3 platform at height 69: i / 3 walks x over 1499..1501 and i % 3 - 1
            // walks z over -1..1, so i = 5 checks 1500, 69, 1.
            assertEquals(Blocks.f_50080_.m_49966_(), player.level.m_8055_(new BlockPos(1499 + i / 3, 69, i % 3 - 1)));
        }
        assertEquals("1500.5 70.0 0.5", player.x + " " + player.y + " " + player.z);
    }

    @Test
    public void friendsInsideTheWindowLandTogether() throws Exception {
        configure("['end city spawn options']\nspawn_near_a_city = false");
        ServerLevel end = ExampleServer.exampleEnd(1);
        ServerPlayer alex = enter(end);
        // 1200 ticks is 60 seconds at 20 ticks a second, the edge of the default 60-second window,
        // so steve still lands by alex.
        end.passTime(1200);
        ServerPlayer steve = enter(end);
        assertTrue(Math.abs(alex.x - steve.x) <= 8 && Math.abs(alex.z - steve.z) <= 8);
        // One more tick puts kai outside the window, so he lands away from alex.
        end.passTime(1);
        ServerPlayer kai = enter(end);
        assertTrue(Math.abs(alex.x - kai.x) > 8 || Math.abs(alex.z - kai.z) > 8);

        // Only the fallback platform has footing; this offset falls off it, so the shared spot is kept.
        end = new ServerLevel(1, pos -> Blocks.AIR.m_49966_());
        end.passTime(5000);
        kai = enter(end);
        assertEquals("1500.5 70.0 0.5", kai.x + " " + kai.y + " " + kai.z);
    }

    @Test
    public void requiredAchievementKeepsNormalSpawn() throws Exception {
        ServerPlayer ria = new ServerPlayer(ExampleServer.startServer(ExampleServer.exampleEnd(1)), "Ria");
        ria.m_8960_().award(ria.f_8924_.m_129889_().m_136041_(ExampleServer.KILL_DRAGON));
        // An unparsable id means the dragon; an id with nothing loaded is not earned.
        for (String setting : new String[] {"", "required_achievement = '?'", "required_achievement = 'a:b'", "return_to_normal_spawn = false"}) {
            configure(ALONE + setting);
            ExampleServer.changeDimension(ria, Level.f_46430_);
            // Moved means x is no longer the entry 100.5. That is expected for the unearned 'a:b'
            // and when return is off, but not for the default or the unparsable id.
            assertEquals(setting, setting.endsWith("b'") || setting.endsWith("false"), ria.x != 100.5);
        }
    }

    @Test
    public void otherDimensionsMoveNobody() throws Exception {
        ServerPlayer ria = new ServerPlayer(ExampleServer.startServer(ExampleServer.exampleEnd(1)), "Ria");
        // The server has no overworld level, so the entry step sets level to null and nothing
        // moves her afterwards.
        ExampleServer.changeDimension(ria, Level.OVERWORLD);
        assertNull(ria.level);
    }
}
