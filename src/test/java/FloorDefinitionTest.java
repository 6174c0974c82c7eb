/*
 * Tests floor definitions from the demo config: colour conversion to hue, saturation, lightness
 * and a packed value, the tint and underlay getFloor gives ids near the local player, and cache
 * emptying.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;

public class FloorDefinitionTest {

	@Before
	public void load() {
		FloorDefinition.loadFloors(new Archive(DemoData.config()));
		// A fresh player sits at (0, 0), and getFloor's results depend on where the local player
		// is.
		client.localPlayer = new Player();
	}

	@Test
	public void aDecodedColourIsTurnedToHueSaturationLightnessAndPackedValue() {
		FloorDefinition floor = new FloorDefinition();
		floor.decode(0, new ByteBufferReader(true, new byte[] {1, 0, (byte) 0xff, 0, 0}));
		assertEquals(0x00ff00, floor.overlayColour);
		assertEquals(85, floor.hue);
		assertEquals(255, floor.saturation);
		assertEquals(127, floor.lightness);
		assertEquals(85, floor.chroma);
		// The packed value keeps hue 85 as 21 at bit 10, saturation 255 as 7 at bit 7 and
		// lightness 127 as 63 in the low bits; after setRgb, hue 234 packs as 58.
		assertEquals((21 << 10) + (7 << 7) + 63, floor.packedHsl);
		floor.setRgb(true, 0xff0080);
		assertEquals(234, floor.hue);
		assertEquals((58 << 10) + (7 << 7) + 63, floor.packedHsl);
	}

	@Test
	public void idsInsideTheAreaTakeThePickedTintAndUnderlay() {
		client.localPlayer.worldX = 1950;
		client.localPlayer.worldY = 5700;
		for (int id : new int[] {168, 29}) {
			FloorDefinition floor = FloorDefinition.getFloor(id);
			assertEquals(FloorDefinition.randomTint, floor.overlayColour);
			assertEquals(FloorDefinition.randomShade, floor.underlayId);
		}
		assertEquals(30 << 16 | 0x66cc, FloorDefinition.getFloor(30).overlayColour);
		// Empties the cache first, so the lookup of 168 after the move decodes again instead of
		// returning the tinted copy.
		FloorDefinition.reloadRandomValues();
		client.localPlayer.worldX = 1900;
		FloorDefinition floor = FloorDefinition.getFloor(168);
		assertEquals(168 << 16 | 0x66cc, floor.overlayColour);
		assertEquals(168 % 8, floor.underlayId);
	}

	@Test
	public void reloadRandomValuesEmptiesTheCaches() {
		FloorDefinition floor = FloorDefinition.getFloor(5);
		assertSame(floor, FloorDefinition.getFloor(5));
		UnderlayDefinition.cache.put(1L, "underlay");
		FloorDefinition.reloadRandomValues();
		assertEquals(0, UnderlayDefinition.cache.size());
		assertNotSame(floor, FloorDefinition.getFloor(5));
	}
}
