/**
 * A run of bits, lowBit to highBit, within one config value. Decoded from varbit.dat and
 * varbit.idx in the config archive: opcode 1 is a u16 config id, a u8 low bit and a u8 high bit.
 */
public class VarBit {

	public static int count;
	public static VarBit[] varBits;
	public int configId;
	public int lowBit;
	public int highBit;

	public static void loadArchive(Archive config) {
		byte[][] records = config.readRecords("varbit");
		count = records.length;
		varBits = new VarBit[count];
		for (int i = 0; i < count; i++) {
			ByteBufferReader stream = new ByteBufferReader(true, records[i]);
			// A record without opcode 1 keeps config 0 and bits 0 to 0.
			VarBit varBit = varBits[i] = new VarBit();
			// Opcode 0 ends a record. After an unknown opcode is printed, the next byte is read as
			// an opcode.
			for (int opcode; (opcode = stream.readUnsignedByte()) != 0; ) {
				if (opcode == 1) {
					varBit.configId = stream.readUnsignedShort();
					varBit.lowBit = stream.readUnsignedByte();
					varBit.highBit = stream.readUnsignedByte();
				} else {
					System.out.println("Error unrecognised varbit config code: " + opcode);
				}
			}
		}
	}

	/**
	 * An id outside 0 to count - 1 throws, and so does any id before loadArchive has run.
	 */
	public static VarBit forId(int id) {
		return varBits[id];
	}
}
