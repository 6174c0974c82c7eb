/*
 * Tests NPC definitions from the demo data: overrides, morphs chosen through a varbit, and models
 * that arrive through the client's loop before being merged, animated and scaled. Demo.start runs
 * once for the class, so definitions, caches and config values carry over between tests.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class NpcDefTest {

	@BeforeClass
	public static void start() throws Exception {
		Demo.start();
	}

	@Test(timeout = 20000)
	public void getDefDecodesARecordAndAppliesItsOverride() {
		NpcDef guard = NpcDef.getDef(0);
		assertEquals("Guard", guard.name);
		assertArrayEquals(new int[] {1, 2}, guard.modelIds);
		assertEquals("Talk-to", guard.actions[0]);
		// getDef caches, so a second lookup gives the same instance.
		assertSame(guard, NpcDef.getDef(0));
		NpcDef man = NpcDef.getDef(1);
		assertEquals("Man", man.name);
		assertEquals("Pickpocket", man.actions[2]);
		assertNull(man.actions[0]);
	}

	@Test
	public void npc8173TakesRecord9OnEveryLookupAndLeavesNpc9AsItIs() {
		ByteBufferReader demoData = NpcDef.dataBuffer;
		int[] demoOffsets = NpcDef.offsets;
		client.revision = 474;
		NpcDef.dataBuffer = new ByteBufferReader(true, new DemoData.Bytes().b(2).str("Guide").b(0).b(2).str("Thief").b(14).i(808).b(0).bytes());
		NpcDef.offsets = new int[8174];
		// Every other id points at offset 0, the Guide record; id 9 points at byte 8, where the
		// Thief record starts.
		NpcDef.offsets[9] = 8;
		try {
			for (int lookup = 0; lookup < 2; lookup++) {
				NpcDef npc = NpcDef.getDef(8173);
				assertEquals("Thief", npc.name);
				// These differ from record 9's own 808 and missing actions, which npc 9 itself
				// keeps.
				assertEquals(819, npc.standAnim);
				assertEquals("Pickpocket", npc.actions[2]);
			}
			assertEquals(808, NpcDef.getDef(9).standAnim);
			assertNull(NpcDef.getDef(9).actions);
		} finally {
			NpcDef.dataBuffer = demoData;
			NpcDef.offsets = demoOffsets;
			// Restores the demo buffer and offsets and empties the cache, so later tests decode
			// the demo data again.
			NpcDef.npcCache.clear();
		}
	}

	@Test(timeout = 20000)
	public void getMorphFollowsTheBitsOfAVarbitsConfigValue() {
		NpcDef shapeshifter = NpcDef.getDef(2);
		// The varbit's field starts at bit 2: 7 reads 1, 3 reads 0, 8 reads 2, which has no morph,
		// and 32 sets a bit above the field, so it reads 0.
		client.configValues[3] = 1 << 2 | 3;
		assertSame(NpcDef.getDef(1), shapeshifter.getMorph(false));
		assertTrue(shapeshifter.isMorphValid(-1));
		client.configValues[3] = 3;
		assertSame(NpcDef.getDef(0), shapeshifter.getMorph(false));
		client.configValues[3] = 2 << 2;
		assertNull(shapeshifter.getMorph(false));
		assertFalse(shapeshifter.isMorphValid(-1));
		client.configValues[3] = 1 << 5;
		assertSame(NpcDef.getDef(0), shapeshifter.getMorph(false));
	}

	@Test(timeout = 20000)
	public void aModelIsLoadedOnceItsDataArrives() throws Exception {
		assertFalse(Model.isLoaded(3, 718));
		assertNull(Model.load(3, 718));
		// loopUntil runs processRequests, whose handle passes model files from even stores 6 to 14
		// to Model.setData.
		assertTrue(Demo.loopUntil(() -> Model.isLoaded(3, 718)));
		assertEquals(3, Model.load(3, 718).vertexCount);
	}

	@Test(timeout = 20000)
	public void buildModelMergesRecoloursAnimatesAndScalesTheParts() throws Exception {
		NpcDef guard = NpcDef.getDef(0);
		// Parts and frames load at revision 718 through the loop, so each is awaited before the
		// checks.
		assertTrue(Demo.loopUntil(() -> guard.buildModel(-1, -1, 0, null) != null));
		assertTrue(Demo.loopUntil(() -> AnimationFrame.forId(1, 718) != null));
		assertTrue(Demo.loopUntil(() -> AnimationFrame.forId(2, 718) != null));
		Model model = guard.buildModel(-1, -1, 0, null);
		assertEquals(7, model.vertexCount);
		assertArrayEquals(new int[] {200, 101, 200}, model.faceColors);
		assertEquals(3, model.faceCount);

		model = guard.buildModel(1, -1, 0, null);
		assertArrayEquals(new int[] {10, 20, 0, 0, 0, 20, 0}, model.verticesX);

		model = guard.buildModel(1, 2, 0, new int[] {1});
		assertArrayEquals(new int[] {20, 30, 0, 0, 0, 20, 0}, model.verticesX);
		assertArrayEquals(new int[] {0, 0, 10, 0, 0, 0, 20}, model.verticesY);
		model = guard.buildModel(1, 2, 0, null);
		assertArrayEquals(new int[] {0, 0, 14, 4, 0, 0, 20}, model.verticesY);

		guard.scaleX = 256;
		model = guard.buildModel(-1, -1, 0, null);
		assertArrayEquals(new int[] {0, 20, 0, 0, 0, 40, 0}, model.verticesX);
		// scaleX is put back because the definition is cached and shared with later tests.
		guard.scaleX = 128;

		Model cached = (Model) NpcDef.modelCache.get(0L);
		// The cached base model stays unanimated and unscaled, whatever buildModel returned.
		assertArrayEquals(new int[] {0, 10, 0, 0, 0, 20, 0}, cached.verticesX);
		assertEquals(3, cached.faceShades.length);
	}
}
