import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds up to capacity entries by key. Entries keep their order, least recently used first: a get
 * or put moves its entry to the end, and a put into a full cache drops the first entry. A pair of
 * ints is one key, with the first int in the high half.
 */
public class KeyedCache {

	private final int capacity;
	private final LinkedHashMap<Long, Object> entries;

	public KeyedCache(int capacity) {
		this.capacity = capacity;
		// The third argument orders by access, so get and put move an entry to the end.
		entries = new LinkedHashMap<Long, Object>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<Long, Object> eldest) {
				// Runs after each put; a put that grows past capacity drops the least recently
				// used entry.
				return size() > KeyedCache.this.capacity;
			}
		};
	}

	private static long key(int high, int low) {
		// The mask stops a negative low int from filling the high half: key(1, -1) is 0x1FFFFFFFF.
		return ((long) high << 32) | (low & 0xffffffffL);
	}

	public synchronized Object get(long key) {
		return entries.get(key);
	}

	public synchronized void put(long key, Object value) {
		entries.put(key, value);
	}

	public Object get(int high, int low) {
		return get(key(high, low));
	}

	public void put(int high, int low, Object value) {
		put(key(high, low), value);
	}

	public synchronized boolean contains(int high, int low) {
		return entries.containsKey(key(high, low));
	}

	public synchronized void removeEntry(int high, int low) {
		entries.remove(key(high, low));
	}

	public synchronized boolean isFull() {
		// True once size reaches capacity; the next new key evicts.
		return entries.size() >= capacity;
	}

	public synchronized int size() {
		return entries.size();
	}

	/**
	 * The value of the i-th entry in order, or null past the end.
	 */
	public synchronized Object getAt(int i) {
		// Walks the entries from the least recently used; reading values does not reorder them.
		for (Object value : entries.values()) {
			if (i-- == 0) {
				return value;
			}
		}
		return null;
	}

	public synchronized void removeAt(int i) {
		Iterator<Object> values = entries.values().iterator();
		while (values.hasNext()) {
			values.next();
			if (i-- == 0) {
				values.remove();
				return;
			}
		}
	}

	public synchronized void clear() {
		entries.clear();
	}
}
