/*
 * Builds an in-memory interface archive of 82 groups and a media archive of two 1×1 sprites before
 * each test. It then checks what WidgetDefinition's getWidget, loadModel, buildWidgetModel and
 * swapItems give back from them.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

public class WidgetDefinitionTest {

	private static final int[][] VERTICES = {{0, 0, 0, 1}, {10, 0, 0, 1}, {0, 10, 0, 2}};

	private static byte[] sprite(int rgb) {
		// A 1×1 image: each colour byte is the low byte of a shift, so 0xff0000 writes 255, 0, 0.
		return new DemoData.Bytes().b(1).s(1, 1).b(rgb >> 16, rgb >> 8, rgb).bytes();
	}

	private static byte[] inventory() {
		// A type-2, 2×2 widget, hence the four item slots asserted later. Only the first of its 20
		// slots is written with 1, offset (5, 6) and sprite icons,0; the other 19 are a single 0,
		// which is expected to leave slotSprites null.
		DemoData.Bytes inventory = DemoData.widget(2, 0, 2, 2, -1).b(1, 0, 1, 0, 4, 4).b(1).s(5, 6).str("icons,0");
		for (int slot = 1; slot < 20; slot++) {
			inventory.b(0);
		}
		// Empty action strings are expected back as null entries.
		return inventory.str("Use", "", "Drop", "", "", "", "").i(0).bytes();
	}

	private static byte[] group(byte[]... children) {
		// The child count as a 4-byte int, then each child's bytes, so a child's index is its
		// position here.
		DemoData.Bytes group = new DemoData.Bytes().i(children.length);
		for (byte[] child : children) {
			group.out.writeBytes(child);
		}
		return group.bytes();
	}

	@Before
	public void load() {
		// Groups 0 to 81 all exist, but only 5, 80 and 81 get children, so getWidget(6, 0) finds
		// nothing.
		Object[] groups = new Object[82 * 2];
		for (int i = 0; i < 82; i++) {
			groups[i * 2] = String.valueOf(i);
			groups[i * 2 + 1] = new byte[0];
		}
		byte[] container = DemoData.widget(0, 0, 50, 50, -1).i(0).b(0).bytes();
		groups[5 * 2 + 1] = group(container,
				DemoData.widget(0, 0, 50, 50, 0).i(0).b(0).bytes(),
				DemoData.widget(3, 0, 10, 10, 1).b(1, 0, 0, 0, 0).bytes(),
				DemoData.widget(3, 0, 10, 10, 2).b(1, 0, 0, 0, 0).bytes(),
				inventory(),
				DemoData.widget(5, 0, 1, 1, -1).str("icons,0", "").bytes(),
				DemoData.widget(6, 0, 1, 1, -1).b(1, 1, 0, 0, 0).i(0, 0, 0).bytes());
		groups[80 * 2 + 1] = group(container, inventory());
		groups[81 * 2 + 1] = group(container, inventory());
		WidgetDefinition.spriteCache = new KeyedCache(250);
		WidgetDefinition.initArchives(0, new Archive(DemoData.archive(groups)),
				new Archive(DemoData.archive("icons.rsimg", sprite(0xff0000), "icons_updated.rsimg", sprite(0x00ff00))));
		// client.configValues is static, and the sprite test sets entry 897 to 1, so it goes back
		// to 0 before every test.
		client.configValues[897] = 0;
	}

	@Test
	public void childrenGoUnderContainerParentsAndTheRestUnderTheRoot() {
		WidgetDefinition root = WidgetDefinition.getWidget(5, 0);
		int[] children = new int[root.children.length];
		for (int i = 0; i < children.length; i++) {
			children[i] = root.children[i].childIndex;
		}
		// Child 2's parent 1 is a container, so 2 hangs under 1. Child 3's parent 2 is type 3, so
		// 3 falls back to the root with the unparented 4, 5 and 6.
		assertArrayEquals(new int[] {1, 3, 4, 5, 6}, children);
		assertEquals(2, WidgetDefinition.getWidget(5 << 16 | 1).children[0].childIndex);
		assertEquals(0, WidgetDefinition.getWidget(5, 2).children.length);
		assertNull(WidgetDefinition.getWidget(6, 0));
	}

	@Test
	public void anInventoryHasItsSlotsAndActionsAndShopGroupsTheirOwn() {
		WidgetDefinition inventory = WidgetDefinition.getWidget(5, 4);
		assertEquals(4, inventory.itemIds.length);
		assertEquals(5, inventory.slotPositionX[0]);
		assertEquals(6, inventory.slotPositionY[0]);
		assertEquals(0xff0000, inventory.slotSprites[0].pixels[0]);
		assertNull(inventory.slotSprites[1]);
		assertArrayEquals(new String[] {"Use", null, "Drop", null, null}, inventory.actions);
		// Groups 80 and 81 hold the same Use/Drop inventory, yet sell and buy actions are
		// expected, so the group id decides them.
		assertArrayEquals(new String[] {"Value", "Sell 1", "Sell 10", "Sell 100", "Sell 1000"}, WidgetDefinition.getWidget(80, 1).actions);
		assertArrayEquals(new String[] {"Value", "Buy 1", "Buy 10", "Buy 100", "Buy 1000"}, WidgetDefinition.getWidget(81, 1).actions);
	}

	@Test
	public void theUpdatedSpriteIsShownWhenConfig897IsOne() {
		assertEquals(0xff0000, WidgetDefinition.getWidget(5, 5).sprite.pixels[0]);
		client.configValues[897] = 1;
		// Drops group 5 so that the next getWidget decodes it again with config 897 at 1.
		WidgetDefinition.unloadGroup(false, 5);
		assertEquals(0x00ff00, WidgetDefinition.getWidget(5, 5).sprite.pixels[0]);
	}

	@Test
	public void aModelWidgetIsAnimatedAndLitWithoutChangingTheCachedModel() {
		Model.setData(1, 474, DemoData.model(VERTICES, new int[][] {{0, 1, 2, 100}}));
		AnimationFrame.setData(1, 474, DemoData.frame(new int[] {1, 10, 0, 0}));
		WidgetDefinition widget = WidgetDefinition.getWidget(5, 6);
		Model model = widget.buildWidgetModel(1, -1, 0, false);
		// Vertices 0 and 1 carry label 1, and frame 1 moves group 1 by dx 10: x 0 → 10 and 10 →
		// 20, while vertex 2 stays at 0.
		assertArrayEquals(new int[] {10, 20, 0}, model.verticesX);
		assertNotNull(model.faceShades);
		// Loading model 1 again gives the unmoved x values, so the animation worked on a copy.
		assertArrayEquals(new int[] {0, 10, 0}, widget.loadModel(1, 1).verticesX);
	}

	@Test
	public void modelsComeFromNpcsTheLocalPlayerAndItems() {
		Model.setData(1, 718, DemoData.model(VERTICES, new int[][] {{0, 1, 2, 100}}));
		Model.setData(2, 718, DemoData.model(VERTICES, new int[][] {{0, 1, 2, 101}}));
		Model.setData(3, 474, DemoData.model(VERTICES, new int[][] {{0, 1, 2, 300}}));
		Model.setData(1, 474, DemoData.model(VERTICES, new int[][] {{0, 1, 2, 5}}));
		Archive config = new Archive(DemoData.config());
		NpcDef.loadArchive(config);
		ItemDefinition.loadArchive(config);
		client.widgetModelSource = new Player();
		client.widgetModelSource.look = new int[] {1, 1};
		WidgetDefinition widget = WidgetDefinition.getWidget(5, 6);
		// NPC 0 uses models 1 (face colour 100) and 2 (101) at revision 718, with 100 recoloured
		// to 200.
		assertArrayEquals(new int[] {200, 101}, widget.loadModel(2, 0).faceColors);
		// Look {1, 1} joins model 1 at revision 474 twice, giving face colour 5 twice.
		assertArrayEquals(new int[] {5, 5}, widget.loadModel(3, 0).faceColors);
		// Item 0 uses model 3 (face colour 300), recoloured to 400.
		assertArrayEquals(new int[] {400}, widget.loadModel(4, 0).faceColors);
	}

	@Test
	public void swapItemsSwapsIdsAndCountsWhenAskedTo() {
		WidgetDefinition inventory = WidgetDefinition.getWidget(5, 4);
		inventory.itemIds = new int[] {7, 8};
		inventory.itemCounts = new int[] {1, 2};
		// A second argument of -1 swaps the counts along with the ids.
		inventory.swapItems(0, -1, 1);
		assertArrayEquals(new int[] {8, 7}, inventory.itemIds);
		assertArrayEquals(new int[] {2, 1}, inventory.itemCounts);
		inventory.swapItems(0, 0, 1);
		assertArrayEquals(new int[] {7, 8}, inventory.itemIds);
		assertArrayEquals(new int[] {2, 2}, inventory.itemCounts);
	}
}
