/*
 * Tests spot graphics and scene objects after waiting once for models 1 and 2 and frames 1 and 2
 * at revision 474. It covers frame advance and wrap, animated and scaled models, config-picked
 * objects, and animations timed by client.loopCycle.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class SceneTest {

	@BeforeClass
	public static void start() throws Exception {
		Demo.start();
		assertTrue(Demo.loopUntil(() -> Model.isLoaded(1, 474) & Model.isLoaded(2, 474)
				& AnimationFrame.forId(1, 474) != null & AnimationFrame.forId(2, 474) != null));
	}

	@Test(timeout = 20000)
	public void aSpotGraphicAdvancesThroughItsFramesAndWrapsAsFinished() {
		AnimatedTile tile = new AnimatedTile(0, 0, 0, 0, 0, 0, 0, 0);
		// With a first byte of 0, a step of 7 leaves frame 0; with 1, a step of 0 reaches frame 1
		// at elapsed 2, and 4 more wraps to frame 0 at elapsed 1 and sets finished.
		tile.advance((byte) 0, 7);
		assertEquals(0, tile.frameIndex);
		tile.advance((byte) 1, 0);
		assertEquals(1, tile.frameIndex);
		assertEquals(2, tile.elapsed);
		tile.advance((byte) 1, 4);
		assertEquals(0, tile.frameIndex);
		assertEquals(1, tile.elapsed);
		assertTrue(tile.finished);
	}

	@Test(timeout = 20000)
	public void aSpotGraphicsModelIsAnimatedScaledAndTurned() {
		AnimatedTile tile = new AnimatedTile(0, 0, 0, 0, 0, 0, 0, 0);
		Model model = tile.getRenderModel();
		assertArrayEquals(new int[] {0, 0, 0, 10}, model.verticesX);
		assertArrayEquals(new int[] {0, 0, 10, 0}, model.verticesY);
		assertArrayEquals(new int[] {-20, -40, 0, 0}, model.verticesZ);
		assertEquals(2, model.faceShades.length);
		tile.finished = true;
		assertArrayEquals(new int[] {0, -20, 0, 0}, tile.getRenderModel().verticesZ);
	}

	@Test(timeout = 20000)
	public void aSceneObjectIsPickedByAConfigValue() {
		SceneLocation location = new SceneLocation(-1, 0, 0, 0, 10, (byte) 0, 2, false, 0, 0);
		// Config 5 picks the object's form: 0 gives the four-vertex model, 1 the three-vertex one,
		// and 2 none.
		client.configValues[5] = 0;
		assertEquals(4, location.getRenderModel().vertexCount);
		client.configValues[5] = 1;
		assertEquals(3, location.getRenderModel().vertexCount);
		client.configValues[5] = 2;
		assertNull(location.getRenderModel());
	}

	@Test(timeout = 20000)
	public void aSceneObjectsAnimationMovesOnWithTheLoopCycleAndEnds() {
		client.loopCycle = 100;
		SceneLocation location = new SceneLocation(1, 200, 0, 0, 10, (byte) 0, 0, false, 100, 0);
		// By cycle 106 the first two vertices sit 20 further along; at 112 they are back at 150
		// and 160 and the animation is null.
		assertArrayEquals(new int[] {160, 170, 150, 150}, location.getRenderModel().verticesX);
		client.loopCycle = 106;
		assertArrayEquals(new int[] {180, 190, 150, 150}, location.getRenderModel().verticesX);
		client.loopCycle = 112;
		assertArrayEquals(new int[] {150, 160, 150, 150}, location.getRenderModel().verticesX);
		assertNull(location.animation);
		// With 22 in place of 10, no model is built.
		assertFalse(new SceneLocation(1, 0, 0, 0, 22, (byte) 0, 0, false, 0, 0).getRenderModel() != null);
	}
}
