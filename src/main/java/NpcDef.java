/**
 * Loads NPC definitions from a pair of archive files and decodes each opcode-driven record into an
 * NpcDef. It also applies hard-coded per-id overrides and builds 3D models for drawing.
 * loadArchive must run first: it fills the static dataBuffer and offsets that getDef uses to seek
 * to a record. getDef caches each definition in npcCache, and buildModel caches each lit base
 * model in modelCache under cacheKey. When morphIds is set, getMorph reads a varbit or config
 * value from client.configValues to pick another definition, and getModel and buildModel hand
 * their work to that definition.
 */
public class NpcDef {

    public static int hashSeed = 43594;
    /**
     * Starting modelVersion for every new definition; it is passed to Model.isLoaded and
     * Model.load, and getDef overrides it for certain ids and revisions.
     */
    public static final int DEFAULT_MODEL_VERSION = 718;
    /**
     * Searched by usesLegacyModels; on revision 474 the ids listed here get model version 474 in
     * getDef, so order in the array does not matter.
     */
    public static final int[] legacyModelNpcIds = new int[]{44, 494, 653, 528, 553, 586, 4295, 549, 546, 683, 550, 548, 1695, 5202, 2307, 5198, 594, 545, 20, 15, 1, 1974, 1975, 1977, 804, 564, 537, 3385, 651, 4909, 652, 649, 650, 747, 198, 953, 912, 913};
    /**
     * Decoded definitions keyed by npc id; getDef stores each new instance here before decoding
     * it, so later calls return the same object with its overrides.
     */
    public static KeyedCache npcCache = new KeyedCache(30);
    /**
     * Lit, recoloured base models keyed by cacheKey; buildModel copies from these instead of
     * rebuilding and relighting on every call.
     */
    public static KeyedCache modelCache = new KeyedCache(50);
    public static client gameClient;
    /**
     * Flipped by the loop at the start of isMorphValid and cleared by reset.
     */
    public boolean toggle;

    /**
     * Passed to Model.setAmbient on every model buildModel returns; defaults to 932.
     */
    public int ambient;
    /**
     * Decoded by opcode 101 as a signed byte times 5 and folded into the second lighting argument
     * in buildModel.
     */
    public int rotation;
    /**
     * Starts at 7; getMorph(true) overwrites it with -212 before choosing a morph.
     */
    public int size;
    /**
     * Signed byte from opcode 100, added to the first lighting argument in buildModel.
     */
    public int heightOffset;
    /**
     * Morph target ids indexed by the varbit or config value; decode sizes it count + 2, and the
     * last slot holds the extra id from opcode 118, or -1.
     */
    public int[] morphIds;
    public static int count;
    public boolean mirrored;
    public String name;
    public boolean shadowed;
    public int deathAnim;
    /**
     * Model ids from opcode 1, where a stored 0 becomes -1; buildModel and preloadModels read this
     * array, not modelIds.
     */
    public int[] models;
    public boolean interactable;
    public int runAnim;
    /**
     * Signed byte from opcode 12; buildModel marks the model singleTile only when it equals 1.
     */
    public byte priority;
    public int standAnim;
    /**
     * Varbit selecting the morph index; 65535 in the data is stored as -1, meaning none, and it
     * takes precedence over configId when valid.
     */
    public int varbitId;
    /**
     * Config index into client.configValues used as the morph index when no usable varbit is set;
     * 65535 decodes to -1.
     */
    public int configId;
    /**
     * Scale factor where 128 means unscaled; buildModel only calls scale when either axis differs
     * from 128.
     */
    public int scaleY;
    public byte[] data;
    public int configLimit;
    public int attackAnim;
    /**
     * Version passed with every model id when checking or loading models.
     */
    public int modelVersion;
    public boolean alwaysActive;
    /**
     * Five menu action slots filled by opcodes 30 to 34; a null slot is not shown, which is how
     * "hidden" entries are stored.
     */
    public String[] actions;
    /**
     * Colours to replace, paired by index with recolorTo; both arrays are always created with the
     * same length.
     */
    public int[] recolorFrom;
    public int[] recolorTo;
    /**
     * Model ids from opcode 60, used only by getModel.
     */
    public int[] modelIds;
    public int scaleX;
    /**
     * Stays -1 unless opcode 95 or an override in getDef sets it.
     */
    public int combatLevel;
    /**
     * True by default; opcode 93 turns it off.
     */
    public boolean showOnMinimap;
    /**
     * Start position of each record in dataBuffer, indexed by npc id; an id outside 0 to count - 1
     * throws.
     */
    public static int[] offsets;
    /**
     * Single reader shared by every getDef call; each decode leaves its position at the end of the
     * record it read.
     */
    public static ByteBufferReader dataBuffer;
    public int lightness;
    /**
     * Set to the npc id by getDef and used as the modelCache key in buildModel.
     */
    public int cacheKey;
    public static byte version = 6;
    public int turnAnim;
    public int combatAnim;
    public int walkAnim;
    public int extraIndex;

    /**
     * Default values that every decoded record starts from; reset puts the same defaults back on
     * an existing instance.
     */
    public NpcDef() {
        modelVersion = DEFAULT_MODEL_VERSION;
        size = 7;
        shadowed = true;
        priority = 1;
        lightness = 32;
        configLimit = -1;
        combatLevel = -1;
        scaleX = 128;
        configId = -1;
        deathAnim = -1;
        runAnim = -1;
        standAnim = -1;
        interactable = true;
        mirrored = false;
        rotation = 0;
        heightOffset = 0;
        runAnim = -1;
        attackAnim = -1;
        name = "null";
        turnAnim = -1;
        alwaysActive = false;
        cacheKey = -1;
        walkAnim = -1;
        ambient = 932;
        combatAnim = -1;
        showOnMinimap = true;
        scaleY = 128;
        varbitId = -1;
        extraIndex = -1;
        toggle = false;
    }

    /**
     * Reads npcdef.idx as a count followed by one record length per npc, then turns those lengths
     * into running start positions in npcdef.dat.
     */
    public static void loadArchive(Archive config) {
        dataBuffer = new ByteBufferReader(true, config.readFile("npcdef.dat"));
        ByteBufferReader idxBuffer = new ByteBufferReader(true, config.readFile("npcdef.idx"));
        // The first unsigned short of the index file is the number of records, which is also the
        // size of offsets.
        count = idxBuffer.readUnsignedShort();
        offsets = new int[count];
        // Records in the data file begin after its first two bytes. For example, record lengths 10
        // and 7 give offsets 2 and 12, and the next record would start at 19.
        int index = 2;
        for (int i = 0; i < count; i++) {
            offsets[i] = index;
            index += idxBuffer.readUnsignedShort();
        }

    }

    /**
     * A linear scan of legacyModelNpcIds.
     */
    public static boolean usesLegacyModels(int npcId) {
        for (int i = 0; i < legacyModelNpcIds.length; i++) {
            if (npcId == legacyModelNpcIds[i])
                return true;
        }
        return false;
    }

    /**
     * Reads opcode bytes from the reader's current position and applies each opcode's payload
     * until opcode 0. Opcodes missing from the record leave the field's current value, so decoding
     * a second record over an object merges the two.
     */
    public void decode(ByteBufferReader in) {
        try {
            while (true) {
                // Each opcode is a single unsigned byte, and its payload format depends on the
                // value.
                int type = in.readUnsignedByte();
                if (type == 0)
                    break;
                if (type == 1) {
                    // The count is one unsigned byte, so a definition holds at most 255 models,
                    // each read as a 4-byte int.
                    int modelCount = in.readUnsignedByte();
                    this.models = new int[modelCount];
                    for (int index = 0; index < modelCount; index++) {
                        this.models[index] = in.readInt();
                        // A zero id is stored as -1 so it can be told apart from a real model.
                        if (this.models[index] == 0) {
                            this.models[index] = -1;
                        }

                    }
                } else if (type == 2) {
                    this.name = in.readString();
                } else if (type == 12) {
                    this.priority = in.readByte();
                } else if (type == 13) {
                    this.walkAnim = in.readInt();
                } else if (type == 14) {
                    this.standAnim = in.readInt();
                } else if (type >= 30 && type < 40) {
                    if (type < 35) {
                        if (this.actions == null) {
                            // The array is created on the first action opcode only, so later
                            // action opcodes fill other slots of the same array.
                            this.actions = new String[5];
                        }
                        this.actions[type - 30] = in.readString();
                        // An action named "hidden" in any case is cleared to null so no menu entry
                        // is made for it.
                        if (this.actions[type - 30].equalsIgnoreCase("hidden"))
                            this.actions[type - 30] = null;
                    } else {
                        in.readString();
                    }
                } else if (type == 40) {
                    // This local shadows the size field, so the field is not changed here.
                    int size = in.readUnsignedByte();
                    this.recolorFrom = new int[size];
                    this.recolorTo = new int[size];
                    for (int index = 0; index < size; index++) {
                        // Each pair is two unsigned shorts read in the order from, to.
                        this.recolorFrom[index] = in.readUnsignedShort();
                        this.recolorTo[index] = in.readUnsignedShort();
                    }

                } else if (type == 41) {
                    // skip the unused retexture pairs
                    int size = in.readUnsignedByte();
                    // Skips pairs times two values times two bytes each. For example, 3 pairs
                    // advance the position by 12 bytes.
                    in.position += size * 2 * 2;
                } else if (type == 60) {
                    int size = in.readUnsignedByte();
                    this.modelIds = new int[size];
                    for (int index = 0; index < size; index++) {
                        this.modelIds[index] = in.readUnsignedShort();
                    }

                } else if (type == 90) {
                    // Animation ids here are unsigned shorts, so once set they lie between 0 and
                    // 65535 and are never -1.
                    this.runAnim = in.readUnsignedShort();
                } else if (type == 91) {
                    this.turnAnim = in.readUnsignedShort();
                } else if (type == 92) {
                    this.attackAnim = in.readUnsignedShort();
                } else if (type == 93) {
                    this.showOnMinimap = false;
                } else if (type == 95) {
                    this.combatLevel = in.readUnsignedShort();
                } else if (type == 97) {
                    this.scaleY = in.readUnsignedShort();
                } else if (type == 98) {
                    this.scaleX = in.readUnsignedShort();
                } else if (type == 99) {
                    this.alwaysActive = true;
                } else if (type == 100) {
                    // Read as a signed byte, so the offset ranges from -128 to 127.
                    this.heightOffset = in.readByte();
                } else if (type == 101) {
                    // A stored byte of 3 gives rotation 15, and -2 gives -10.
                    this.rotation = in.readByte() * 5;
                } else if (type == 102) {
                    this.combatAnim = in.readUnsignedShort();
                } else if (type == 103) {
                    this.lightness = in.readUnsignedShort();
                } else if (type == 106 || type == 118) {
                    this.varbitId = in.readUnsignedShort();
                    if (this.varbitId == 65535) {
                        this.varbitId = -1;
                    }
                    this.configId = in.readUnsignedShort();
                    if (this.configId == 65535) {
                        this.configId = -1;
                    }
                    int extra = -1;
                    if (type == 118) {
                        extra = in.readUnsignedShort();
                        if (extra == 65535)
                            extra = -1;
                    }
                    // The loop reads count + 1 ids into slots 0 to count, and the array has one
                    // more slot for the extra id. For example, count 2 reads three ids into slots
                    // 0 to 2 and stores extra in slot 3, which is -1 for opcode 106.
                    int size = in.readUnsignedByte();
                    this.morphIds = new int[size + 2];
                    for (int index = 0; index <= size; index++) {
                        this.morphIds[index] = in.readUnsignedShort();
                        if (this.morphIds[index] == 65535) {
                            this.morphIds[index] = -1;
                        }
                    }

                    this.morphIds[size + 1] = extra;
                } else if (type == 107) {
                    this.interactable = false;
                } else {
                    // An unknown opcode stops decoding, since its payload length cannot be known;
                    // fields read before it are kept.
                    System.out.println("Error: unrecognised npcdef code: " + type);
                    break;
                }
            }
        } catch (Exception e) {
            // Read errors are logged and swallowed, so the caller gets a partially decoded
            // definition rather than an exception.
            ErrorLogger.log("86174, " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Drops the static caches, reader, offsets and client reference. After this, getDef and
     * buildModel need these fields set again before they can run; flag is only used in the log
     * message.
     */
    public static void clearCaches(boolean flag) {
        try {
            modelCache = null;
            offsets = null;
            npcCache = null;
            dataBuffer = null;
            gameClient = null;
        } catch (RuntimeException e) {
            ErrorLogger.log("53356, " + flag + ", " + e.toString());
            throw new RuntimeException();
        }
    }

    /**
     * Builds an unanimated model from modelIds rather than models, handing off to the chosen morph
     * when morphIds is set. It returns null when no morph is selected, when there are no ids, or
     * when any part is not yet loaded, so a caller can try again later. Unlike buildModel, the
     * result is not cached; flag only appears in the log text.
     */
    public Model getModel(int flag) {
        try {
            if (this.morphIds != null) {
                NpcDef transformedNpcDef = this.getMorph(false);
                if (transformedNpcDef == null) {
                    return null;
                } else {
                    return transformedNpcDef.getModel(858);
                }
            } else if (this.modelIds == null) {
                return null;
            } else {
                boolean missingModel = false;
                // Every part is checked before giving up, instead of stopping at the first one not
                // loaded.
                for (int index = 0; index < this.modelIds.length; index++) {
                    if (!Model.isLoaded(this.modelIds[index], modelVersion)) {
                        missingModel = true;
                    }
                }
                if (missingModel) {
                    return null;
                }
                Model modelParts[] = new Model[this.modelIds.length];
                for (int index = 0; index < this.modelIds.length; index++) {
                    modelParts[index] = Model.load(this.modelIds[index], modelVersion);
                }
                Model renderedModel;
                // A single part is used as-is; several parts are merged into one new Model.
                if (modelParts.length == 1) {
                    renderedModel = modelParts[0];
                } else {
                    renderedModel = new Model(modelParts.length, modelParts, (byte) -89);
                }
                // Recolours apply in array order, so a pair can act on a colour that an earlier
                // pair produced.
                if (this.recolorFrom != null) {
                    for (int index = 0; index < this.recolorFrom.length; index++) {
                        renderedModel.recolor(this.recolorFrom[index], this.recolorTo[index]);
                    }
                }
                return renderedModel;
            }
        } catch (RuntimeException e) {
            ErrorLogger.log("48168, " + flag + ", " + e.toString());
            throw new RuntimeException();
        }
    }

    /**
     * Uses the same varbit-or-config selection as getMorph, but only reports whether the chosen
     * index names a morph target, without loading it. A definition with no morphIds counts as
     * valid.
     */
    public boolean isMorphValid(int param) {
        try {
            // never terminates for a non-negative argument
            for (; param >= 0; toggle = !toggle)
                ;
            if (this.morphIds == null) {
                return true;
            }
            int toMorph = -1;
            // A varbit id at or beyond VarBit.count is not used, and the config id is tried
            // instead.
            if (this.varbitId != -1 && this.varbitId < VarBit.count) {
                VarBit varBit = VarBit.forId(this.varbitId);
                int varConfigId = varBit.configId;
                int lowBit = varBit.lowBit;
                int highBit = varBit.highBit;
                // The varbit value is the config value shifted right by lowBit and masked with the
                // client.bitMasks entry for the bit span highBit - lowBit.
                int valueMask = client.bitMasks[highBit - lowBit];
                toMorph = client.configValues[varConfigId] >> lowBit & valueMask;
            } else if (this.configId != -1) {
                toMorph = client.configValues[this.configId];
            }
            // The index must fall inside morphIds, which includes the extra slot at the end, and
            // must not point at a -1 entry.
            return toMorph >= 0 && toMorph < this.morphIds.length && this.morphIds[toMorph] != -1;
        } catch (RuntimeException e) {
            ErrorLogger.log("77856, " + param + ", " + e.toString());
            throw new RuntimeException();
        }
    }

    /**
     * Calls Model.isLoaded for each entry in models and ignores the results; does nothing when
     * models is null.
     */
    public void preloadModels() {
        if (this.models != null) {
            for (int index = 0; index < this.models.length; index++) {
                Model.isLoaded(this.models[index], modelVersion);
            }

        }
    }

    /**
     * Main drawing path. It builds, recolours and lights the base model once per cacheKey and
     * caches it. On each call it copies that base into the static Model.renderModel and applies
     * animation frames and scaling to the copy. The cached base is never animated, and each call
     * writes into the same renderModel object.
     */
    public Model buildModel(int frameId, int nextFrameId, int flag, int transformations[]) {
        try {
            // Morphing definitions hand off to the selected definition's own buildModel, which
            // uses that definition's cacheKey, and always pass flag 0.
            if (this.morphIds != null) {
                NpcDef transformedNpcDef = this.getMorph(false);
                if (transformedNpcDef == null) {
                    return null;
                }
                return transformedNpcDef.buildModel(frameId, nextFrameId, 0, transformations);
            }
            // A miss means the base model has not been built yet for this key, or was not cached
            // because parts were missing.
            Model cachedModel = (Model) modelCache.get(cacheKey);
            if (cachedModel == null) {
                boolean missingModel = false;
                // If any part is not loaded, null is returned and nothing is cached, so a later
                // call rebuilds from the start.
                for (int modelIndex = 0; modelIndex < models.length; modelIndex++) {
                    if (!Model.isLoaded(models[modelIndex], modelVersion))
                        missingModel = true;
                }
                if (missingModel)
                    return null;
                Model modelParts[] = new Model[models.length];
                for (int modelIndex = 0; modelIndex < models.length; modelIndex++)
                    modelParts[modelIndex] = Model.load(models[modelIndex], modelVersion);
                if (modelParts.length == 1)
                    cachedModel = modelParts[0];
                else
                    cachedModel = new Model(modelParts.length, modelParts, (byte) -89);
                if (recolorFrom != null) {
                    for (int recolorIndex = 0; recolorIndex < recolorFrom.length; recolorIndex++)
                        cachedModel.recolor(recolorFrom[recolorIndex], recolorTo[recolorIndex]);
                }
                // Skin preparation and lighting happen only here, before caching. For example,
                // heightOffset 10 and rotation 15 give light(90, -615, ...) when config 892 is 1
                // or 2, and light(74, 865, ...) otherwise.
                cachedModel.prepareSkin(7);
                // lighting depends on the client setting stored in config 892
                if (client.configValues[892] == 1 || client.configValues[892] == 2)
                    cachedModel.light(80 + heightOffset, -600 - rotation, -40, 600, -40, true);
                else
                    cachedModel.light(64 + heightOffset, 850 + rotation, -30, -50, -30, true);
                // Storing after lighting means cache hits skip both recolouring and lighting.
                modelCache.put(cacheKey, cachedModel);
            }
            Model model = Model.renderModel;
            if (flag != 0) {
                mirrored = !mirrored;
            }
            model.copyFrom(AnimationFrame.isEmpty(shadowed, frameId) & AnimationFrame.isEmpty(shadowed, nextFrameId), cachedModel, 1244);
            // With both frames set, the two are applied together with transformations. With only
            // frameId, that single frame is applied. With frameId -1, the model stays in its base
            // pose, even if nextFrameId is set.
            if (frameId != -1 && nextFrameId != -1)
                model.applyFrames(nextFrameId, 0, frameId, transformations, modelVersion);
            else if (frameId != -1)
                model.applyFrame(frameId, -1, 0, 0, null, modelVersion);
            // Passes scaleX, scaleY and scaleY again as the three scale arguments.
            if (scaleY != 128 || scaleX != 128)
                model.scale(scaleX, scaleY, 9, scaleY);
            model.setAmbient(ambient);
            // These groups are cleared on the returned model after the frames have been applied.
            model.vertexGroups = null;
            model.faceGroups = null;
            if (priority == 1)
                model.singleTile = true;
            return model;
        } catch (RuntimeException e) {
            ErrorLogger.log("95203, " + frameId + ", " + nextFrameId + ", " + flag + ", " + transformations + ", " + e.toString());
            // Rethrows the original exception after logging, unlike the other methods here, which
            // throw a new empty RuntimeException.
            throw e;
        }
    }

    /**
     * Chooses a morph index from a varbit when one is set and within VarBit.count, otherwise from
     * a config value, and returns that target's definition. In this class it is only called when
     * morphIds is set. The result may itself morph, and getModel and buildModel then recurse
     * through it.
     */
    public NpcDef getMorph(boolean flag) {
        try {
            if (flag) {
                size = -212;
            }
            int morphId = -1;
            if (varbitId != -1 && varbitId < VarBit.count) {
                VarBit varBit = VarBit.forId(varbitId);
                int varConfigId = varBit.configId;
                int lowBit = varBit.lowBit;
                int highBit = varBit.highBit;
                int bitMask = client.bitMasks[highBit - lowBit];
                morphId = client.configValues[varConfigId] >> lowBit & bitMask;
            } else if (configId != -1) {
                morphId = client.configValues[configId];
            }
            // A negative index, an index past the end, or a -1 entry all mean that no morph is
            // shown.
            if (morphId < 0 || morphId >= morphIds.length || morphIds[morphId] == -1)
                return null;
            return getDef(morphIds[morphId]);
        } catch (RuntimeException e) {
            ErrorLogger.log("65525, " + flag + ", " + e.toString());
            throw new RuntimeException();
        }
    }

    /**
     * Returns the cached definition when one exists. Otherwise it decodes the record at
     * offsets[npcId], applies revision and per-id overrides, and returns the same instance that
     * was cached.
     */
    public static NpcDef getDef(int npcId) {
        NpcDef cachedDef = (NpcDef) npcCache.get(npcId);
        if (cachedDef != null)
            return cachedDef;
        NpcDef npcDef = new NpcDef();
        // The object is cached before decoding and before the overrides below, so the cached
        // reference ends up holding all of them.
        npcCache.put(npcId, npcDef);
        // Moving the shared reader's position here makes each decode start at this id's record.
        dataBuffer.position = offsets[npcId];
        npcDef.cacheKey = npcId;
        npcDef.decode(dataBuffer);

        // On revision 474, the ids listed in legacyModelNpcIds load their models with version 474,
        // and stand animation 823 is swapped for 819.
        if (client.revision == 474 && usesLegacyModels(npcId)) {
            npcDef.modelVersion = 474;
            if (npcDef.standAnim == 823) {
                npcDef.standAnim = 819;

            }
        }

        // hard-coded client-side overrides of the decoded definitions
        if (npcId == 1 || npcId == 2 || npcId == 15 || npcId == 20 || npcId == 21) {
            // The ids are tested in one else-if chain, so each id gets at most one branch's
            // overrides. A fresh five-slot array replaces every decoded action, leaving only slot
            // 2.
            npcDef.actions = new String[5];
            npcDef.actions[2] = "Pickpocket";
        } else if (npcId == 8173) {
            if (client.revision == 474) {
                // This id takes record 9 in place of its own, decoded over a reset definition that
                // stays cached under this id, so npc 9's own definition is left as it is.
                npcDef.reset();
                npcDef.cacheKey = npcId;
                // The record is read over the reset object, so only npc 9's data and the fields
                // set after it shape this definition.
                dataBuffer.position = offsets[9];
                npcDef.decode(dataBuffer);
                npcDef.modelVersion = 474;
                npcDef.standAnim = 819;
            }
            npcDef.actions = new String[5];
            npcDef.actions[2] = "Pickpocket";
        } else if (npcId == 23) {
            npcDef.name = "Knight";
            npcDef.actions = new String[5];
            npcDef.actions[2] = "Pickpocket";
        } else if (npcId == 7994) {
            npcDef.combatLevel = 62;
        } else if (npcId == 8776) {
            npcDef.combatLevel = 70;
        } else if (npcId == 934) {
            npcDef.combatLevel = 400;
        } else if (npcId == 6537) {
            // The decoded actions array is kept, and only slot 2 is changed.
            npcDef.actions[2] = "Trade";
        } else if (npcId == 3777) {
            npcDef.name = "XP Master";
            npcDef.actions = new String[5];
            npcDef.actions[0] = "Talk-to";
        } else if (npcId == 706) {
            npcDef.actions = new String[5];
            npcDef.actions[0] = "Talk-to";
        } else if (npcId == 953) {
            npcDef.name = "Player Shop Manager";
            npcDef.actions = new String[5];
            npcDef.actions[0] = "Manage Shop";
            npcDef.actions[2] = "Search Item";
            npcDef.actions[3] = "Search Username";
            npcDef.actions[4] = "View Username List";
        } else if (npcId == 804) {
            npcDef.actions = new String[5];
            npcDef.actions[0] = "Talk-to";
        } else if (npcId == 8647) {
            npcDef.actions = new String[5];
            npcDef.actions[0] = "Lure";
        } else if (npcId == 8228) {
            npcDef.name = "Reward Tokens Exchanger";
            npcDef.actions = new String[5];
            npcDef.actions[2] = "Trade";
        } else if (npcId == 4288) {
            npcDef.name = "Skill Master";
            npcDef.actions = new String[5];
            npcDef.actions[2] = "Trade";
        } else if (npcId == 1597) {
            npcDef.actions = new String[5];
            npcDef.actions[0] = "Talk-to";
            npcDef.actions[2] = "Trade";
            npcDef.actions[3] = "Rewards";
        } else if (npcId == 594) {
            npcDef.actions = new String[5];
            npcDef.actions[0] = "Talk-to";
            npcDef.actions[2] = "Bank";
        } else if (npcId == 1425) {
            npcDef.actions[2] = "Trade";
        } else if (npcId == 66) {
            npcDef.combatLevel = 0;
            npcDef.actions = new String[5];
            npcDef.actions[2] = "Trade";
        } else if (npcId == 548) {
            // Slots 0 and 2 are written into the decoded actions array, and its other slots are
            // kept.
            npcDef.actions[0] = "Trade 1";
            npcDef.actions[2] = "Trade 2";
        } else if (npcId == 9713) {
            npcDef.name = "Location Master";
        } else if (npcId == 550 || npcId == 586 || npcId == 4295 || npcId == 549 || npcId == 971 || npcId == 6539 || npcId == 13727 || npcId == 6893 || npcId == 561 || npcId == 551 || npcId == 555 || npcId == 556 || npcId == 592 || npcId == 683 || npcId == 1783 || npcId == 1784 || npcId == 537 || npcId == 564 || npcId == 1526) {
            npcDef.actions = new String[5];
            npcDef.actions[2] = "Trade";
        } else if (npcId == 528) {
            npcDef.name = "Supplies manager";
            npcDef.actions = new String[5];
            npcDef.actions[2] = "Trade";
        } else if (npcId == 546) {
            npcDef.actions = new String[5];
            npcDef.actions[0] = "Trade";
            npcDef.actions[2] = "Essence Mine Teleport";
        } else if (npcId == 8029) {
            npcDef.name = "Teleporter";
            npcDef.actions = new String[5];
            npcDef.actions[0] = "Teleport";
        } else if (npcId >= 15516 && npcId <= 15519) {
            // Record 15527 is decoded over the id's own decoded fields without a reset, so
            // anything 15527 does not set keeps the id's own value.
            dataBuffer.position = offsets[15527];
            npcDef.decode(dataBuffer);
            npcDef.name = "Black jack dealer";
            npcDef.standAnim = 823;
            npcDef.walkAnim = 808;
            npcDef.actions = new String[5];
            npcDef.actions[0] = "Gamble with";
        } else if (npcId == 1265) {
            npcDef.showOnMinimap = true;
        } else if (npcId == 13822) {
            npcDef.standAnim = 3213;
        } else if (npcId == 520) {
            npcDef.name = "General Store Owner";
            npcDef.actions = new String[5];
            npcDef.actions[2] = "Trade";
        } else if (npcId == 902) {
            npcDef.actions[3] = "Trade";
        } else if (npcId == 522) {
            npcDef.name = "Rare Items Store Owner";
            npcDef.actions = new String[5];
            npcDef.actions[2] = "Trade";
        } else if (npcId == 9906 || npcId == 10035 || npcId == 10139) {
            npcDef.standAnim = 14379;
            npcDef.combatLevel = 0;
        } else if (npcId == 9953 || npcId == 9941 || npcId == 10069 || npcId == 10099 || npcId == 10116 || npcId == 9773 || npcId == 11803 || npcId == 12855) {
            npcDef.combatLevel = 0;
        } else if (npcId == 10463 || npcId == 13246 || npcId == 10810 || npcId == 10704 || npcId == 10701 || npcId == 10230 || npcId == 10182 || npcId == 10708 || npcId == 10636 || npcId == 10763 || npcId == 10172 || npcId == 10694 || npcId == 10697 || npcId == 10366 || npcId == 10702 || npcId == 10756 || npcId == 10493) {
            npcDef.combatLevel = 0;
            npcDef.actions = new String[5];
            npcDef.actions[1] = "Attack";
        } else if (npcId >= 7044 && npcId <= 7046) {
            npcDef.actions = new String[5];
            npcDef.actions[0] = "Harpoon";
        } else if (npcId == 2025) {
            // On revisions up to 525, modelVersion follows the running revision. Only the first
            // decoded model entry is replaced here, and the rest of models stays as decoded.
            if (client.revision <= 525) {
                npcDef.modelVersion = client.revision;
                npcDef.models[0] = 6668;
                npcDef.walkAnim = 813;
                npcDef.standAnim = 1205;
            }
        } else if (npcId == 2026) {
            if (client.revision <= 525) {
                npcDef.modelVersion = client.revision;
                npcDef.models = new int[6];
                npcDef.models[0] = 6652;
                npcDef.models[1] = 6671;
                npcDef.models[2] = 6640;
                npcDef.models[3] = 6661;
                npcDef.models[4] = 6703;
                npcDef.models[5] = 6679;
                npcDef.walkAnim = 2065;
                npcDef.standAnim = 2064;
            }
        } else if (npcId == 2027) {
            if (client.revision <= 525) {
                npcDef.modelVersion = client.revision;
                npcDef.models = new int[6];
                npcDef.models[0] = 6654;
                npcDef.models[1] = 6673;
                npcDef.models[2] = 6642;
                npcDef.models[3] = 6666;
                npcDef.models[4] = 6679;
                npcDef.models[5] = 6710;
                npcDef.walkAnim = 813;
                npcDef.standAnim = 1205;
            }
        } else if (npcId == 2028) {
            if (client.revision <= 525) {
                npcDef.modelVersion = client.revision;
                npcDef.models[0] = 6675;
                npcDef.walkAnim = 808;
                npcDef.standAnim = 819;
            }
        } else if (npcId == 2029) {
            if (client.revision <= 525) {
                npcDef.modelVersion = client.revision;
                npcDef.models = new int[6];
                npcDef.models[0] = 6657;
                npcDef.models[1] = 6677;
                npcDef.models[2] = 6645;
                npcDef.models[3] = 6663;
                npcDef.models[4] = 6708;
                npcDef.models[5] = 6679;
                npcDef.walkAnim = 808;
                npcDef.standAnim = 819;
            }
        } else if (npcId == 2030) {
            if (client.revision <= 525) {
                npcDef.modelVersion = client.revision;
                npcDef.models = new int[2];
                npcDef.models[0] = 6678;
                npcDef.models[1] = 6705;
                npcDef.walkAnim = 2061;
                npcDef.standAnim = 2060;
            }
        } else if (npcId == 4284) {
            if (client.revision <= 525) {
                npcDef.modelVersion = client.revision;
                npcDef.models = new int[7];
                npcDef.models[0] = 15311;
                npcDef.models[1] = 15316;
                npcDef.models[2] = 15301;
                npcDef.models[3] = 15304;
                npcDef.models[4] = 518;
                npcDef.models[5] = 15314;
                npcDef.models[6] = 15303;

                // Within this branch, the animation swap happens only on revision 474, while the
                // models and recolours apply to every revision up to 525.
                if (client.revision == 474) {
                    npcDef.walkAnim = 808;
                    npcDef.standAnim = 819;
                }

                // Five recolour pairs, indexed together with recolorTo.
                npcDef.recolorFrom = new int[5];
                npcDef.recolorFrom[0] = 61;
                npcDef.recolorFrom[1] = 41;
                npcDef.recolorFrom[2] = 24;
                npcDef.recolorFrom[3] = 37;
                npcDef.recolorFrom[4] = 11200;

                npcDef.recolorTo = new int[5];
                npcDef.recolorTo[0] = -29403;
                npcDef.recolorTo[1] = -28266;
                npcDef.recolorTo[2] = -29298;
                npcDef.recolorTo[3] = -28266;
                npcDef.recolorTo[4] = -29298;
            }

        } else if (npcId == 53 || npcId == 54 || npcId == 55 || npcId == 742 || npcId == 941 || npcId == 4682 || npcId == 5362) {
            if (client.revision <= 525) {
                // This group uses version 474 on any revision up to 525, rather than the running
                // revision.
                npcDef.modelVersion = 474;
                npcDef.models = new int[4];
                npcDef.models[0] = 17407;
                npcDef.models[1] = 17425;
                npcDef.models[2] = 17418;
                npcDef.models[3] = 17423;
                npcDef.walkAnim = 90;
                npcDef.standAnim = 79;
                // Npc 53 keeps whatever recolours its record decoded. Each other id in this group
                // falls into one of the three recolorTo sets below.
                if (npcId != 53) {
                    npcDef.recolorFrom = new int[6];
                    npcDef.recolorFrom[0] = 2469;
                    npcDef.recolorFrom[1] = 912;
                    npcDef.recolorFrom[2] = 1938;
                    npcDef.recolorFrom[3] = 1814;
                    npcDef.recolorFrom[4] = 2588;
                    npcDef.recolorFrom[5] = 910;

                    npcDef.recolorTo = new int[6];
                    if (npcId == 55 || npcId == 4682) {
                        npcDef.recolorTo[0] = -22221;
                        npcDef.recolorTo[1] = -22890;
                        npcDef.recolorTo[2] = -23014;
                        npcDef.recolorTo[3] = -23138;
                        npcDef.recolorTo[4] = -23253;
                        npcDef.recolorTo[5] = -22766;
                    } else if (npcId == 54) {
                        npcDef.recolorTo[0] = 33;
                        npcDef.recolorTo[1] = 11140;
                        npcDef.recolorTo[2] = 10502;
                        npcDef.recolorTo[3] = 10378;
                        npcDef.recolorTo[4] = 24;
                        npcDef.recolorTo[5] = 11138;
                    } else if (npcId == 742 || npcId == 941 || npcId == 5362) {
                        npcDef.recolorTo[0] = 10537;
                        npcDef.recolorTo[1] = 11152;
                        npcDef.recolorTo[2] = 11028;
                        npcDef.recolorTo[3] = 10904;
                        npcDef.recolorTo[4] = 10657;
                        npcDef.recolorTo[5] = 11150;
                    }
                }
            }
        } else if (npcId == 658) {
            if (client.revision == 474) {
                npcDef.modelVersion = 474;
                npcDef.models = new int[7];
                npcDef.models[0] = 223;
                npcDef.models[1] = 181;
                npcDef.models[2] = 251;
                npcDef.models[3] = 292;
                npcDef.models[4] = 170;
                npcDef.models[5] = 176;
                npcDef.models[6] = 260;

                npcDef.walkAnim = 808;
                npcDef.standAnim = 819;
            }

        } else if (npcId == 914) {
            if (client.revision == 474) {
                npcDef.modelVersion = client.revision;
                npcDef.models = new int[3];
                npcDef.models[0] = 2909;
                npcDef.models[1] = 2898;
                npcDef.models[2] = 2920;
            }
        } else if (npcId == 705) {
            npcDef.name = "Combat Instructor";
        } else if (npcId == 8302) {
            npcDef.name = "Scroll Exchanger";
            npcDef.combatLevel = 138;
            npcDef.actions = new String[5];
            npcDef.actions[0] = "Talk-to";
        } else if (npcId == 659) {
            npcDef.name = "Party Pete";
            npcDef.actions = new String[5];
            npcDef.actions[0] = "Talk-to";
        } else if (npcId == 1158 || npcId == 1160) {
            // These two ids load models with version 474 on every revision.
            npcDef.modelVersion = 474;
        } else if (npcId == 6221) {
            if (client.revision == 474) {
                npcDef.modelVersion = 474;
                npcDef.models = new int[7];
                npcDef.models[0] = 8381;
                npcDef.models[1] = 292;
                npcDef.models[2] = 170;
                npcDef.models[3] = 4953;
                npcDef.models[4] = 544;
                npcDef.models[5] = 256;
                npcDef.models[6] = 286;

                npcDef.walkAnim = 808;
                npcDef.standAnim = 819;
            }
        } else if (npcId == 6257) {
            if (client.revision == 474) {
                npcDef.modelVersion = 474;
                npcDef.models = new int[7];
                npcDef.models[0] = 8381;
                npcDef.models[1] = 284;
                npcDef.models[2] = 5028;
                npcDef.models[3] = 27749;
                npcDef.models[4] = 4953;
                npcDef.models[5] = 554;
                npcDef.models[6] = 4844;

                npcDef.walkAnim = 808;
                npcDef.standAnim = 819;
            }
        } else if (npcId == 6254) {
            if (client.revision == 474) {
                npcDef.modelVersion = 474;
                npcDef.models = new int[4];
                npcDef.models[0] = 27746;
                npcDef.models[1] = 27733;
                npcDef.models[2] = 27725;
                npcDef.models[3] = 27740;

                npcDef.walkAnim = 808;
                npcDef.standAnim = 819;
            }
        } else if (npcId == 6258) {
            if (client.revision == 474) {
                npcDef.modelVersion = 474;
                npcDef.models = new int[4];
                npcDef.models[0] = 27745;
                npcDef.models[1] = 27736;
                npcDef.models[2] = 27751;
                npcDef.models[3] = 10318;

                npcDef.walkAnim = 808;
                npcDef.standAnim = 819;
            }
        } else if (npcId == 6203) {
            if (client.revision <= 525) {
                npcDef.modelVersion = client.revision;
                npcDef.models = new int[5];
                npcDef.models[0] = 27768;
                npcDef.models[1] = 27773;
                npcDef.models[2] = 27764;
                npcDef.models[3] = 27765;
                npcDef.models[4] = 27770;

                npcDef.walkAnim = 6943;
                npcDef.standAnim = 6942;
                // A scale of 110 against the 128 base makes buildModel shrink the model on both
                // axes.
                npcDef.scaleY = 110;
                npcDef.scaleX = 110;
            }
        } else if (npcId == 6247) {
            if (client.revision <= 525) {
                npcDef.modelVersion = client.revision;
                npcDef.models = new int[5];
                npcDef.models[0] = 28057;
                npcDef.models[1] = 28005;
                npcDef.models[2] = 28071;
                npcDef.models[3] = 28078;
                npcDef.models[4] = 28056;

                npcDef.walkAnim = 6963;
                npcDef.standAnim = 6962;
            }
        } else if (npcId == 50) {
            // Double the 128 base scale; priority 7 also keeps buildModel from setting singleTile.
            npcDef.scaleY = 192;
            npcDef.scaleX = 192;
            npcDef.priority = 7;
            npcDef.combatLevel = 700;
        } else if (npcId == 5751) {
            npcDef.combatLevel = 85;
        } else if (npcId == 3201) {
            npcDef.combatLevel = 88;
        } else if (npcId == 3153) {
            npcDef.combatLevel = 90;
        } else if (npcId == 15463) {
            npcDef.priority = 5;
        } else if (npcId == 3334) {
            npcDef.combatLevel = 550;
        } else if (npcId == 10773) {
            npcDef.actions = new String[5];
            npcDef.actions[1] = "Attack";
        } else if (npcId == 8776) {
            npcDef.combatLevel = 130;
        } else if (npcId == 6794 || npcId == 6815 || npcId == 6873 || npcId == 6867) {
            npcDef.actions = new String[5];
            npcDef.actions[0] = "Manage";
            npcDef.actions[2] = "Take from";
            npcDef.actions[3] = "Pick-up";
        } else if (npcId == 6869 || npcId == 6813 || npcId == 6837) {
            npcDef.actions = new String[5];
            npcDef.actions[2] = "Pick-up";
        } else if (npcId == 3848) {
            npcDef.actions = new String[5];
            npcDef.actions[0] = "Harpoon";
        } else if (npcId == 15454) {
            // Prints the decoded priority and scaleX to standard output before scale is set to
            // half the base.
            System.out.println(npcDef.priority + ", " + npcDef.scaleX);
            npcDef.scaleY = 64;
            npcDef.scaleX = 64;
        }
        // The same instance stored in npcCache is returned, so callers share it.
        return npcDef;
    }

    /**
     * Restores the constructor defaults, and also clears the morph, model, recolour, action and
     * data arrays. modelVersion is left as is, which is why getDef sets it again after the 8173
     * re-decode.
     */
    public void reset() {
        recolorFrom = null;
        varbitId = -1;
        configLimit = -1;
        recolorTo = null;
        runAnim = -1;
        priority = 1;
        combatLevel = -1;
        size = 7;
        morphIds = null;
        name = "null";
        showOnMinimap = true;
        interactable = true;
        shadowed = true;
        ambient = 932;
        standAnim = -1;
        actions = null;
        turnAnim = -1;
        modelIds = null;
        rotation = 0;
        deathAnim = -1;
        configId = -1;
        models = null;
        scaleY = 128;
        mirrored = false;
        toggle = false;
        lightness = 32;
        data = null;
        turnAnim = -1;
        walkAnim = -1;
        cacheKey = -1;
        combatAnim = -1;
        scaleX = 128;
        heightOffset = 0;
        attackAnim = -1;
        extraIndex = -1;
        alwaysActive = false;
    }
}
