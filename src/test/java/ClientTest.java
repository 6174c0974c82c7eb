/*
 * Runs the full client start against the demo server and checks that NPC, floor, widget and item
 * definitions and the map index came out of the served archives.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class ClientTest {

	@Test(timeout = 20000)
	public void startLoadsTheServedDefinitions() throws Exception {
		Demo.start();
		assertEquals("Guard", NpcDef.getDef(0).name);
		assertEquals(0x0a66cc, FloorDefinition.getFloor(10).overlayColour);
		assertEquals("Playing:", WidgetDefinition.getWidget(446, 1).text);
		assertNotNull(WidgetDefinition.getWidget(446, 27));
		assertEquals("Bronze sword", ItemDefinition.getDef(2).name);
		assertEquals(11, client.cacheLoader.getMapFileId(50, 50, 1));
	}
}
