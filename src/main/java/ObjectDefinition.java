/**
 * A scene object. Decoded from loc.dat and loc.idx in the config archive: opcode 1 is a u8 count
 * then a u16 model id and a u8 type each, 3 a u16 revision of its animation's frames, and 77 a u16
 * varbit id, a u16 config id, a u8 count and count + 1 u16 child ids (65535 for none).
 */
public class ObjectDefinition {

	public static byte[][] records;
	public static KeyedCache cache = new KeyedCache(50);
	public int[] modelIds;
	public int[] modelTypes;
	public int varbitId = -1;
	public int configId = -1;
	public int[] childIds;
	/**
	 * Read from client.revision each time a definition is created.
	 */
	public int animationVariant = client.revision;

	public static void loadArchive(Archive config) {
		records = config.readRecords("loc");
		cache.clear();
	}

	public static ObjectDefinition forId(int id) {
		ObjectDefinition object = (ObjectDefinition) cache.get(id);
		if (object != null) {
			return object;
		}
		object = new ObjectDefinition();
		// Cached before its record is decoded; the record's opcodes then fill the same object.
		cache.put(id, object);
		ByteBufferReader stream = new ByteBufferReader(true, records[id]);
		for (int opcode; (opcode = stream.readUnsignedByte()) != 0; ) {
			if (opcode == 1) {
				int count = stream.readUnsignedByte();
				object.modelIds = new int[count];
				object.modelTypes = new int[count];
				for (int i = 0; i < count; i++) {
					object.modelIds[i] = stream.readUnsignedShort();
					object.modelTypes[i] = stream.readUnsignedByte();
				}
			} else if (opcode == 3) {
				object.animationVariant = stream.readUnsignedShort();
			} else if (opcode == 77) {
				object.varbitId = readId(stream);
				object.configId = readId(stream);
				// Count 2 gives three child ids.
				object.childIds = new int[stream.readUnsignedByte() + 1];
				for (int i = 0; i < object.childIds.length; i++) {
					object.childIds[i] = readId(stream);
				}
			} else {
				System.out.println("Error unrecognised loc config code: " + opcode);
			}
		}
		return object;
	}

	private static int readId(ByteBufferReader stream) {
		int id = stream.readUnsignedShort();
		return id == 65535 ? -1 : id;
	}

	/**
	 * Its model for that type, animated by the frame, turned by quarter turns and moved to the
	 * middle of the box; null when it has none for the type or the data is absent.
	 */
	public Model getModel(int type, int orientation, int minX, int minY, int maxX, int maxY, int frameId) {
		Model model = null;
		// The first model of the matching type is used; later matches are skipped.
		for (int i = 0; model == null && modelIds != null && i < modelIds.length; i++) {
			if (modelTypes[i] == type) {
				model = Model.load(modelIds[i], client.revision);
			}
		}
		if (model == null) {
			return null;
		}
		if (frameId != -1) {
			// Groups the labels first, since applyFrames moves nothing without them.
			model.prepareSkin(7);
			// The model loads in the client's revision, but its frame uses animationVariant.
			model.applyFrame(frameId, -1, 0, 0, null, animationVariant);
		}
		// Only the low two bits count: orientation 5 gives one quarter turn.
		for (int turn = 0; turn < (orientation & 3); turn++) {
			model.rotateClockwise(true);
		}
		for (int i = 0; i < model.vertexCount; i++) {
			// The box's Y centre goes to Z: minY 0 and maxY 3 add 1, the halving truncating.
			model.verticesX[i] += (minX + maxX) / 2;
			model.verticesZ[i] += (minY + maxY) / 2;
		}
		return model;
	}
}
