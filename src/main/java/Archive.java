/**
 * A bundle of named files: a u16 entry count, then each entry's name and u32 length, then the
 * entries' bytes in the same order.
 */
public class Archive {

	public int groupCount;
	public String[] names;
	public byte[][] groups;

	public Archive(byte[] data) {
		ByteBufferReader stream = new ByteBufferReader(true, data);
		groupCount = stream.readUnsignedShort();
		names = new String[groupCount];
		groups = new byte[groupCount][];
		for (int i = 0; i < groupCount; i++) {
			// The whole header comes first, so the second loop starts at the first entry's bytes.
			names[i] = stream.readString();
			groups[i] = new byte[stream.readInt()];
		}
		for (int i = 0; i < groupCount; i++) {
			// Entries are copied out, so later changes to data do not reach them.
			System.arraycopy(data, stream.position, groups[i], 0, groups[i].length);
			stream.position += groups[i].length;
		}
	}

	public boolean hasFile(String name) {
		return readFile(name) != null;
	}

	public byte[] readFile(String name) {
		for (int i = 0; i < groupCount; i++) {
			// Names compare exactly; with duplicate names the first entry wins.
			if (names[i].equals(name)) {
				return groups[i];
			}
		}
		return null;
	}

	/**
	 * The i-th entry's bytes, or null when it is empty.
	 */
	public byte[] getGroup(int i) {
		return groups[i].length == 0 ? null : groups[i];
	}

	/**
	 * Splits a definition table into its records: name.dat is a u16 count and the records back to
	 * back, name.idx a u16 count and one u16 length per record.
	 */
	public byte[][] readRecords(String name) {
		byte[] data = readFile(name + ".dat");
		ByteBufferReader index = new ByteBufferReader(true, readFile(name + ".idx"));
		byte[][] records = new byte[index.readUnsignedShort()][];
		// Skips the u16 count at the start of name.dat. Lengths 5, 2, 4 give records at offsets 2,
		// 7 and 9.
		int offset = 2;
		for (int i = 0; i < records.length; i++) {
			records[i] = new byte[index.readUnsignedShort()];
			System.arraycopy(data, offset, records[i], 0, records[i].length);
			offset += records[i].length;
		}
		return records;
	}
}
