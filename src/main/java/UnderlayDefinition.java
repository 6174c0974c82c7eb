/**
 * Underlay floors; FloorDefinition empties their cache when it picks new random values.
 */
public class UnderlayDefinition {

	/**
	 * Keeps at most 64 entries, dropping the least recently used first.
	 */
	public static KeyedCache cache = new KeyedCache(64);
}
