/**
 * A spot graphic: a model played through an animation. Decoded from spotanim.dat and spotanim.idx
 * in the config archive: opcode 1 is a u16 model id, 2 a u16 sequence id, 4 and 5 the u16 width
 * and height scales, 6 a u16 rotation, 7 and 8 the u8 ambient and contrast.
 */
public class GraphicDefinition {

	public static GraphicDefinition[] graphics;
	/**
	 * -1 until the record gives a model.
	 */
	public int modelId = -1;
	public AnimationSequence sequence;
	/**
	 * 128 is the unscaled size.
	 */
	public int widthScale = 128;
	public int heightScale = 128;
	public int rotation;
	public int ambient;
	public int contrast;

	public static void loadArchive(Archive config) {
		byte[][] records = config.readRecords("spotanim");
		graphics = new GraphicDefinition[records.length];
		for (int i = 0; i < records.length; i++) {
			ByteBufferReader stream = new ByteBufferReader(true, records[i]);
			GraphicDefinition graphic = graphics[i] = new GraphicDefinition();
			for (int opcode; (opcode = stream.readUnsignedByte()) != 0; ) {
				if (opcode == 1) {
					graphic.modelId = stream.readUnsignedShort();
				} else if (opcode == 2) {
					// Decoded at once, so AnimationSequence.loadArchive must run first. Its frames
					// use client.revision unless the sequence's own record gives a revision.
					graphic.sequence = AnimationSequence.forId(stream.readUnsignedShort(), client.revision);
				} else if (opcode == 4) {
					graphic.widthScale = stream.readUnsignedShort();
				} else if (opcode == 5) {
					graphic.heightScale = stream.readUnsignedShort();
				} else if (opcode == 6) {
					graphic.rotation = stream.readUnsignedShort();
				} else if (opcode == 7) {
					graphic.ambient = stream.readUnsignedByte();
				} else if (opcode == 8) {
					graphic.contrast = stream.readUnsignedByte();
				} else {
					System.out.println("Error unrecognised spotanim config code: " + opcode);
				}
			}
		}
	}

	public static GraphicDefinition forId(int id) {
		return graphics[id];
	}

	/**
	 * A new Model, or null while its data is absent.
	 */
	public Model getModel() {
		// Each call decodes a fresh Model, so callers may transform it.
		return Model.load(modelId, client.revision);
	}
}
