/**
 * An item. Its record in itemData is opcode/value pairs ending with opcode 0: 1 an int inventory
 * model, 2 the name, 3 the examine text, 4 to 6 the u16 hue, saturation and lightness, 7 and 8 the
 * s16 shadow and shadow offset, 11 stackable, 12 an int cost, 23 to 26 the int male, second male,
 * female and second female models, 30 to 34 ground options, 35 to 39 options, 40 a u8 count of u16
 * colour pairs, 97 a u16 linked id, 98 a u16 note template, 100 and 101 the u16 revision and
 * minimum revision, 113 and 114 the s8 ambient and contrast.
 */
public class ItemDefinition {

	public static byte[][] itemData;
	public static KeyedCache cache = new KeyedCache(100);
	public int inventoryModel;
	public String name;
	public byte[] examine;
	public int hue;
	public int saturation;
	public int lightness;
	public int shadow;
	public int shadowOffset;
	public boolean stackable;
	public int cost;
	public int maleModel;
	public int femaleModel;
	public int maleModel2;
	public int femaleModel2;
	public String[] groundOptions;
	public String[] options;
	public int[] originalColours;
	public int[] replacementColours;
	public int linkedId;
	public int notedTemplateId;
	public int revision;
	public int minRevision;
	public int ambient;
	public int contrast;

	public ItemDefinition() {
		reset();
	}

	public static void loadArchive(Archive config) {
		// Clearing drops definitions decoded from the previous archive.
		itemData = config.readRecords("obj");
		cache.clear();
	}

	public static ItemDefinition getDef(int id) {
		ItemDefinition item = (ItemDefinition) cache.get(id);
		if (item != null) {
			return item;
		}
		item = new ItemDefinition();
		// Cached before decoding, so a note whose template or linked id is its own gets this
		// object back instead of recursing without end.
		cache.put(id, item);
		item.decode(new ByteBufferReader(true, itemData[id]));
		// Runs after decoding and before note conversion, so it sees the record's values and
		// toNote sees its changes.
		ItemOverrides.applyItemSettings(id, item);
		if (item.notedTemplateId != -1) {
			item.toNote();
		}
		return item;
	}

	/**
	 * The look of the note template, and the name and cost of the linked item.
	 */
	public void toNote() {
		ItemDefinition template = getDef(notedTemplateId);
		ItemDefinition linked = getDef(linkedId);
		inventoryModel = template.inventoryModel;
		hue = template.hue;
		saturation = template.saturation;
		lightness = template.lightness;
		shadow = template.shadow;
		shadowOffset = template.shadowOffset;
		// The colour arrays are shared with the template, not copied.
		originalColours = template.originalColours;
		replacementColours = template.replacementColours;
		// The note's model loads in the template's revision.
		revision = template.revision;
		minRevision = template.minRevision;
		name = linked.name;
		cost = linked.cost;
		// Every note stacks, whatever the template says.
		stackable = true;
	}

	public void reset() {
		inventoryModel = -1;
		name = null;
		examine = null;
		hue = 0;
		saturation = 0;
		lightness = 0;
		shadow = 0;
		shadowOffset = 0;
		stackable = false;
		cost = 0;
		maleModel = -1;
		femaleModel = -1;
		maleModel2 = -1;
		femaleModel2 = -1;
		groundOptions = null;
		options = null;
		originalColours = null;
		replacementColours = null;
		linkedId = -1;
		notedTemplateId = -1;
		// Records without opcodes 100 and 101 load in revision 474.
		revision = 474;
		minRevision = 474;
		ambient = 0;
		contrast = 0;
	}

	public void decode(ByteBufferReader stream) {
		for (int opcode; (opcode = stream.readUnsignedByte()) != 0; ) {
			if (opcode == 1) {
				inventoryModel = stream.readInt();
			} else if (opcode == 2) {
				name = stream.readString();
			} else if (opcode == 3) {
				// Bytes of the string in the platform's default charset.
				examine = stream.readString().getBytes();
			} else if (opcode == 4) {
				hue = stream.readUnsignedShort();
			} else if (opcode == 5) {
				saturation = stream.readUnsignedShort();
			} else if (opcode == 6) {
				lightness = stream.readUnsignedShort();
			} else if (opcode == 7) {
				shadow = stream.readShort();
			} else if (opcode == 8) {
				shadowOffset = stream.readShort();
			} else if (opcode == 11) {
				stackable = true;
			} else if (opcode == 12) {
				cost = stream.readInt();
			} else if (opcode == 23) {
				maleModel = stream.readInt();
			} else if (opcode == 24) {
				maleModel2 = stream.readInt();
			} else if (opcode == 25) {
				femaleModel = stream.readInt();
			} else if (opcode == 26) {
				femaleModel2 = stream.readInt();
			} else if (opcode >= 30 && opcode < 35) {
				// Created on the first such opcode; slots the record never sets stay null.
				if (groundOptions == null) {
					groundOptions = new String[5];
				}
				groundOptions[opcode - 30] = stream.readString();
			} else if (opcode >= 35 && opcode < 40) {
				if (options == null) {
					options = new String[5];
				}
				options[opcode - 35] = stream.readString();
			} else if (opcode == 40) {
				// Count 2 reads four u16: original, replacement, original, replacement.
				int count = stream.readUnsignedByte();
				originalColours = new int[count];
				replacementColours = new int[count];
				for (int i = 0; i < count; i++) {
					originalColours[i] = stream.readUnsignedShort();
					replacementColours[i] = stream.readUnsignedShort();
				}
			} else if (opcode == 97) {
				linkedId = stream.readUnsignedShort();
			} else if (opcode == 98) {
				notedTemplateId = stream.readUnsignedShort();
			} else if (opcode == 100) {
				revision = stream.readUnsignedShort();
			} else if (opcode == 101) {
				minRevision = stream.readUnsignedShort();
			} else if (opcode == 113) {
				// Signed: -128 to 127.
				ambient = stream.readByte();
			} else if (opcode == 114) {
				contrast = stream.readByte();
			} else {
				System.out.println("Error unrecognised item config code: " + opcode);
			}
		}
	}

	/**
	 * Its model in its revision, recoloured; null while the data is absent, or for an item whose
	 * minimum revision is above the client's.
	 */
	public Model getInventoryModel(int flag, int count) {
		// Such items show no model at all.
		if (minRevision > client.revision) {
			return null;
		}
		Model model = Model.load(inventoryModel, revision);
		if (model != null && originalColours != null) {
			for (int i = 0; i < originalColours.length; i++) {
				// Pairs apply in order, so (1 to 2) then (2 to 3) turns colour 1 into 3.
				model.recolor(originalColours[i], replacementColours[i]);
			}
		}
		return model;
	}
}
