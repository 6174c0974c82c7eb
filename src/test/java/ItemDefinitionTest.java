/*
 * Tests item decoding from hand-built records: plain fields, overrides that borrow another item's
 * record, notes built from a template and a linked item, overrides gated on client.revision, and
 * the recoloured inventory model.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class ItemDefinitionTest {

	@Before
	public void load() {
		ItemDefinition.itemData = new byte[20000][];
		// Every id gets the one-byte record {0}, so ids the tests reach without a record of their
		// own still decode.
		java.util.Arrays.fill(ItemDefinition.itemData, new byte[] {0});
		ItemDefinition.itemData[0] = new DemoData.Bytes().b(1).i(3).b(2).str("Sword").b(40, 1).s(300, 400).b(36).str("Wield").b(0).bytes();
		ItemDefinition.itemData[1] = new DemoData.Bytes().b(1).i(3).b(101).s(603).b(0).bytes();
		ItemDefinition.itemData[2] = new DemoData.Bytes().b(2).str("Cape").b(23).i(41).b(24).i(42).b(25).i(43).b(26).i(44).b(12).i(30).b(0).bytes();
		ItemDefinition.itemData[536] = new DemoData.Bytes().b(1).i(3).b(2).str("Bones").b(12).i(50).b(0).bytes();
		ItemDefinition.itemData[962] = new DemoData.Bytes().b(2).str("Cracker").b(12).i(7).b(0).bytes();
		ItemDefinition.itemData[967] = new DemoData.Bytes().b(2).str("Junk").b(0).bytes();
		ItemDefinition.itemData[799] = new DemoData.Bytes().b(1).i(9).b(4).s(1000).b(0).bytes();
		ItemDefinition.itemData[19613] = new DemoData.Bytes().b(100).s(718).b(101).s(718).b(0).bytes();
		// Empties the cache and resets the revision, since a test below changes both.
		ItemDefinition.cache.clear();
		client.revision = 474;
	}

	@Test
	public void aPlainItemIsDecoded() {
		ItemDefinition item = ItemDefinition.getDef(0);
		assertEquals("Sword", item.name);
		assertEquals(3, item.inventoryModel);
		assertEquals("Wield", item.options[1]);
		assertArrayEquals(new int[] {300}, item.originalColours);
		assertEquals(-1, item.notedTemplateId);
		ItemDefinition cape = ItemDefinition.getDef(2);
		assertArrayEquals(new int[] {41, 42, 43, 44, 30}, new int[] {cape.maleModel, cape.maleModel2, cape.femaleModel, cape.femaleModel2, cape.cost});
	}

	@Test
	public void anOverrideLoadsAnotherItemsRecordAndKeepsItsOwnName() {
		// Model 3 and cost 50 match record 536, not anything of 468's, yet the name is not 536's
		// Bones.
		ItemDefinition item = ItemDefinition.getDef(468);
		assertEquals("Frost dragon bones", item.name);
		assertEquals(3, item.inventoryModel);
		assertEquals(50, item.cost);
	}

	@Test
	public void aResetNoteTakesTheTemplatesLookAndTheLinkedItemsName() {
		// Cost 7 is 962's, model 9 and hue 1000 are 799's; stackable and the name come from
		// neither record.
		ItemDefinition note = ItemDefinition.getDef(967);
		assertEquals("Halloween cracker", note.name);
		assertEquals(7, note.cost);
		assertEquals(9, note.inventoryModel);
		assertEquals(1000, note.hue);
		assertTrue(note.stackable);
		assertEquals("Open", ItemDefinition.getDef(966).options[0]);
		ItemDefinition.itemData[11287] = new DemoData.Bytes().b(97).s(11286).b(98).s(799).b(0).bytes();
		assertEquals("Draconic visage piece 2", ItemDefinition.getDef(11289).name);
	}

	@Test
	public void anOverrideGatedOnTheRevisionAppliesOnlyAtThatRevision() {
		assertEquals(474, ItemDefinition.getDef(19613).minRevision);
		assertEquals(474, ItemDefinition.getDef(19613).revision);
		// Clearing the cache makes getDef decode 19613 again at revision 718.
		ItemDefinition.cache.clear();
		client.revision = 718;
		assertEquals(718, ItemDefinition.getDef(19613).minRevision);
		assertEquals(718, ItemDefinition.getDef(19613).revision);
	}

	@Test
	public void theInventoryModelIsRecolouredAndAbsentAboveTheClientsRevision() {
		// Model 3 at revision 474 is a single face coloured 300, which item 0's record maps to
		// 400.
		Model.setData(3, 474, DemoData.model(new int[][] {{0, 0, 0, 0}, {5, 0, 0, 0}, {0, 5, 0, 0}}, new int[][] {{0, 1, 2, 300}}));
		assertArrayEquals(new int[] {400}, ItemDefinition.getDef(0).getInventoryModel(-68, 50).faceColors);
		// Item 1's record carries 603, and its model is expected to be missing at revision 474.
		assertNull(ItemDefinition.getDef(1).getInventoryModel(-68, 50));
	}
}
