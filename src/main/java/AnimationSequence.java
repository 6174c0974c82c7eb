/**
 * An animation: its frames, how long each lasts, and where it loops. Decoded from seq.dat and
 * seq.idx in the config archive: opcode 1 is a u8 frame count then a u16 frame id and a u16 length
 * per frame, 2 a u16 loop offset, 3 a u16 revision of its frames.
 */
public class AnimationSequence {

	/**
	 * Records are decoded on every forId call; nothing is cached.
	 */
	public static byte[][] records;
	public int frameCount;
	public int[] frameIds;
	public int[] frameLengths;
	/**
	 * -1 when the record gives no loop offset.
	 */
	public int loopOffset = -1;
	public int variant;

	public static void loadArchive(Archive config) {
		records = config.readRecords("seq");
	}

	/**
	 * The frames are of the record's revision, else of the one asked.
	 */
	public static AnimationSequence forId(int id, int variant) {
		AnimationSequence sequence = new AnimationSequence();
		// Set before decoding so that an opcode 3 in the record overrides it.
		sequence.variant = variant;
		ByteBufferReader stream = new ByteBufferReader(true, records[id]);
		for (int opcode; (opcode = stream.readUnsignedByte()) != 0; ) {
			if (opcode == 1) {
				// frameIds and frameLengths share this count, so one index reads both.
				sequence.frameCount = stream.readUnsignedByte();
				sequence.frameIds = new int[sequence.frameCount];
				sequence.frameLengths = new int[sequence.frameCount];
				for (int i = 0; i < sequence.frameCount; i++) {
					sequence.frameIds[i] = stream.readUnsignedShort();
					sequence.frameLengths[i] = stream.readUnsignedShort();
				}
			} else if (opcode == 2) {
				sequence.loopOffset = stream.readUnsignedShort();
			} else if (opcode == 3) {
				sequence.variant = stream.readUnsignedShort();
			} else {
				System.out.println("Error unrecognised seq config code: " + opcode);
			}
		}
		return sequence;
	}

	public int getFrameLength(int frame) {
		return frameLengths[frame];
	}
}
