/*
 * Decodes interface component definitions from an archive one group at a time into the static
 * groups table, loading a group the first time getWidget asks for one of its children. Each child
 * record is a fixed header followed by fields whose presence depends on type and buttonType. After
 * all records of a group are read, each child is attached to its parent container and every child
 * list is turned into an array. Sprites named in records are loaded through loadSprite's
 * hashed-name cache. Model components build their models through loadModel and buildWidgetModel,
 * which share the static model cache and the lighting fields. initArchives must run before any
 * lookup can return a widget.
 */
import java.util.ArrayList;

public class WidgetDefinition {

	public static boolean dirty;
	public static int modelVersion = 474;
	/**
	 * These two are static and shared by all instances: buildWidgetModel resets them, and
	 * loadModel adds item lighting to them.
	 */
	public static int lightContrast;
	public static int lightAmbient;
	public static boolean useArchive = true;
	public static byte[][] spriteData;
	public static Archive imageArchive;
	public static Archive archive;
	public static KeyedCache modelCache = new KeyedCache(50);
	public static KeyedCache spriteCache = new KeyedCache(250);
	/**
	 * Null until initArchives runs. An entry stays null until its group loads, and again after
	 * unloadGroup.
	 */
	public static WidgetDefinition[][] groups;
	public int groupId;
	/**
	 * Each holds the last loaded group containing a child with componentId 600, 650 or 655, and is
	 * -1 until such a group loads.
	 */
	public static int group600 = -1, group650 = -1, group655 = -1;
	public int childIndex;
	public int uid;
	public int type;
	public int buttonType;
	public int componentId;
	public int width;
	public int height;
	public int maxWidth;
	public int originalHeight;
	public byte alignment;
	public int altParentIndex;
	public int[] opcodes;
	public int[] opValues;
	public int[][] dynamicIndexes;
	public int scrollLimit;
	public boolean fixed;
	public int textValue;
	public boolean textShadowed;
	public int[] itemIds;
	public int[] itemCounts;
	public boolean itemSwappable;
	public boolean itemDraggable;
	public boolean itemUsable;
	public boolean itemDeletable;
	public int spacingX;
	public int spacingY;
	public int[] slotPositionX;
	public int[] slotPositionY;
	public Sprite[] slotSprites;
	public String[] actions;
	public boolean filled;
	public int fontId;
	public int fontStyle;
	public boolean wrapText;
	public String text;
	public String selectedText;
	public int transparency;
	public int color;
	public int hoverColor;
	public int activeColor;
	public Sprite sprite;
	public Sprite hoverSprite;
	/**
	 * Model source kind passed to loadModel. loadGroup sets it to 1 when a model id is present;
	 * otherwise it stays 0, which has no loading branch in loadModel.
	 */
	public int hasModel;
	public int modelId;
	public int hasModelAlt;
	public int modelIdAlt;
	public int animationId;
	public int animationIdAlt;
	public int modelOffsetX;
	public int modelOffsetY;
	public int modelZoom;
	public int targetX;
	public int targetY;
	public String prefixText;
	public String suffixText;
	public int linkedWidgetId;
	public String buttonText;
	public int tooltipId;
	public int scrollX;
	public int scrollY;
	public int inventorySlots;
	public int scriptIndex;
	public int slotLimit;
	public int pointerId;
	public int offsetX;
	public int offsetY;
	public int parentIndex;
	/**
	 * Filled while a group loads, then replaced by children and set to null.
	 */
	public ArrayList<WidgetDefinition> childBuffer = new ArrayList<WidgetDefinition>();
	public WidgetDefinition[] children;

	/**
	 * Only stores the archives and sizes groups to the archive's group count, which drops any
	 * loaded groups. Nothing is decoded here.
	 */
	public static void initArchives(int tmp2, Archive widgets, Archive images) {
		try {
			archive = widgets;
			imageArchive = images;
			groups = new WidgetDefinition[archive.groupCount][];
		} catch (RuntimeException e) {
			ErrorLogger.log("RSI-s, " + ", " + e.toString());
			throw e;
		}
	}

	/**
	 * Folds the upper-cased name into 56 bits. For each character, the hash is multiplied by 61
	 * and c - 32 is added; bits above 56 are then added back before masking. "A" gives 33, and
	 * "AB" gives 33*61+34 = 2047. Case is ignored, so "ab" gives the same hash.
	 */
	public static long hashName(String s) {
		s = s.toUpperCase();
		long hash = 0;
		for (int i = 0; i < s.length(); i++) {
			long next = hash * 61L + s.charAt(i) - 32L;
			hash = next + (next >> 56) & 0xffffffffffffffL;
		}
		return hash;
	}

	public static Sprite loadSprite(int id, String name) {
		try {

			// The empty statement keeps name as it is, unless config 897 is 1 and the image
			// archive holds an "_updated" variant; in that case the variant's name is used.
			if (client.configValues[897] != 1 || imageArchive == null || !imageArchive.hasFile(name + "_updated.rsimg")) ;
			else
				name += "_updated";
			// Only the low 32 bits of the hash are kept, and these form the cache key together
			// with id.
			final int identifier = (int) hashName(name);

			Sprite sprite = (Sprite) spriteCache.get(identifier, id);
			// A cached sprite is returned only when its frame count is not one. A one-frame sprite
			// is loaded again and replaces the cache entry.
			if (sprite != null && sprite.frames.length != 1) {
				return sprite;
			}

			if (imageArchive == null)
				return null;

			try {
				sprite = new Sprite(imageArchive, name, id);
				spriteCache.put(identifier, id, sprite);

				return sprite;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} catch (RuntimeException e) {
			ErrorLogger.log("18265, " + id + ", " + name + ", " + e.toString());
			throw new RuntimeException();
		}
	}

	public static WidgetDefinition getWidget(int packed) {
		// The high 16 bits are the group and the low 16 bits the child. (446 << 16) | 27 =
		// 29229083 gives group 446, child 27.
		return getWidget(packed >> 16, packed & 0xffff);
	}

	public static WidgetDefinition getWidget(int group, int child) {
		if (groups == null)
			return null;
		// Loads the group lazily. If the archive has no data for the group, the entry stays null
		// and null is returned. A child index past the group's length throws.
		if (groups[group] == null)
			loadGroup(group);
		return groups[group] != null ? groups[group][child] : null;
	}

	/**
	 * The ids at n1 and n2 are always swapped, and n2 gets n1's count. n1 gets n2's old count only
	 * when tmp3 is negative; otherwise both slots keep n1's original count.
	 */
	public void swapItems(int n1, int tmp3, int n2) {
		try {
			final int tmp = this.itemIds[n2];
			this.itemIds[n2] = this.itemIds[n1];
			this.itemIds[n1] = tmp;
			final int tmp2 = this.itemCounts[n2];
			this.itemCounts[n2] = this.itemCounts[n1];
			if (tmp3 < 0)
				this.itemCounts[n1] = tmp2;
		} catch (RuntimeException e) {
			ErrorLogger.log("71471, " + n1 + ", " + tmp3 + ", " + n2 + ", " + e.toString());
			throw new RuntimeException();
		}
	}

	/**
	 * Cache key is (model_type << 16) + model_id. For example, type 1 with id 42 gives 65578. For
	 * type 4, lightAmbient and lightContrast grow by the item's ambient and contrast even when the
	 * model comes from the cache.
	 */
	public Model loadModel(int model_type, int model_id)  {
		ItemDefinition item = null;
		if (model_type == 4) {
			item = ItemDefinition.getDef(model_id);
			lightAmbient += item.ambient;
			lightContrast += item.contrast;
		}
		final Model curModel = (Model) modelCache.get((model_type << 16) + model_id, 0);
		if (curModel != null)
			return curModel;
		Model model = null;
		if (model_type == 1)
			model = Model.load(model_id, modelVersion);
		if (model_type == 2)
			model = NpcDef.getDef(model_id).getModel(858);
		// Type 3 ignores model_id when loading, yet the id still forms the cache key, so each id
		// caches whatever that source returns at the time.
		if (model_type == 3)
			model = client.widgetModelSource.getModel(true);
		if (model_type == 4)
			model = item.getInventoryModel(-68, 50);
		if (model_type == 5)
			model = null;
		// Null results, including every type 5 or unknown type, are not cached.
		if (model != null)
			modelCache.put((model_type << 16) + model_id, 0, model);
		return model;
	}

	public static void loadGroup(int group) {
		try {
			if (archive == null)
				return;
			// With no data, the group stays unloaded, and getWidget tries again on the next
			// lookup.
			byte[] data = archive.getGroup(group);
			if (data == null)
				return;
			// Fields must be read in exactly this order. Each condition below decides whether
			// bytes are consumed, so changing one shifts every later field and child.
			ByteBufferReader stream = new ByteBufferReader(true, data);
			int widgetCount = stream.readInt();
			groups[group] = new WidgetDefinition[widgetCount];
			for (int child = 0; child < widgetCount; child++) {
				WidgetDefinition definition = (groups[group][child] = new WidgetDefinition());
				definition.groupId = group;
				definition.childIndex = child;
				// The same packing that getWidget(int) unpacks.
				definition.uid = group << 16 | child;
				definition.type = stream.readUnsignedByte();
				definition.buttonType = stream.readUnsignedByte();
				definition.componentId = stream.readInt();
				definition.width = definition.maxWidth = stream.readInt();
				definition.height = definition.originalHeight = stream.readInt();
				definition.offsetX = stream.readShort();
				definition.offsetY = stream.readShort();
				definition.alignment = (byte) stream.readUnsignedByte();
				definition.parentIndex = stream.readUnsignedByte();
				// A zero byte means no parent (-1). Otherwise the value is (byte - 1) << 8 plus
				// one more byte, so bytes 2, 3 give 259. altParentIndex, the model ids and the
				// animation ids use the same encoding.
				if (definition.parentIndex != 0)
					definition.parentIndex = (definition.parentIndex - 1 << 8)
							+ stream.readUnsignedByte();
				else
					definition.parentIndex = -1;
				definition.altParentIndex = stream.readUnsignedByte();
				if (definition.altParentIndex != 0)
					definition.altParentIndex = (definition.altParentIndex - 1 << 8)
							+ stream.readUnsignedByte();
				else
					definition.altParentIndex = -1;
				if (definition.componentId == 600) {
					group600 = group;
				}
				if (definition.componentId == 650) {
					group650 = group;
				}
				if (definition.componentId == 655) {
					group655 = group;
				}
				int opcodeCount = stream.readUnsignedByte();
				if (opcodeCount > 0) {
					definition.opcodes = new int[opcodeCount];
					definition.opValues = new int[opcodeCount];
					for (int opIndex = 0; opIndex < opcodeCount; opIndex++) {
						definition.opcodes[opIndex] = stream.readUnsignedByte();
						definition.opValues[opIndex] = stream.readInt();
					}
				}
				// Each dynamic value is read as a signed byte, so it lies in -128 to 127.
				int dynamicCount = stream.readUnsignedByte();
				if (dynamicCount > 0) {
					definition.dynamicIndexes = new int[dynamicCount][];
					for (int opIndex = 0; opIndex < dynamicCount; opIndex++) {
						int dynamicLength = stream.readInt();
						definition.dynamicIndexes[opIndex] = new int[dynamicLength];
						for (int valueIndex = 0; valueIndex < dynamicLength; valueIndex++) {
							definition.dynamicIndexes[opIndex][valueIndex] = stream.readByte();
						}
					}
				}
				// Types 0 and 9 are the only types the linking pass below treats as containers.
				if (definition.type == 0 || definition.type == 9) {
					definition.scrollLimit = stream.readInt();
					definition.fixed = stream.readUnsignedByte() == 1;
				}
				if (definition.type == 1) {
					definition.textValue = stream.readInt();
					definition.textShadowed = stream.readUnsignedByte() == 1;
				}
				if (definition.type == 2) {
					// One slot for each of the width * height cells.
					definition.itemIds = new int[definition.width*definition.height];
					definition.itemCounts = new int[definition.width*definition.height];
					definition.itemSwappable = stream.readUnsignedByte() == 1;
					definition.itemDraggable = stream.readUnsignedByte() == 1;
					definition.itemUsable = stream.readUnsignedByte() == 1;
					definition.itemDeletable = stream.readUnsignedByte() == 1;
					definition.spacingX = stream.readUnsignedByte();
					definition.spacingY = stream.readUnsignedByte();
					definition.slotPositionX = new int[20];
					definition.slotPositionY = new int[20];
					definition.slotSprites = new Sprite[20];
					// Exactly 20 slot entries follow, each starting with a flag byte. Only flagged
					// entries carry a position and a sprite spec of the form name,index, split at
					// the last comma, so "a,b,3" names sprite "a,b" with index 3.
					for (int opIndex = 0; opIndex < 20; opIndex++) {
						if (stream.readUnsignedByte() == 1) {
							definition.slotPositionX[opIndex] = stream.readShort();
							definition.slotPositionY[opIndex] = stream.readShort();
							String spec = stream.readString();
							if (spec.length() > 0) {
								int commaIndex = spec.lastIndexOf(",");
								definition.slotSprites[opIndex] = loadSprite(Integer.parseInt(spec
										.substring(commaIndex + 1)),
										spec.substring(0, commaIndex));
							}
						}
					}
					definition.actions = new String[5];
					for (int opIndex = 0; opIndex < 5; opIndex++) {
						definition.actions[opIndex] = stream.readString();
						if (definition.actions[opIndex].length() == 0)
							definition.actions[opIndex] = null;
					}
					// Groups 80 and 81 replace the actions just read with fixed labels; the
					// strings have already been consumed, so the stream stays aligned.
					if (group == 80) {
						definition.actions[0] = "Value";
						definition.actions[1] = "Sell 1";
						definition.actions[2] = "Sell 10";
						definition.actions[3] = "Sell 100";
						definition.actions[4] = "Sell 1000";
					} else if (group == 81) {
						definition.actions[0] = "Value";
						definition.actions[1] = "Buy 1";
						definition.actions[2] = "Buy 10";
						definition.actions[3] = "Buy 100";
						definition.actions[4] = "Buy 1000";
					}
				}
				if (definition.type == 3)
					definition.filled = stream.readUnsignedByte() == 1;
				if (definition.type == 4 || definition.type == 1) {
					definition.fontId = stream.readUnsignedByte();
					definition.fontStyle = stream.readUnsignedByte();
					definition.wrapText = stream.readUnsignedByte() == 1;
				}
				if (definition.type == 4) {
					definition.text = stream.readString();
					definition.selectedText = stream.readString();
				}
				if (definition.type == 1 || definition.type == 3 || definition.type == 4)
					definition.transparency = stream.readByte();
				if (definition.type == 3 || definition.type == 4) {
					definition.color = stream.readByte();
					definition.hoverColor = stream.readByte();
					definition.activeColor = stream.readByte();
				}
				if (definition.type == 5 || definition.type == 9) {
					String spec = stream.readString();
					if (spec.length() > 0) {
						int commaIndex = spec.lastIndexOf(",");
						// A spec without a comma leaves the sprite null.
						if (commaIndex != -1)
							definition.sprite = loadSprite(Integer.parseInt(spec.substring(commaIndex + 1)),
									spec.substring(0, commaIndex));
					}
					String spec2 = stream.readString();
					if (spec2.length() > 0) {
						int commaIndex = spec2.lastIndexOf(",");
						if (commaIndex != -1)
							definition.hoverSprite = loadSprite(Integer.parseInt(spec2.substring(commaIndex + 1)),
									spec2.substring(0, commaIndex));
					}
				}
				if (definition.type == 6) {
					int hasModelRaw = stream.readUnsignedByte();
					if (hasModelRaw != 0) {
						definition.hasModel = 1;
						// Any nonzero first byte marks a model as present, even when the decoded
						// id is 0 (bytes 1, 0).
						definition.modelId = (hasModelRaw - 1 << 8)
								+ stream.readUnsignedByte();
					}
					int hasModelAltRaw = stream.readUnsignedByte();
					if (hasModelAltRaw != 0) {
						definition.hasModelAlt = 1;
						definition.modelIdAlt = (hasModelAltRaw - 1 << 8)
								+ stream.readUnsignedByte();
					}
					int animRaw = stream.readUnsignedByte();
					if (animRaw != 0)
						definition.animationId = (animRaw - 1 << 8)
								+ stream.readUnsignedByte();
					else
						definition.animationId = -1;
					int animAltRaw = stream.readUnsignedByte();
					if (animAltRaw != 0)
						definition.animationIdAlt = (animAltRaw - 1 << 8)
								+ stream.readUnsignedByte();
					else
						definition.animationIdAlt = -1;
					definition.modelOffsetX = stream.readInt();
					definition.modelOffsetY = stream.readInt();
					definition.modelZoom = stream.readInt();
				}
				if (definition.type == 7) {
					definition.itemIds = new int[definition.width*definition.height];
					definition.itemCounts = new int[definition.width*definition.height];
					definition.fontId = stream.readUnsignedByte();
					definition.fontStyle = stream.readUnsignedByte();
					definition.wrapText = stream.readUnsignedByte() == 1;
					definition.transparency = stream.readByte();
					definition.spacingX = stream.readShort();
					definition.spacingY = stream.readShort();
					definition.itemDraggable = stream.readUnsignedByte() == 1;
					definition.actions = new String[5];
					for (int opIndex = 0; opIndex < 5; opIndex++) {
						definition.actions[opIndex] = stream.readString();
						if (definition.actions[opIndex].length() == 0)
							definition.actions[opIndex] = null;
					}
				}
				if (definition.type == 8) {
					definition.text = stream.readString();
					// Only one word is handled. Text containing Farming has every Farming
					// replaced, and any Construction in that text is then left alone.
					if (definition.text.contains("Farming")) {
						definition.text = definition.text.replace("Farming", "Summoning");
					} else if (definition.text.contains("Construction")) {
						definition.text = definition.text.replace("Construction", "Dungeoneering");
					}
				}
				if (definition.type == 10) {
					definition.targetX = stream.readInt();
					definition.targetY = stream.readInt();
				}
				// Type 2 always reads these three fields, whatever its buttonType.
				if(definition.buttonType == 2 || definition.type == 2) {
					definition.prefixText = stream.readString();
					definition.suffixText = stream.readString();
					definition.linkedWidgetId = stream.readInt();
				}
				// Button types 1, 4, 5, 6 and 9 carry a text. If the text is empty, types 1, 4, 5
				// and 6 fall back to a default, while type 9 keeps the empty string. Group 22
				// replaces every such text with "Select".
				if ((definition.buttonType == 1 || definition.buttonType == 4
						|| definition.buttonType == 5 || definition.buttonType == 6 || definition.buttonType == 9)) {
					definition.buttonText = stream.readString();
					if (definition.buttonText.contains("Farming")) {
						definition.buttonText = definition.buttonText.replace("Farming", "Summoning");
					} else if (definition.buttonText.contains("Construction")) {
						definition.buttonText = definition.buttonText.replace("Construction", "Dungeoneering");
					}
					if(group == 22) {
						definition.buttonText = "Select";
					}

					if (definition.buttonText.length() == 0) {
						if (definition.buttonType == 1)
							definition.buttonText = "Ok";
						if (definition.buttonType == 4)
							definition.buttonText = "Select";
						if (definition.buttonType == 5)
							definition.buttonText = "Select";
						if (definition.buttonType == 6)
							definition.buttonText = "Continue";
					}
				}
				// Child 25 is decoded before child 77 because children are read in index order, so
				// its fields are ready to copy. offsetY and the fields not copied keep child 77's
				// own values.
				if(group == 22 && child == 77) {
					definition.type = groups[group][25].type;
					definition.buttonType = groups[group][25].buttonType;
					definition.componentId = groups[group][25].componentId;
					definition.width = groups[group][25].width;
					definition.height = groups[group][25].height;
					definition.offsetX = groups[group][25].offsetX;
					definition.fontStyle = groups[group][25].fontStyle;
					definition.fontId = groups[group][25].fontId;
					definition.wrapText = groups[group][25].wrapText;
				}
			}
			// Child 0 is the root and is never attached. A child with no parent, or whose parent
			// is not type 0 or 9, goes under child 0. A parent index at or past the group's length
			// throws.
			for (int child = 1; child < groups[group].length; child++) {
				if (groups[group][child].parentIndex == -1
						|| groups[group][groups[group][child].parentIndex].type != 0
						&& groups[group][groups[group][child].parentIndex].type != 9)
					groups[group][0].childBuffer.add(groups[group][child]);
				else
					groups[group][groups[group][child].parentIndex].childBuffer
							.add(groups[group][child]);
			}
			// Each children array keeps index order. Every loaded child gets one, possibly empty,
			// because childBuffer starts non-null.
			for (int child = 0; child < groups[group].length; child++) {
				WidgetDefinition component = groups[group][child];
				if (component != null && component.childBuffer != null) {
					component.children = component.childBuffer
							.toArray(new WidgetDefinition[component.childBuffer
									.size()]);
					component.childBuffer = null;
				}
			}
		} catch (RuntimeException e) {
			// The error is logged and rethrown unchanged.
			ErrorLogger.log("RSI-l, " + group + ", " + e.toString());
			throw e;
		}
	}

	public static void unloadGroup(boolean tmp2, int group) {
		try {
			// -1, the value group600 and its siblings hold before any match, is ignored. An
			// unloaded group is decoded again on its next lookup.
			if (group != -1)
				groups[group] = null;
		} catch (RuntimeException e) {
			ErrorLogger.log("24394, " + tmp2 + ", " + group + ", " + e.toString());
			throw new RuntimeException();
		}
	}

	public static void cacheModel(int model_type, Model model, int model_id, int tmp4) {
		try {
			// The whole cache is emptied before storing, so at most this one model remains. A null
			// model or type 4 stores nothing after the clearing.
			modelCache.clear();
			if (model == null)
				return;
			if (model_type == 4)
				return;
			modelCache.put((model_type << 16) + model_id, 0, model);
		} catch (RuntimeException e) {
			ErrorLogger
					.log("30015, "
							+ model_type
							+ ", "
							+ model
							+ ", "
							+ model_id
							+ ", "
							+ tmp4
							+ ", "
							+ e.toString());
			throw new RuntimeException();
		}
	}

	public static void clearCaches(boolean paramBoolean) {
		try {
			// After this, getWidget returns null until initArchives runs again. spriteCache is set
			// to null rather than emptied, and modelCache is kept.
			groups = null;
			archive = null;
			imageArchive = null;
			spriteCache = null;
			spriteData = null;
		} catch (RuntimeException e) {
			ErrorLogger.log("71741, " + paramBoolean + ", " + e.toString());
			throw new RuntimeException();
		}
	}

	public Model buildWidgetModel(int animation1, int animation2, int degree,
			boolean useAlt) {
		try {
			Model model = null;
			// These are reset before loadModel because item models (type 4) add their ambient and
			// contrast to them, and the lighting below reads them.
			lightAmbient = 64;
			lightContrast = 768;
			if (useAlt)
				model = loadModel(hasModelAlt, modelIdAlt);
			else
				model = loadModel(hasModel, modelId);
			if (model == null)
				return null;

			// With no animation and no skin list, the cached model itself is returned, so callers
			// share that object.
			if (animation1 == -1 && animation2 == -1 && model.skinList == null)
				return model;

			// From here on, animations and lighting act on this new model rather than on the one
			// loadModel returned.
			Model tempModel = new Model(false, false, true, model, AnimationFrame.isEmpty(true, animation1) & AnimationFrame.isEmpty(true, animation2));

			// -1 means no animation for either argument.
			if (animation1 != -1 || animation2 != -1)
				tempModel.prepareSkin(7);

			if (animation1 != -1)
				tempModel.applyFrame(animation1, -1, 0, 0, null, modelVersion);

			if (animation2 != -1)
				tempModel.applyFrame(animation2, -1, 0, 0, null, modelVersion);

			// With the defaults and a non-item model, this lights with 84 and 868. An item with
			// ambient 10 raises the first value to 94.
			tempModel.light(lightAmbient + 20, lightContrast + 100, -100, -20, -100, true);

			return tempModel;
		} catch (RuntimeException e) {
			ErrorLogger.log("62237, " + animation1 + ", " + animation2 + ", "
					+ degree + ", " + useAlt + ", " + e.toString());
			throw new RuntimeException();
		}
	}
}
