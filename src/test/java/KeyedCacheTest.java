/*
 * Tests KeyedCache's insertion order and positional access, least-recently-used eviction, and that
 * pair keys stay distinct.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KeyedCacheTest {

	@Test
	public void entriesKeepTheirOrderAndAreTakenByPosition() {
		KeyedCache cache = new KeyedCache(10);
		cache.put(1, 1, "a");
		cache.put(2, 2, "b");
		cache.put(3, 3, "c");
		assertEquals("a", cache.getAt(0));
		assertEquals("c", cache.getAt(2));
		assertNull(cache.getAt(3));
		// Removing position 1 shifts c down to position 1 and takes key (2, 2) out.
		cache.removeAt(1);
		assertEquals(2, cache.size());
		assertFalse(cache.contains(2, 2));
		assertEquals("c", cache.getAt(1));
	}

	@Test
	public void aPutIntoAFullCacheDropsTheLeastRecentlyUsedEntry() {
		KeyedCache cache = new KeyedCache(2);
		cache.put(1L, "a");
		assertFalse(cache.isFull());
		cache.put(2L, "b");
		assertTrue(cache.isFull());
		// Reading key 1 makes key 2 the least recently used, so the next put into the full cache
		// drops key 2.
		cache.get(1L);
		cache.put(3L, "c");
		assertEquals(2, cache.size());
		assertNull(cache.get(2L));
		assertEquals("a", cache.get(1L));
		assertEquals("c", cache.get(3L));
	}

	@Test
	public void pairKeysAreKeptApart() {
		KeyedCache cache = new KeyedCache(10);
		cache.put(1, 2, "a");
		// (1, 2) against (2, 1) and (0, -1) against (-1, 0) check that neither swapping nor a
		// negative part makes two pairs share an entry.
		cache.put(2, 1, "b");
		cache.put(0, -1, "c");
		cache.put(-1, 0, "d");
		assertEquals("a", cache.get(1, 2));
		assertEquals("b", cache.get(2, 1));
		assertEquals("c", cache.get(0, -1));
		assertEquals("d", cache.get(-1, 0));
		cache.removeEntry(1, 2);
		assertNull(cache.get(1, 2));
		assertEquals("b", cache.get(2, 1));
	}
}
