/**
 * Decodes floor overlay definitions from an archive and caches them by id. loadFloors must run
 * first: it splits the data file into one byte array per floor, using the lengths in the index
 * file. getFloor decodes an entry the first time it is asked for. decode applies opcodes and sends
 * colours through setRgb, which turns them into hue, saturation, lightness, a chroma pair and a
 * packed HSL value. Two ids get a randomly chosen tint and underlay inside one area;
 * reloadRandomValues picks new values and empties the caches so that they are applied again.
 */
public class FloorDefinition {

	public static KeyedCache floorCache = new KeyedCache(50);
	public static byte[][] floorData;
	public static int floorCount;
	/**
	 * Chosen once when the class loads and kept until reloadRandomValues runs.
	 */
	public static int randomTint = pickTint();
	public static int randomShade = pickShade();
	public int overlayColour;
	/**
	 * -1 means no underlay; opcode 3 also maps 65535 to it.
	 */
	public int underlayId = -1;
	public boolean shadowed = true;
	public int hue;
	public int saturation;
	public int lightness;
	public int chroma;
	public int chromaRange;
	public int packedHsl;
	public int rotation = 64;

	public static void loadFloors(Archive archive) {
		try {
			ByteBufferReader dataStream = new ByteBufferReader(true, archive.readFile("overlay_floordef.dat"));
			ByteBufferReader indexStream = new ByteBufferReader(true, archive.readFile("overlay_floordef.idx"));
			floorCount = dataStream.readUnsignedShort();
			floorData = new byte[floorCount][];
			// Both files begin with a two-byte count, so the data for each floor starts at offset
			// 2. With lengths 3 and 5, floor 0 takes bytes 2 to 4 and floor 1 takes bytes 5 to 9.
			indexStream.position = 2;
			int offset = 2;
			for (int index = 0; index < floorCount; index++) {
			    int length = indexStream.readUnsignedShort();
			    floorData[index] = new byte[length];
			    System.arraycopy(dataStream.buffer, offset, floorData[index], 0, length);
			    offset += length;
			}
		} catch (RuntimeException runtimeexception) {
			ErrorLogger.log("FD-s, " + runtimeexception.toString());
			throw runtimeexception;
		}
    }

	public static FloorDefinition getFloor(int id) {
		FloorDefinition floor = (FloorDefinition) floorCache.get(id);
		if (floor != null) {
			return floor;
		}
		floor = new FloorDefinition();
		// The entry is cached before decoding, and any override below stays in the cached object.
		floorCache.put(id, floor);
		floor.decode(id, new ByteBufferReader(true, floorData[id]));
		int x = client.localPlayer.getWorldX();
		int y = client.localPlayer.getWorldY();
		// The override depends on where the local player is the first time the id is looked up. A
		// later lookup from elsewhere still returns the overridden cached entry until the cache is
		// cleared.
		if ((id == 168 || id == 29) && x >= 1920 && x <= 2048 && y >= 5696 && y <= 5760) {
			floor.overlayColour = randomTint;
			// The HSL fields are recomputed so that they match the replaced colour.
			floor.setRgb(true, floor.overlayColour);
			floor.underlayId = randomShade;
		}
		return floor;
	}

	public static int pickTint() {
        // Math.random() is below 1, so value is 0 to 4 and each branch is about equally likely.
        int value = (int) (Math.random() * 5);
		if (value == 0) {
			return 0x3838;
		}
		if (value == 1) {
			return 0x423F73;
		}
		if (value == 2) {
			return 0x3E6995;
		}
		if (value == 3) {
			return 0xC8F5FF;
		}
		if (value == 4) {
			return 0x464034;
		}
		return -1;
	}

	public static int pickShade() {
        int value = (int) (Math.random() * 4);
		if (value == 0) {
			return 608;
		}
		if (value == 1) {
			return 601;
		}
		if (value == 2) {
			return 628;
		}
		if (value == 3) {
			return 492;
		}
		return -1;
	}

	public static void clearCache() {
		floorCache = null;
		floorData = null;
	}

	/**
	 * Both caches are emptied so the next lookups decode again and pick up the new tint and shade.
	 */
	public static void reloadRandomValues() {
		floorCache.clear();
		UnderlayDefinition.cache.clear();
		randomTint = pickTint();
		randomShade = pickShade();
	}

	public void decode(int id, ByteBufferReader stream) {
		// Only opcode 0 returns. Both loops otherwise keep reading, so every entry must end with a
		// 0.
		do {
            int opcode;
			do {
			    opcode = stream.readUnsignedByte();
			    if (opcode == 0) {
				    return;
			    }
			    if (opcode == 1) {
    				overlayColour = stream.readTriByte();
    			    setRgb(true, overlayColour);
			    } else if (opcode == 2) {
				    underlayId = stream.readUnsignedByte();
				    underlayId = sanitiseUnderlayId(underlayId);
			    } else if (opcode == 3) {
				    underlayId = stream.readUnsignedShort();
				    underlayId = sanitiseUnderlayId(underlayId);
				    if (underlayId == 65535) {
					    underlayId = -1;
				    }
			    } else if (opcode == 5) {
				    shadowed = false;
			    } else if (opcode == 7) {
				    int hue = this.hue;
				    int saturation = this.saturation;
				    int lightness = this.lightness;
				    int chroma = this.chroma;
				    setRgb(true, stream.readTriByte());
				    this.hue = hue;
				    this.saturation = saturation;
				    this.lightness = lightness;
				    this.chroma = chroma;
				    chromaRange = chroma;
			    } else if (opcode == 8) {
			    } else if (opcode == 9) {
				    stream.readUnsignedShort();
			    } else if (opcode == 10) {
			    } else if (opcode == 11) {
				    stream.readUnsignedByte();
			    } else if (opcode == 12) {
			    } else if (opcode == 13) {
				    stream.readTriByte();
			    } else if (opcode == 14) {
				    stream.readUnsignedByte();
			    } else if (opcode == 16) {
				    stream.readUnsignedByte();
			    } else {
				    // An unknown opcode consumes no data, so the next byte is read as an opcode.
				    System.out.println("Error - " + id + ": unrecognised floor config code: " + opcode);
			    }
			} while (opcode <= 5 || opcode >= 14);
		} while (true);
    }

	public void setRgb(boolean flag, int rgb) {
		try {
            // 0xff00ff is treated as black.
            if (rgb == 0xff00ff) {
	            rgb = 0;
            }
			// Dividing by 256 keeps each channel below 1. For 0xFF0000, red is 0.996 and green and
			// blue are 0, so l is 0.498, s is 1 and h is 0.
			double red = (rgb >> 16 & 0xff) / 256.0;
			double green = (rgb >> 8 & 0xff) / 256.0;
			double blue = (rgb & 0xff) / 256.0;
			double min = red;
			if (green < min) {
				min = green;
			}
            if (blue < min) {
                min = blue;
            }
            double max = red;
            if (green > max) {
                max = green;
            }
            if (blue > max) {
                max = blue;
            }
            double h = 0.0;
            double s = 0.0;
            double l = (min + max) / 2.0;
            if (min != max) {
                if (l < 0.5) {
	                s = (max - min) / (max + min);
                }
                if (l >= 0.5) {
	                s = (max - min) / (2.0 - max - min);
                }
                if (red == max) {
	                h = (green - blue) / (max - min);
                } else if (green == max) {
	                h = 2.0 + (blue - red) / (max - min);
                } else if (blue == max) {
	                h = 4.0 + (red - green) / (max - min);
                }
            }
            h /= 6.0;
            // A red with more blue than green gives a negative hue, which wraps round to the top
            // of the circle.
            if (h < 0.0) {
	            h += 1.0;
            }
            // h, s and l are in the range 0 to 1 and are scaled to 0 to 255. Red 1.0 would give
            // 256 and is clamped for saturation and lightness.
            hue = (int) (h * 256.0);
            saturation = (int) (s * 256.0);
            lightness = (int) (l * 256.0);
            if (saturation < 0) {
	            saturation = 0;
            } else if (saturation > 255) {
	            saturation = 255;
            }
            if (lightness < 0) {
	            lightness = 0;
            } else if (lightness > 255) {
	            lightness = 255;
            }
            // For the red example, chromaRange is 0.498 * 1 * 512 = 255, chroma is 0 and packedHsl
            // is 959.
            if (l > 0.5) {
	            chromaRange = (int) ((1.0 - l) * s * 512.0);
            } else {
	            chromaRange = (int) (l * s * 512.0);
            }
            // Kept at least 1 for grey or black input, where s is 0.
            if (chromaRange < 1) {
	            chromaRange = 1;
            }
            chroma = (int) (h * chromaRange);
            packedHsl = packHsl(hue, saturation, lightness);
		} catch (RuntimeException runtimeexception) {
			ErrorLogger.log("17646, " + flag + ", " + rgb + ", " + runtimeexception.toString());
			throw new RuntimeException();
	    }
    }

	/**
	 * A fixed set of ids is replaced by 154 and any other id is returned unchanged. 154 is not in
	 * the set, so the order of the checks does not matter.
	 */
	public static int sanitiseUnderlayId(int id) {
        if (id == 519) {
			id = 154;
		}
        if (id == 312) {
			id = 154;
		}
        if (id == 502) {
			id = 154;
		}
        if (id == 441) {
			id = 154;
		}
        if (id == 423) {
			id = 154;
		}
        if (id == 495) {
			id = 154;
		}
        if (id == 498) {
			id = 154;
		}
        if (id == 181) {
			id = 154;
		}
        if (id == 508) {
			id = 154;
		}
        if (id == 408) {
			id = 154;
		}
        if (id == 424) {
			id = 154;
		}
		if (id == 510) {
			id = 154;
		}
        if (id == 602) {
			id = 154;
		}
        if (id == 497) {
			id = 154;
		}
        if (id == 499) {
			id = 154;
		}
        if (id == 66) {
			id = 154;
		}
        if (id == 493) {
			id = 154;
		}
        if (id == 520) {
			id = 154;
		}
        if (id == 197) {
			id = 154;
		}
        if (id == 300) {
			id = 154;
		}
        if (id == 616) {
			id = 154;
		}
        if (id == 501) {
			id = 154;
		}
        if (id == 129) {
			id = 154;
		}
        if (id == 504) {
			id = 154;
		}
        if (id == 517) {
			id = 154;
		}
        if (id == 491) {
			id = 154;
		}
		if (id == 521) {
			id = 154;
		}
        if (id == 416) {
			id = 154;
		}
		if (id == 515) {
			id = 154;
		}
		if (id == 99) {
			id = 154;
		}
		if (id == 276) {
			id = 154;
		}
		return id;

    }

	public int packHsl(int hue, int saturation, int lightness) {
        // Saturation is halved once for each threshold that lightness passes. At lightness 250 all
        // four apply, which divides it by 16.
        if (lightness > 179) {
	        saturation /= 2;
        }
		if (lightness > 192) {
	        saturation /= 2;
        }
        if (lightness > 217) {
	        saturation /= 2;
        }
        if (lightness > 243) {
	        saturation /= 2;
        }
		// hue/4 (0 to 63) goes in bits 10 to 15, saturation/32 (0 to 7) in bits 7 to 9 and
		// lightness/2 (0 to 127) in bits 0 to 6. For 0, 255, 127 this gives 896 + 63 = 959.
		return (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
	}
}
