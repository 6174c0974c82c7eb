/**
 * Applies hardcoded overrides to item definitions, kept together in one place.
 */
public class ItemOverrides
{

	/**
	 * Apply special settings for certain items.
	 * Noted variants point at their unnoted item through linkedId and use the
	 * note template 799.
	 * 
	 * @param id the item id
	 * @param item the definition to modify
	 */
	public static void applyItemSettings(int id, ItemDefinition item) {
		// The body is one if-else chain on id, so each call runs at most one branch. An id that
		// matches no branch leaves the definition as it was passed in. Numeric ranges such as
		// 17797 to 17817 include both ends.
		if (id == 468) {
			// The record is read from another index of ItemDefinition.itemData, so this item
			// takes on that entry's definition. Fields assigned after decode take precedence
			// over anything it decodes.
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[536]));
			item.name = "Frost dragon bones";
		} else if (id == 469) {
			// 469 decodes 537's record rather than 536's and points back to 468 through linkedId.
			// Unlike 967 or 471, it does not set notedTemplateId here, so that field keeps
			// whatever the decode leaves.
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[537]));
			item.name = "Frost dragon bones";
			item.linkedId = 468;
		} else if (id == 962) {
			// A new five-slot array replaces any decoded action list. Only slot 0 is filled and
			// slots 1 to 4 are null, so every other action decoded for 962 is dropped.
			item.options = new String[5];
			item.options[0] = "Open";
		} else if(id == 966) {
			// The definition is reset first, so whatever was decoded for 966 is discarded before
			// 962's record is decoded.
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[962]));
			// Name and options are written after 962's record is decoded. The cracker therefore
			// shares every other field of 962 but gets its own name and a one-action menu.
			item.name = "Halloween cracker";
			item.options = new String[5];
			item.options[0] = "Open";
		} else if(id == 967) {
			// Nothing is decoded for this entry. It is left in reset state plus linkedId 966 and
			// template 799, which is the noted pattern reused by 471, 974 and the 202xx pairs
			// below.
			item.reset();
			item.linkedId = 966;
			item.notedTemplateId = 799;
		} else if (id == 470) {
			// 470 takes its fields from 385's record. Name, examine text and cost are then
			// replaced, in that order, and nothing later in the branch touches them again.
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[385]));
			item.name = "Wild shark";
			// Examine text is stored as bytes. String.getBytes() with no argument encodes with the
			// platform default charset, which only matters if the text holds non-ASCII characters.
			item.examine = ("This shark can only be eaten while in the Wilderness.").getBytes();
			item.cost = 100;
		} else if(id == 471) {
			// This entry is the noted partner of 470. Because reset runs and nothing is decoded,
			// it is built the same way as 967.
			item.reset();
			item.linkedId = 470;
			item.notedTemplateId = 799;
		} else if (id == 12929) {
			item.name = "Rune berserker shield";
		} else if (id == 12915) {
			item.name = "Adamant berserker shield";
		} else if (id == 272) {
			item.name = "Pet food";
			item.examine = ("Keeps your pet strong and healthy.").getBytes();
		} else if (id == 3853) {
			item.name = "Location necklace";
			item.examine = ("This necklace will teleport you to most areas.").getBytes();
		} else if(id == 13263) {
			// This only raises the two revision fields and never lowers them. With minRevision 550
			// both become 603. With minRevision 603 or 700 neither field changes, and revision
			// also keeps its decoded value.
			if(item.minRevision < 603) {
				item.revision = 603;
				item.minRevision = 603;
			}
		} else if (id == 8012) {
			item.name = "Bounty locate teleport";
			// 8012 and 8013 end up with the same one-entry "Break" menu and differ only in name.
			item.options = new String[5];
			item.options[0] = "Break";
		} else if (id == 8013) {
			item.name = "Edgeville teleport";
			item.options = new String[5];
			item.options[0] = "Break";
		} else if(id == 4211) {
			// 4211 keeps its decoded name and other fields. Only the action list is replaced with
			// a single "Transform" entry in slot 0.
			item.options = new String[5];
			item.options[0] = "Transform";
		} else if(id == 619) {
			item.name = "Cancel Slayer task";
			item.examine = "Cancels your current slayer task.".getBytes();
			// stackable is forced on here regardless of what the definition held. The coin boxes
			// 5022/6964 and 17391 below leave stackable untouched.
			item.stackable = true;
			item.options = new String[5];
			item.options[0] = "Activate";
		} else if(id == 5021) {
			item.name = "Random pair of boots";
			item.examine = "Rune, dragon, bandos, wizard, infinity, or ranger boots.".getBytes();
			item.stackable = true;
			item.options = new String[5];
			item.options[0] = "Open";
		} else if(id == 5022 || id == 6964) {
			item.name = "500,000 coins";
			item.examine = "Gives 500,000 coins.".getBytes();
			// cost is set to the same amount the name and examine text state, 500000, and the 250k
			// box below likewise uses 250000.
			item.cost = 500000;
			item.options = new String[5];
			item.options[0] = "Open";
		} else if(id == 17391) {
			item.name = "250k coins";
			item.examine = "Gives 250,000 coins.".getBytes();
			item.cost = 250000;
			item.options = new String[5];
			item.options[0] = "Open";
		} else if(id == 6635) {
			item.name = "Quest orb";
			item.examine = "Has teleports to quest content.".getBytes();
			item.options = new String[5];
			item.options[0] = "Teleport";
		} else if (id == 11942) {
			item.name = "Random Statius's Armour";
			item.examine = "A random piece of level 78 Statius's armour.".getBytes();
			item.options = new String[5];
			item.options[0] = "Open";
		} else if (id == 11944) {
			item.name = "Random ancient warriors (PvP) item box";
			item.examine = "A random normal or corrupt ancient warriors item.".getBytes();
			item.cost = 1000;
			item.options = new String[5];
			item.options[0] = "Open";
		} else if (id == 19592) {
			item.name = "Random rare item box";
			item.examine = "A random rare monster item drop.".getBytes();
			item.cost = 1000;
			item.options = new String[5];
			item.options[0] = "Open";
		} else if (id == 11846) {
			item.name = "Random Barrows item box";
			item.examine = "A random Barrows item.".getBytes();
			item.cost = 1000;
			item.options = new String[5];
			item.options[0] = "Open";
		} else if (id == 19580) {
			item.name = "Random 3rd age item";
			item.examine = "A random third age armour piece.".getBytes();
			item.cost = 1000;
			item.options = new String[5];
			item.options[0] = "Open";
		} else if(id == 20706) {
			item.name = "Consumables pack";
			// The two literals are joined into one string before getBytes() runs, so the stored
			// examine text is a single byte array.
			item.examine = ("200 sharks and 50 super sets, 50 super restores, ad 25 brews " +
					"(960k value).").getBytes();
			item.cost = 10000;
			item.options = new String[5];
			item.options[0] = "Open";
		} else if(id == 11946 || id == 12850) {
			item.name = "Barrage casts pack";
			item.examine = ("Gives 2,000 death runes, 1000 blood runes, and 3,000 water runes" +
					" (830k value).").getBytes();
			item.cost = 10000;
			// stackable is cleared explicitly for both 11946 and 12850, as it is for the herb and
			// gem boxes that follow.
			item.stackable = false;
			item.options = new String[5];
			item.options[0] = "Open";
		} else if (id == 11864) {
			item.name = "Herbs box";
			item.stackable = false;
			item.options = new String[5];
			item.options[0] = "Open";
		} else if (id == 11866) {
			item.name = "Gems box";
			item.stackable = false;
			item.options = new String[5];
			item.options[0] = "Open";
		} else if (id == 2775) {
			item.name = "Barrows casket";
			// Only name and cost change for 2775. Its decoded examine text and actions are kept.
			item.cost = 10000;
		} else if (id == 2714) {
			item.name = "Money casket";
			item.examine = "Gives coins.".getBytes();
			item.cost = 15000;
		} else if (id == 2715) {
			item.name = "Rare money casket";
			item.examine = "Gives coins.".getBytes();
			item.cost = 100000;
			// 2715 is the only casket in this group that forces stackable off. 2714, 2773 and 2774
			// keep their decoded value.
			item.stackable = false;
		} else if (id == 2773) {
			item.name = "100k scroll";
			item.examine = "Gives coins.".getBytes();
			item.cost = 100000;
		} else if (id == 2774) {
			item.name = "150k scroll";
			item.examine = "Gives coins.".getBytes();
			item.cost = 150000;
		} else if (id == 2572) {
			// Only slot 3 of the existing options array is written, so this relies on the
			// definition already holding an array of at least four slots. The other decoded
			// actions stay in place.
			item.options[3] = "Rub";
		} else if (id == 22498) {
			// As with 2572, only slot 3 of the existing array is written, and the other actions
			// are kept.
			item.options[3] = "Restore";
		} else if (id == 13281) {
			item.name = "Ring of slaying";
			// Slot 2 of the existing options array receives the new action, so the array must
			// already exist with at least three slots. The name is changed as well.
			item.options[2] = "Kills-left";
		} else if (id == 4484) {
			item.name = "Chaotic repair scroll";
			item.options = new String[5];
			// The action list is replaced by a single "Read" entry in slot 0, and the other four
			// slots are null.
			item.options[0] = "Read";
		} else if (id == 21371) {
			// All five shading values are set here for every client revision. Most shading
			// overrides further down apply only when client.revision is exactly 718.
			item.hue = 840;
			item.saturation = 280;
			item.lightness = 0;
			item.shadow = -2;
			item.shadowOffset = 56;
		} else if(id >= 17797 && id <= 17817) {
			item.stackable = false;
		} else if(id == 8794) {
			// The "(broken)" entries from here onward follow one pattern: reset, decode a base
			// item's record, then set a new name. Some also replace the menu with a single
			// "Repair" action.
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[8839]));
			item.name = "Void knight top (broken)";
		} else if(id == 8795) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[8840]));
			item.name = "Void knight robe (broken)";
		} else if(id == 8797) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[8842]));
			item.name = "Void knight gloves (broken)";
		} else if(id == 1800) {
			item.reset();
			// The source index for each ring is written out per branch. 1803 reads 15220, so the
			// source is not a fixed offset from the id and each branch must be kept in step with
			// its own index.
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[15018]));
			item.name = "Seers ring (i) (broken)";
			item.options = new String[5];
			item.options[0] = "Repair";
		} else if(id == 1801) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[15019]));
			item.name = "Archers ring (i) (broken)";
			item.options = new String[5];
			item.options[0] = "Repair";
		} else if(id == 1802) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[15020]));
			item.name = "Warrior ring (i) (broken)";
			item.options = new String[5];
			item.options[0] = "Repair";
		} else if(id == 1803) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[15220]));
			item.name = "Berserker ring (i) (broken)";
			item.options = new String[5];
			item.options[0] = "Repair";
		} else if(id == 1804) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[15017]));
			item.name = "Onyx ring (i) (broken)";
			item.options = new String[5];
			item.options[0] = "Repair";
		} else if(id == 10567) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[10551]));
			// 10567 uses 10551's record, and 20073 below uses 20072's. Each gets a single "Repair"
			// action in slot 0 with the other slots null.
			item.name = "Fighter torso (broken)";
			item.options = new String[5];
			item.options[0] = "Repair";
		} else if (id == 20073) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[20072]));
			item.name = "Dragon defender (broken)";
			item.options = new String[5];
			item.options[0] = "Repair";
		} else if (id == 20754) {
			// The KDR cape branches, 20754 to 20762, write slots 0, 2 and 3 of the existing
			// options array instead of allocating a new one. Slots 1 and 4 keep their decoded
			// actions, so the array must already have at least four slots.
			item.name = "Ava's KDR cape";
			item.examine = "Keeps track of your KDR.".getBytes();
			item.cost = 1000;
			item.options[0] = "View";
			item.options[2] = "Reset current";
			item.options[3] = "Save";
		} else if (id == 20755) {
			item.name = "KDR cape";
			item.examine = "Keeps track of your KDR.".getBytes();
			// Each cape shares the same three actions and examine text. Only the name and cost
			// differ: 1000, 5000, 60000, 60000, 100000 and 5000 respectively.
			item.cost = 5000;
			item.options[0] = "View";
			item.options[2] = "Reset current";
			item.options[3] = "Save";
		} else if (id == 20757) {
			item.name = "Obsidian KDR cape";
			item.examine = "Keeps track of your KDR.".getBytes();
			item.cost = 60000;
			item.options[0] = "View";
			item.options[2] = "Reset current";
			item.options[3] = "Save";
		} else if (id == 20758) {
			item.name = "Fire KDR cape";
			item.examine = "Keeps track of your KDR.".getBytes();
			item.cost = 60000;
			item.options[0] = "View";
			item.options[2] = "Reset current";
			item.options[3] = "Save";
		} else if (id == 20759) {
			item.name = "TokHaar-Kal KDR cape";
			item.examine = "Keeps track of your KDR.".getBytes();
			item.cost = 100000;
			item.options[0] = "View";
			item.options[2] = "Reset current";
			item.options[3] = "Save";
		} else if (id == 20762) {
			item.name = "God KDR cape";
			item.examine = "Keeps track of your KDR.".getBytes();
			item.cost = 5000;
			item.options[0] = "View";
			item.options[2] = "Reset current";
			item.options[3] = "Save";
		} else if (id == 2996) {
			item.name = "Raffle ticket";
			item.examine = "Purchased entries into a sweepstakes!".getBytes();
			// stackable is forced off, and the raffle ticket's decoded actions are kept.
			item.stackable = false;
		} else if (id >= 19613 && id <= 19617) {
			// The five ids 19613 to 19617 change only when client.revision is exactly 474. At 475
			// or any other revision the definition is left as decoded.
			if(client.revision == 474) {
				item.revision = 474;
				item.minRevision = 474;
			}
		} else if(id >= 21787 && id <= 21794) {
			// All eight ids from 21787 to 21794 receive the same male and female model pair, again
			// only at revision 474.
			if (client.revision == 474) {
				item.minRevision = 474;
				item.maleModel = 16010;
				item.femaleModel = 16012;
			}
		} else if (id >= 22360 && id <= 22369) {
			// The ten ids 22360 to 22369 share one model pair. It matches the pair 22358 receives
			// below under the same 474 condition.
			if (client.revision == 474) {
				item.minRevision = 474;
				item.maleModel = 13307;
				item.femaleModel = 13319;
			}
		} else if(id == 15441) {
			// 15441 to 15444 share one pattern for client revisions up to and including 525. The
			// decoded colour arrays are replaced by a single pair mapping 528 to a per-item value.
			// At 526 or above the decoded colours remain.
			if(client.revision <= 525) {
				item.originalColours = new int[1];
				item.replacementColours = new int[1];
				item.originalColours[0] = 528;
				item.replacementColours[0] = 8128;
			}
		} else if(id == 15442) {
			if(client.revision <= 525) {
				item.originalColours = new int[1];
				item.replacementColours = new int[1];
				item.originalColours[0] = 528;
				item.replacementColours[0] = 36652;
			}
		} else if(id == 15443) {
			if(client.revision <= 525) {
				item.originalColours = new int[1];
				item.replacementColours = new int[1];
				item.originalColours[0] = 528;
				item.replacementColours[0] = 127;
			}
		} else if(id == 15444) {
			if(client.revision <= 525) {
				item.originalColours = new int[1];
				item.replacementColours = new int[1];
				item.originalColours[0] = 528;
				item.replacementColours[0] = 18215;
			}
		} else if (id == 18708) {
			// 18706 to 18709 apply only below revision 603. minRevision is set to the running
			// client's revision, so at revision 525 it becomes 525. The model and colour fields
			// that follow replace the decoded ones.
			if (client.revision < 603) {
				item.minRevision = client.revision;
				item.maleModel = 218;
				item.femaleModel = 394;
				item.originalColours = new int[2];
				item.replacementColours = new int[2];
				// originalColours and replacementColours are allocated with the same length and
				// filled index by index. Entry i of one pairs with entry i of the other, so both
				// arrays must be resized together when a pair is added or removed.
				item.originalColours[0] = 61;
				item.replacementColours[0] = 4700;
				item.originalColours[1] = 926;
				item.replacementColours[1] = 48030;
			}
		} else if (id == 18706) {
			if (client.revision < 603) {
				item.minRevision = client.revision;
				item.maleModel = 306;
				// 18706 is the only one of this group that also sets the second male and female
				// models. The other three set only the first model of each.
				item.maleModel2 = 164;
				item.femaleModel = 468;
				item.femaleModel2 = 344;
				item.originalColours = new int[3];
				item.replacementColours = new int[3];
				item.originalColours[0] = 24;
				item.replacementColours[0] = 61;
				item.originalColours[1] = 61;
				item.replacementColours[1] = 4700;
				item.originalColours[2] = 41;
				item.replacementColours[2] = 4710;
			}
		} else if (id == 18707) {
			if (client.revision < 603) {
				item.minRevision = client.revision;
				item.maleModel = 268;
				item.femaleModel = 432;
				item.originalColours = new int[3];
				item.replacementColours = new int[3];
				item.originalColours[0] = 61;
				item.replacementColours[0] = 4700;
				item.originalColours[1] = 41;
				item.replacementColours[1] = 4710;
				item.originalColours[2] = 57;
				item.replacementColours[2] = 4700;
			}
		} else if (id == 18709) {
			if (client.revision < 603) {
				item.minRevision = client.revision;
				item.maleModel = 541;
				item.femaleModel = 541;
				item.originalColours = new int[1];
				item.replacementColours = new int[1];
				item.originalColours[0] = 57;
				item.replacementColours[0] = 4700;
			}
		} else if(id == 11286) {
			// 11286 is only renamed. Pieces 2 and 3 below decode 11286's stored record and rename
			// it, so they share its other fields.
			item.name = "Draconic visage piece 1";
		} else if (id == 11288) {
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[11286]));
			item.name = "Draconic visage piece 2";
		} else if (id == 11289) {
			// 11289 and 11291 both decode 11287's record and link back to 11288 and 11290
			// respectively through linkedId.
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[11287]));
			item.linkedId = 11288;
		} else if (id == 11290) {
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[11286]));
			item.name = "Draconic visage piece 3";
		} else if (id == 11291) {
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[11287]));
			item.linkedId = 11290;
		} else if(id == 15482) {
			// The broken staff copies 15486's record and is renamed. Its partner 15483 below
			// copies 15487 and links to 15482.
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[15486]));
			item.name = "Staff of light (broken)";
		} else if(id == 15483) {
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[15487]));
			item.linkedId = 15482;
		} else if(id == 24354) {
			// This test uses <= 603, so revision 603 takes the rebuilt hat, while the 18706 to
			// 18709 branches use < 603.
			if (client.revision <= 603) {
				item.reset();
				item.decode(new ByteBufferReader(true, ItemDefinition.itemData[6918]));
				item.name = "Dragonbone mage hat";
				// The chained assignment sets revision to client.revision first, then copies that
				// same value into minRevision.
				item.minRevision = item.revision = client.revision;
				item.originalColours = new int[2];
				item.replacementColours = new int[2];
				item.originalColours[0] = 55977;
				item.originalColours[1] = 695;
				item.replacementColours[0] = 50601;
				item.replacementColours[1] = 50581;
			}
			// cost sits outside the revision check, so 24354 costs 25000 on every client revision,
			// even where the rest of the rebuild is skipped.
			item.cost = 25000;
		} else if(id == 24355) {
			item.cost = 160000;
		} else if(id == 24356) {
			item.cost = 110000;
		} else if(id == 16997) {
			item.name = "Training staff";
		} else if (id == 3204) {
			if (client.revision == 718) {
				// This is an increment, not an assignment, so the result depends on the decoded
				// hue: 100 becomes 400 at revision 718. Calling the method twice on the same
				// definition would add 600.
				item.hue += 300;
			}
		}else if (id == 1434) {
			if (client.revision == 718) {
				item.hue += 300;
				// 1434 shifts shadow by 8 on top of the hue shift, and both are relative to
				// whatever was decoded.
				item.shadow += 8;
			}
		}else if (id == 1377) {
			if (client.revision == 718) {
				item.hue += 300;
			}
		}
		else if (id == 11694) {
			if (client.revision == 718) {
				// Unlike 3204 and 1377 just above, 11694 through 11700 assign absolute shading
				// values at revision 718, so the decoded values do not affect the result.
				item.hue = 2000;
				item.saturation = 228;
				item.lightness = 1985;
				item.shadow = 5;
				item.shadowOffset = -55;
			}
		}
		else if (id == 11696) {
			if (client.revision == 718) {
				item.hue = 1616;
				item.saturation = 192;
				item.lightness = 1161;
				item.shadow = -18;
				item.shadowOffset = 75;
			}
		}
		else if (id == 11698) {
			if (client.revision == 718) {
				item.hue = 2050;
				item.saturation = 222;
				item.lightness = 1958;
				item.shadow = 0;
				item.shadowOffset = -28;
			}
		}
		else if (id == 11700) {
			if (client.revision == 718) {
				item.hue = 2128;
				item.saturation = 243;
				item.lightness = 1964;
				item.shadow = 0;
				item.shadowOffset = 0;
			}
		}
		else if (id == 8850) {
			if (client.revision == 718) {
				item.hue = 987;
				item.saturation = 512;
				item.lightness = 2007;
				item.shadow = 3;
				item.shadowOffset = -3;
				// Besides shading, 8850 and 9185 swap the inventory model and both worn models at
				// revision 718.
				item.inventoryModel = 79393;
				item.maleModel = 79752;
				item.femaleModel = 79752;
			}
		}
		else if (id == 9185) {
			if (client.revision == 718) {
				item.hue = 888;
				item.saturation = 384;
				item.lightness = 766;
				item.shadow = 4;
				item.shadowOffset = 2;
				item.inventoryModel = 79394;
				item.maleModel = 79850;
				item.femaleModel = 79850;
			}
		}
		else if (id == 15422) {
			// The three ghost items are renamed only. 15424 falls into no branch and keeps its
			// decoded name.
			item.name = "Ghost hood";
		}
		else if (id == 15423) {
			item.name = "Ghost top";
		}
		else if (id == 15425) {
			item.name = "Ghost bottoms";
		}
		else if (id == 621) {
			item.name = "Agility ticket";
			// Stackable is forced on alongside the rename.
			item.stackable = true;
		}else if(id >= 19374 && id <= 19397) {
			// All 24 ids from 19374 to 19397 take the running client's revision for both fields on
			// every revision, not only at 474 or 718.
			item.minRevision = item.revision = client.revision;
		}
		else if(id == 24425) {
			// The offhand whip copies 4151's record and receives a new name. All other fields,
			// including actions, come from that record.
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[4151]));
			item.name = "Abyssal whip (offhand)";
		}
		else if(id == 2677) {
			item.name = "Chivalry scroll";
			// The prayer scrolls 2677 to 2682 each get a name, examine text and a cost of 1000.
			// Their decoded actions are kept.
			item.examine = ("Unlocks a prayer. Requirements are 60 prayer and 40 defence.").getBytes();
			item.cost = 1000;
		} else if(id == 2678) {
			item.name = "Piety scroll";
			item.examine = ("Unlocks a prayer. Requirements are 70 prayer and 70 defence.").getBytes();
			item.cost = 1000;
		} else if(id == 2679) {
			item.name = "Rigour scroll";
			item.examine = ("Unlocks a prayer. Requirements are 70 prayer and 70 defence.").getBytes();
			item.cost = 1000;
		} else if(id == 2680) {
			item.name = "Augury scroll";
			item.examine = ("Unlocks a prayer. Requirements are 70 prayer and 70 defence.").getBytes();
			item.cost = 1000;
		} else if(id == 2681) {
			item.name = "Soulsplit scroll";
			item.examine = ("Unlocks a prayer. Requirements are 92 prayer and 30 defence.").getBytes();
			item.cost = 1000;
		} else if(id == 2682) {
			item.name = "Turmoil scroll";
			item.examine = ("Unlocks a prayer. Requirements are 95 prayer and 30 defence.").getBytes();
			item.cost = 1000;
		}
		else if(id == 19149) {
			item.name = "Dark shortbow";
		}
		else if(id == 13663) {
			item.name = "Gold Points Ticket (50)";
			item.examine = ("Northwind official website Gold Points, 50 count.").getBytes();
			item.cost = 50000;
			item.options = new String[5];
			// Slot 0 holds the single action and the other four slots are null.
			item.options[0] = "Send points to website";
		}
		else if (id == 4687) {
			// 4687 copies 4675's record. 4688 copies 4676 and links to 4687, so both carry the
			// same name.
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[4675]));
			item.name = "Enhanced ancient staff";
		}
		else if (id == 4688) {
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[4676]));
			item.name = "Enhanced ancient staff";
			item.linkedId = 4687;
		}
		else if (id == 1577) {
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[14684]));
			item.name = "Dragon c'bow";
			item.cost = 70000;
			// The decoded colour arrays from 14684's record are replaced by two pairs: 10475 maps
			// to 923 and 10471 maps to 900.
			item.originalColours = new int[2];
			item.replacementColours = new int[2];
			item.originalColours[0] = 10475;
			item.originalColours[1] = 10471;
			item.replacementColours[0] = 923;
			item.replacementColours[1] = 900;
		}
		else if (id == 1578) {
			// 1578 copies 9186's record and links back to 1577.
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[9186]));
			item.name = "Dragon c'bow";
			item.linkedId = 1577;
		}
		else if(id == 11231) {
			item.name = "Deathtouched dart";
		}
		else if(id == 22358) {
			// Slot 2 of the existing options array is written for every revision, while the model
			// swap applies only at 474.
			item.options[2] = "Change appearance";
			if(client.revision == 474) {
				item.minRevision = 474;
				item.maleModel = 13307;
				item.femaleModel = 13319;
			}
		} else if(id == 22359) {
			item.options[2] = "Change appearance";
			// Unlike its neighbours, 22359 sets minRevision to the running client's revision
			// without any revision check. Its models and colours are replaced on every revision.
			item.minRevision = client.revision;
			item.maleModel = 179;
			item.femaleModel = 356;
			item.originalColours = new int[2];
			item.replacementColours = new int[2];
			item.originalColours[0] = 10004;
			item.originalColours[1] = 5532;
			item.replacementColours[0] = 123;
			item.replacementColours[1] = 10299;
		} else if (id == 20068) {
			if(client.revision == 474) {
				item.minRevision = 474;
				item.maleModel = 20423;
				item.femaleModel = 20429;
			}
		} else if (id == 20769) {
			// The literal array keeps the five-slot layout: slots 0 and 3 are null, 1 is "Wear", 2
			// is "Change appearance" and 4 is "Drop".
			item.options = new String[]{null, "Wear", "Change appearance", null, "Drop"};
		} else if (id == 20780) { // recoloured variants of 20769
			// 20780 to 20784 each decode 20769's record, then replace the options and four colour
			// pairs. The four original colours are the same in every branch and only the
			// replacements differ. No name is set, so each keeps the name from 20769's record.
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[20769]));
			item.options = new String[]{null, "Wear", "Change appearance", null, "Drop"};
			item.originalColours = new int[4];
			item.replacementColours = new int[4];
			item.originalColours[0] = 65214;
			item.originalColours[1] = 65200;
			item.originalColours[2] = 65186;
			item.originalColours[3] = 62995;
			item.replacementColours[0] = 11200;
			item.replacementColours[1] = 1;
			item.replacementColours[2] = 6073;
			item.replacementColours[3] = 11200;
		} else if (id == 20781) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[20769]));
			item.options = new String[]{null, "Wear", "Change appearance", null, "Drop"};
			item.originalColours = new int[4];
			item.replacementColours = new int[4];
			item.originalColours[0] = 65214;
			item.originalColours[1] = 65200;
			item.originalColours[2] = 65186;
			item.originalColours[3] = 62995;
			item.replacementColours[0] = 1;
			item.replacementColours[1] = 1;
			item.replacementColours[2] = 61;
			item.replacementColours[3] = 61;
		} else if (id == 20782) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[20769]));
			item.options = new String[]{null, "Wear", "Change appearance", null, "Drop"};
			item.originalColours = new int[4];
			item.replacementColours = new int[4];
			item.originalColours[0] = 65214;
			item.originalColours[1] = 65200;
			item.originalColours[2] = 65186;
			item.originalColours[3] = 62995;
			item.replacementColours[0] = 44988;
			item.replacementColours[1] = 44988;
			item.replacementColours[2] = 32463;
			item.replacementColours[3] = 44988;
		} else if (id == 20783) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[20769]));
			item.options = new String[]{null, "Wear", "Change appearance", null, "Drop"};
			item.originalColours = new int[4];
			item.replacementColours = new int[4];
			item.originalColours[0] = 65214;
			item.originalColours[1] = 65200;
			item.originalColours[2] = 65186;
			item.originalColours[3] = 62995;
			item.replacementColours[0] = 22456;
			item.replacementColours[1] = 22456;
			item.replacementColours[2] = 21420;
			item.replacementColours[3] = 22456;
		} else if (id == 20784) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[20769]));
			item.options = new String[]{null, "Wear", "Change appearance", null, "Drop"};
			item.originalColours = new int[4];
			item.replacementColours = new int[4];
			item.originalColours[0] = 65214;
			item.originalColours[1] = 65200;
			item.originalColours[2] = 65186;
			item.originalColours[3] = 62995;
			item.replacementColours[0] = 32466;
			item.replacementColours[1] = 32466;
			item.replacementColours[2] = 42989;
			item.replacementColours[3] = 32466;
		} else if (id == 20827) { // Completionist cape (t)
			// 20827 keeps 20769's decoded colours and only changes the menu and name.
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[20769]));
			item.options = new String[]{null, "Wear", "Change appearance", null, "Drop"};
			item.name = "Completionist cape (t)";
		} else if (id == 12843) {
			item.name = "50 Reward Tokens";
		} else if (id == 12845) {
			item.reset();
			// decode reads 12843's stored record. This branch then sets its own name, so it does
			// not depend on the 12843 branch having run first.
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[12843]));
			item.name = "25 Reward Tokens";
		} else if (id == 20828) {
			// 20828 to 20832 repeat the colour replacements of 20780 to 20784 in the same order.
			// 20828 matches 20780 and 20832 matches 20784, and each adds the "(t)" name.
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[20769]));
			item.options = new String[]{null, "Wear", "Change appearance", null, "Drop"};
			item.originalColours = new int[4];
			item.replacementColours = new int[4];
			item.originalColours[0] = 65214;
			item.originalColours[1] = 65200;
			item.originalColours[2] = 65186;
			item.originalColours[3] = 62995;
			item.replacementColours[0] = 11200;
			item.replacementColours[1] = 1;
			item.replacementColours[2] = 6073;
			item.replacementColours[3] = 11200;
			item.name = "Completionist cape (t)";
		} else if (id == 20829) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[20769]));
			item.options = new String[]{null, "Wear", "Change appearance", null, "Drop"};
			item.originalColours = new int[4];
			item.replacementColours = new int[4];
			item.originalColours[0] = 65214;
			item.originalColours[1] = 65200;
			item.originalColours[2] = 65186;
			item.originalColours[3] = 62995;
			item.replacementColours[0] = 1;
			item.replacementColours[1] = 1;
			item.replacementColours[2] = 61;
			item.replacementColours[3] = 61;
			item.name = "Completionist cape (t)";
		} else if (id == 20830) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[20769]));
			item.options = new String[]{null, "Wear", "Change appearance", null, "Drop"};
			item.originalColours = new int[4];
			item.replacementColours = new int[4];
			item.originalColours[0] = 65214;
			item.originalColours[1] = 65200;
			item.originalColours[2] = 65186;
			item.originalColours[3] = 62995;
			item.replacementColours[0] = 44988;
			item.replacementColours[1] = 44988;
			item.replacementColours[2] = 32463;
			item.replacementColours[3] = 44988;
			item.name = "Completionist cape (t)";
		} else if (id == 20831) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[20769]));
			item.options = new String[]{null, "Wear", "Change appearance", null, "Drop"};
			item.originalColours = new int[4];
			item.replacementColours = new int[4];
			item.originalColours[0] = 65214;
			item.originalColours[1] = 65200;
			item.originalColours[2] = 65186;
			item.originalColours[3] = 62995;
			item.replacementColours[0] = 22456;
			item.replacementColours[1] = 22456;
			item.replacementColours[2] = 21420;
			item.replacementColours[3] = 22456;
			item.name = "Completionist cape (t)";
		} else if (id == 20832) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[20769]));
			item.options = new String[]{null, "Wear", "Change appearance", null, "Drop"};
			item.originalColours = new int[4];
			item.replacementColours = new int[4];
			item.originalColours[0] = 65214;
			item.originalColours[1] = 65200;
			item.originalColours[2] = 65186;
			item.originalColours[3] = 62995;
			item.replacementColours[0] = 32466;
			item.replacementColours[1] = 32466;
			item.replacementColours[2] = 42989;
			item.replacementColours[3] = 32466;
			item.name = "Completionist cape (t)";
		} else if(id == 12672) {
			// 12672 decodes 3749 on every revision. 12674 to 12680 decode their source records
			// only at revision 474 but are renamed on every revision.
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[3749]));
			item.minRevision = item.revision = client.revision;
			item.name = "Archer helm (u)";
		} else if(id == 12674) {
			if(client.revision == 474) {
				item.decode(new ByteBufferReader(true, ItemDefinition.itemData[3751]));
				item.minRevision = item.revision = client.revision;
			}
			item.name = "Berserker helm (u)";
		} else if(id == 12676) {
			if(client.revision == 474) {
				item.decode(new ByteBufferReader(true, ItemDefinition.itemData[3753]));
				item.minRevision = item.revision = client.revision;
			}
			item.name = "Warrior helm (u)";
		} else if(id == 12678) {
			if(client.revision == 474) {
				item.decode(new ByteBufferReader(true, ItemDefinition.itemData[3755]));
				item.minRevision = item.revision = client.revision;
			}
			// 12678 and 12680 set both revision fields again outside the 474 check, so they take
			// client.revision on every revision. 12674 and 12676 set them only at 474.
			item.minRevision = item.revision = client.revision;
			item.name = "Farseer helm (u)";
		} else if(id == 12680) {
			if(client.revision == 474) {
				item.decode(new ByteBufferReader(true, ItemDefinition.itemData[10828]));
				item.minRevision = item.revision = client.revision;
			}
			item.minRevision = item.revision = client.revision;
			item.name = "Helm of neitiznot (u)";
		} else if (id == 23659) {
			item.options = new String[]{null, "Wear", "Change appearance", null, "Drop"};
		} else if (id == 23660) {// TokHaar-Kal (fire)
			item.reset();
			// The fire variant copies 6570's record, receives its own name and uses the same
			// five-slot wear menu as 23659.
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[6570]));
			item.name = "TokHaar-Kal (fire)";
			item.options = new String[]{null, "Wear", "Change appearance", null, "Drop"};
		} else if (id == 23661) { // TokHaar-Kal (broken)
			item.reset();
			// The broken form reuses 23659's record and replaces the action list with only
			// "Repair".
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[23659]));
			item.name = "TokHaar-Kal (broken)";
			item.options = new String[5];
			item.options[0] = "Repair";
		} else if (id == 18336) { // Arcane stream necklace (broken) 
			item.reset();
			// The broken necklace copies 18335's record and its menu is cut down to a single
			// "Repair" action.
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[18335]));
			item.name = "Arcane stream necklace (broken)";
			item.options = new String[5];
			item.options[0] = "Repair";
		} else if(id == 10983) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[861]));
			item.minRevision = item.revision = client.revision;
			// These three variants write slot 0 of the replacementColours array decoded from 861's
			// record instead of allocating new arrays. 861's record must supply one with at least
			// one slot, and its original colour is kept.
			item.replacementColours[0] = 36655;
		} else if(id == 10984) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[861]));
			item.minRevision = item.revision = client.revision;
			item.replacementColours[0] = 127;
		} else if(id == 10985) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[861]));
			item.minRevision = item.revision = client.revision;
			item.replacementColours[0] = 565;
		} else if (id == 10986) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[4675]));
			// 10986 to 10989 decode 4675's record and map two original colours, 55180 and 57228,
			// to one per-item replacement value.
			item.originalColours = new int[2];
			item.replacementColours = new int[2];
			item.originalColours[0] = 55180;
			item.replacementColours[0] = 565;
			item.originalColours[1] = 57228;
			item.replacementColours[1] = 565;
		} else if(id == 10987) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[4675]));
			item.originalColours = new int[2];
			item.replacementColours = new int[2];
			item.originalColours[0] = 55180;
			item.replacementColours[0] = 8128;
			item.originalColours[1] = 57228;
			item.replacementColours[1] = 8128;
		} else if(id == 10988) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[4675]));
			item.originalColours = new int[2];
			item.replacementColours = new int[2];
			item.originalColours[0] = 55180;
			item.replacementColours[0] = 36652;
			item.originalColours[1] = 57228;
			item.replacementColours[1] = 36652;
		} else if(id == 10989) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[4675]));
			item.originalColours = new int[2];
			item.replacementColours = new int[2];
			item.originalColours[0] = 55180;
			item.replacementColours[0] = 18215;
			item.originalColours[1] = 57228;
			item.replacementColours[1] = 18215;
		} else if(id == 10990) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[4587]));
			// Most replacement slots are baseColour plus a fixed offset. With 8128, slot 1 becomes
			// 8130, slot 5 becomes 8148 and slot 15 becomes 8189. Changing baseColour shifts the
			// whole set together.
			int baseColour = 8128;
			item.originalColours = new int[16];
			item.replacementColours = new int[16];
			item.originalColours[0] = 933;
			item.replacementColours[0] = baseColour;
			item.originalColours[1] = 935;
			item.replacementColours[1] = baseColour + 2;
			item.originalColours[2] = 919;
			item.replacementColours[2] = baseColour;
			item.originalColours[3] = 922;
			item.replacementColours[3] = baseColour + 3;
			item.originalColours[4] = 928;
			item.replacementColours[4] = baseColour + 9;
			item.originalColours[5] = 939;
			item.replacementColours[5] = baseColour + 20;
			item.originalColours[6] = 902;
			item.replacementColours[6] = baseColour;
			item.originalColours[7] = 908;
			item.replacementColours[7] = baseColour + 6;
			item.originalColours[8] = 920;
			item.replacementColours[8] = baseColour + 18;
			item.originalColours[9] = 927;
			item.replacementColours[9] = baseColour + 25;
			item.originalColours[10] = 937;
			item.replacementColours[10] = baseColour + 35;
			item.originalColours[11] = 939;
			item.replacementColours[11] = baseColour + 37;
			item.originalColours[12] = 943;
			item.replacementColours[12] = baseColour + 41;
			item.originalColours[13] = 950;
			item.replacementColours[13] = baseColour + 48;
			item.originalColours[14] = 961;
			item.replacementColours[14] = baseColour + 59;
			item.originalColours[15] = 963;
			item.replacementColours[15] = baseColour + 61;
		} else if(id == 10991) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[4587]));
			// This branch uses the same offsets as 10990 from base 36652, so slot 15 becomes
			// 36713.
			int baseColour = 36652;
			item.originalColours = new int[16];
			item.replacementColours = new int[16];
			item.originalColours[0] = 933;
			item.replacementColours[0] = baseColour;
			item.originalColours[1] = 935;
			item.replacementColours[1] = baseColour + 2;
			item.originalColours[2] = 919;
			item.replacementColours[2] = baseColour;
			item.originalColours[3] = 922;
			item.replacementColours[3] = baseColour + 3;
			item.originalColours[4] = 928;
			item.replacementColours[4] = baseColour + 9;
			item.originalColours[5] = 939;
			item.replacementColours[5] = baseColour + 20;
			item.originalColours[6] = 902;
			item.replacementColours[6] = baseColour;
			item.originalColours[7] = 908;
			item.replacementColours[7] = baseColour + 6;
			item.originalColours[8] = 920;
			item.replacementColours[8] = baseColour + 18;
			item.originalColours[9] = 927;
			item.replacementColours[9] = baseColour + 25;
			item.originalColours[10] = 937;
			item.replacementColours[10] = baseColour + 35;
			item.originalColours[11] = 939;
			item.replacementColours[11] = baseColour + 37;
			item.originalColours[12] = 943;
			item.replacementColours[12] = baseColour + 41;
			item.originalColours[13] = 950;
			item.replacementColours[13] = baseColour + 48;
			item.originalColours[14] = 961;
			item.replacementColours[14] = baseColour + 59;
			item.originalColours[15] = 963;
			item.replacementColours[15] = baseColour + 61;
		} else if(id == 10992) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[4587]));
			// Here every slot uses baseColour with no offset, so all sixteen original colours map
			// to 127.
			int baseColour = 127;
			item.originalColours = new int[16];
			item.replacementColours = new int[16];
			item.originalColours[0] = 933;
			item.replacementColours[0] = baseColour;
			item.originalColours[1] = 935;
			item.replacementColours[1] = baseColour;
			item.originalColours[2] = 919;
			item.replacementColours[2] = baseColour;
			item.originalColours[3] = 922;
			item.replacementColours[3] = baseColour;
			item.originalColours[4] = 928;
			item.replacementColours[4] = baseColour;
			item.originalColours[5] = 939;
			item.replacementColours[5] = baseColour;
			item.originalColours[6] = 902;
			item.replacementColours[6] = baseColour;
			item.originalColours[7] = 908;
			item.replacementColours[7] = baseColour;
			item.originalColours[8] = 920;
			item.replacementColours[8] = baseColour;
			item.originalColours[9] = 927;
			item.replacementColours[9] = baseColour;
			item.originalColours[10] = 937;
			item.replacementColours[10] = baseColour;
			item.originalColours[11] = 939;
			item.replacementColours[11] = baseColour;
			item.originalColours[12] = 943;
			item.replacementColours[12] = baseColour;
			item.originalColours[13] = 950;
			item.replacementColours[13] = baseColour;
			item.originalColours[14] = 961;
			item.replacementColours[14] = baseColour;
			item.originalColours[15] = 963;
			item.replacementColours[15] = baseColour;
		} else if(id == 10993) {
			item.reset();
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[4587]));
			// This branch uses the same offsets as 10990 from base 18215, so slot 3 becomes 18218
			// and slot 15 becomes 18276.
			int baseColour = 18215;
			item.originalColours = new int[16];
			item.replacementColours = new int[16];
			item.originalColours[0] = 933;
			item.replacementColours[0] = baseColour;
			item.originalColours[1] = 935;
			item.replacementColours[1] = baseColour + 2;
			item.originalColours[2] = 919;
			item.replacementColours[2] = baseColour;
			item.originalColours[3] = 922;
			item.replacementColours[3] = baseColour + 3;
			item.originalColours[4] = 928;
			item.replacementColours[4] = baseColour + 9;
			item.originalColours[5] = 939;
			item.replacementColours[5] = baseColour + 20;
			item.originalColours[6] = 902;
			item.replacementColours[6] = baseColour;
			item.originalColours[7] = 908;
			item.replacementColours[7] = baseColour + 6;
			item.originalColours[8] = 920;
			item.replacementColours[8] = baseColour + 18;
			item.originalColours[9] = 927;
			item.replacementColours[9] = baseColour + 25;
			item.originalColours[10] = 937;
			item.replacementColours[10] = baseColour + 35;
			item.originalColours[11] = 939;
			item.replacementColours[11] = baseColour + 37;
			item.originalColours[12] = 943;
			item.replacementColours[12] = baseColour + 41;
			item.originalColours[13] = 950;
			item.replacementColours[13] = baseColour + 48;
			item.originalColours[14] = 961;
			item.replacementColours[14] = baseColour + 59;
			item.originalColours[15] = 963;
			item.replacementColours[15] = baseColour + 61;
		}else if (id >= 19785 && id <= 19790) {
			// The menu is set for all six ids from 19785 to 19790 on every revision. The
			// revision-dependent changes below apply only under 718.
			item.options = new String[]{null, "Wear", "Change appearance", null, "Drop"};
			if (client.revision < 718) {
				// Below 718, minRevision is pinned to 603 rather than to client.revision. At
				// revision 474, for example, it still becomes 603.
				item.minRevision = 603;
				// Only the odd ids, 19785, 19787 and 19789, receive the second male and female
				// models. 19786, 19788 and 19790 keep their decoded ones.
				if (id == 19785 || id == 19787 || id == 19789) {
					item.maleModel2 = 60782;
					item.femaleModel2 = 60788;
				}
			}
		}else if (id == 1305) {
			if (client.revision == 718) {
				// 1305, 4587 and 7158 get absolute shading values at revision 718, which replace
				// whatever was decoded.
				item.hue = 1645;
				item.saturation = 485;
				item.lightness = 242;
				item.shadow = 0;
				item.shadowOffset = 0;
			}
		} else if (id == 4587) {
			if (client.revision == 718) {
				item.hue = 1447;
				item.saturation = 444;
				item.lightness = 189;
				item.shadow = -5;
				item.shadowOffset = -4;
			}
		} else if (id == 7158) {
			if (client.revision == 718) {
				item.hue = 2829;
				item.saturation = 552;
				item.lightness = 256;
				item.shadow = 0;
				item.shadowOffset = 0;
			}
		} else if (id == 1434) {
			if (client.revision == 718) {
				item.hue = 1514;
				item.saturation = 512;
				item.lightness = 269;
				item.shadow = 3;
				item.shadowOffset = 1;
			}
		}else if (id == 8848) {
			if (client.revision == 718) {
				// 8848, 8849 and 20072 replace the inventory model, both worn models and all five
				// shading values at revision 718. Other revisions leave them as decoded.
				item.inventoryModel = 79299;
				item.hue = 592;
				item.maleModel = 73541;
				item.femaleModel = 73541;
				item.saturation = 592;
				item.lightness = 306;
				item.shadow = -1;
				item.shadowOffset = 0;
			}
		}
		else if (id == 8849) {
			if (client.revision == 718) {
				item.inventoryModel = 79331;
				item.hue = 976;
				item.maleModel = 79742;
				item.femaleModel = 79742;
				item.saturation = 545;
				item.lightness = 552;
				item.shadow = -3;
				item.shadowOffset = 3;
			}
		}
		else if(id == 20072) {
			if (client.revision == 718) {
				item.inventoryModel = 79230;
				item.hue = 860;
				item.maleModel = 79725;
				item.femaleModel = 79725;
				item.saturation = 384;
				item.lightness = 237;
				item.shadow = -1;
				item.shadowOffset = -3;
			}
		}
		else if(id == 20210) {
			// Nothing is decoded for 20210. After reset, every field this item needs is assigned
			// from literals: name, inventory and ground menus, models, shading and cost.
			item.reset();
			item.name = "Armadyl crossbow";
			item.options = new String[] {null, "Wield", null, null, "Drop"};
			// Ground actions use the same five-slot layout as the inventory menu, with "Take" in
			// slot 2.
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 72198;
			item.hue = 1645;
			item.maleModel = 72129;
			item.femaleModel = 72129;
			item.saturation = 323;
			item.lightness = 175;
			item.shadow = 4;
			item.shadowOffset = 7;
			item.cost = 40000;
		}
		else if(id == 20211) {
			item.reset();
			// Some noted entries also set hue: 20211 to 20219 use 2000, 20221 uses 800 and 20223
			// uses 1542. The other noted entries in this group set only linkedId and the template.
			item.hue = 2000;
			item.linkedId = 20210;
			item.notedTemplateId = 799;
		}
		else if(id == 20224) {
			item.reset();
			// 20224 to 20243 follow the same literal-build pattern as 20210. Most are followed by
			// a noted partner one id higher that resets and links back.
			item.name = "Ward of subjugation";
			item.options = new String[] {null, "Wear", null, null, "Drop"};
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 72195;
			item.hue = 1872;
			item.maleModel = 75435;
			item.femaleModel = 75435;
			item.saturation = 512;
			item.lightness = 162;
			item.shadow = 1;
			item.shadowOffset = 3;
			item.cost = 470000;
		}
		else if(id == 20225) {
			item.reset();
			item.linkedId = 20224;
			item.notedTemplateId = 799;
		}
		else if(id == 20228) {
			item.reset();
			item.name = "Armadyl buckler";
			item.options = new String[] {null, "Wear", null, null, "Drop"};
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 75198;
			item.hue = 1000;
			item.maleModel = 74058;
			item.femaleModel = 74058;
			item.saturation = 426;
			item.lightness = 1179;
			item.shadow = 5;
			item.shadowOffset = 7;
			item.cost = 470000;
		}
		else if(id == 20229) {
			item.reset();
			item.linkedId = 20228;
			item.notedTemplateId = 799;
		}
		else if(id == 20226) {
			item.reset();
			item.name = "Bandos warshield";
			item.options = new String[] {null, "Wear", null, null, "Drop"};
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 72214;
			item.hue = 1542;
			item.maleModel = 74060;
			item.femaleModel = 74060;
			item.saturation = 249;
			item.lightness = 187;
			item.shadow = -1;
			item.shadowOffset = 14;
			item.cost = 470000;
		}
		else if(id == 20227) {
			item.reset();
			item.linkedId = 20226;
			item.notedTemplateId = 799;
		}
		else if(id == 20212) {
			item.reset();
			item.name = "Drygore rapier";
			item.options = new String[] {null, "Wield", null, null, "Drop"};
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 82763;
			item.hue = 1053;
			item.maleModel = 82856;
			item.femaleModel = 82856;
			item.saturation = 228;
			item.lightness = 458;
			item.shadow = -1;
			item.shadowOffset = -47;
			item.cost = 800000;
		}
		else if(id == 20213) {
			item.reset();
			item.hue = 2000;
			item.linkedId = 20212;
			item.notedTemplateId = 799;
		}
		else if(id == 20214) {
			item.reset();
			item.name = "Drygore longsword";
			item.options = new String[] {null, "Wield", null, null, "Drop"};
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 82766;
			item.hue = 1645;
			item.maleModel = 82854;
			item.femaleModel = 82854;
			item.saturation = 377;
			item.lightness = 444;
			item.shadow = 3;
			item.shadowOffset = 0;
			item.cost = 800000;
		}
		else if(id == 20215) {
			item.reset();
			item.hue = 2000;
			item.linkedId = 20214;
			item.notedTemplateId = 799;
		}
		else if(id == 20216) {
			item.reset();
			item.name = "Dragon crossbow";
			item.options = new String[] {null, "Wield", null, null, "Drop"};
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 81068;
			item.hue = 750;
			item.maleModel = 79857;
			item.femaleModel = 79857;
			item.saturation = 168;
			item.lightness = 1852;
			item.shadow = -3;
			item.shadowOffset = -8;
			item.cost = 16200;
		}
		else if(id == 20217) {
			item.reset();
			item.hue = 2000;
			item.linkedId = 20216;
			item.notedTemplateId = 799;
		}
		else if(id == 20218) {
			item.reset();
			item.name = "Dragon 2h crossbow";
			item.options = new String[] {null, "Wield", null, null, "Drop"};
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 79151;
			item.hue = 1360;
			item.maleModel = 73624;
			item.femaleModel = 73624;
			item.saturation = 129;
			item.lightness = 1664;
			item.shadow = 2;
			item.shadowOffset = 5;
			item.cost = 16200;
		}
		else if(id == 20219) {
			item.reset();
			item.hue = 2000;
			item.linkedId = 20218;
			item.notedTemplateId = 799;
		}
		else if(id == 20220) {
			item.reset();
			item.name = "Ascension crossbow";
			item.options = new String[] {null, "Wield", null, null, "Drop"};
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 86481;
			item.hue = 800;
			item.maleModel = 86552;
			item.femaleModel = 86552;
			item.saturation = 267;
			item.lightness = 165;
			item.shadow = 7;
			item.shadowOffset = 0;
			item.cost = 230000;
		}
		else if(id == 20221) {
			item.reset();
			item.hue = 800;
			item.linkedId = 20220;
			item.notedTemplateId = 799;
		}
		else if(id == 20222) {
			item.reset();
			item.name = "Seismic wand";
			item.options = new String[] {null, "Wield", null, null, "Drop"};
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 86719;
			item.hue = 1542;
			item.maleModel = 86710;
			item.femaleModel = 86710;
			item.saturation = 530;
			item.lightness = 3;
			item.shadow = 1;
			item.shadowOffset = -3;
			item.cost = 230000;
		}
		else if(id == 20223) {
			item.reset();
			item.hue = 1542;
			item.linkedId = 20222;
			item.notedTemplateId = 799;
		}
		else if(id == 21454) {
			// 21454 and 21455 link to 21520 and 21521, which have no branch in this method and are
			// used as decoded.
			item.reset();
			item.linkedId = 21520;
			item.notedTemplateId = 799;
		}
		else if(id == 21455) {
			item.reset();
			item.linkedId = 21521;
			item.notedTemplateId = 799;
		}
		else if(id == 973) {
			item.reset();
			// The black hat copies 1050's record and maps the single original colour 933 to 0. 974
			// below is its noted form.
			item.decode(new ByteBufferReader(true, ItemDefinition.itemData[1050]));
			item.originalColours = new int[1];
			item.replacementColours = new int[1];
			item.originalColours[0] = 933;
			item.replacementColours[0] = 0;
			item.name = "Black santa hat";
		}
		else if(id == 974) {
			item.reset();
			item.linkedId = 973;
			item.notedTemplateId = 799;
		}
		else if(id == 24175) {
			item.reset();
			// 24175 is built after reset with no options or groundOptions assigned, so it has only
			// the menus that reset leaves.
			item.name = "Charming imp";
			item.inventoryModel = 84762;
			item.hue = 2109;
			item.saturation = 459;
			item.lightness = 71;
			item.shadow = 5;
			item.shadowOffset = 3;
			item.cost = 25000;
		}
		else if(id == 20230) {
			item.reset();
			item.name = "Black d'hide shield";
			item.options = new String[] {null, "Wear", null, null, "Drop"};
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 79136;
			item.hue = 822;
			item.maleModel = 74097;
			item.femaleModel = 74097;
			item.saturation = 384;
			item.lightness = 1792;
			item.shadow = 3;
			item.shadowOffset = -1;
			item.cost = 17973;
		}
		else if(id == 20231) {
			item.reset();
			item.linkedId = 20230;
			item.notedTemplateId = 799;
		}
		else if(id == 20232) {
			item.reset();
			item.name = "Splitbark shield";
			item.options = new String[] {null, "Wear", null, null, "Drop"};
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 79135;
			item.hue = 1542;
			item.maleModel = 79875;
			item.femaleModel = 79875;
			item.saturation = 249;
			item.lightness = 187;
			item.shadow = -1;
			item.shadowOffset = 14;
			item.cost = 5440;
		}
		else if(id == 20233) {
			item.reset();
			item.linkedId = 20232;
			item.notedTemplateId = 799;
		}
		else if(id == 20234) {
			item.reset();
			item.name = "Mystic orb";
			item.options = new String[] {null, "Wear", null, null, "Drop"};
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 79472;
			item.hue = 592;
			item.maleModel = 80111;
			item.femaleModel = 80111;
			item.saturation = 283;
			item.lightness = 2047;
			item.shadow = 1;
			item.shadowOffset = 14;
			item.cost = 5440;
		}
		else if(id == 20235) {
			item.reset();
			item.linkedId = 20234;
			item.notedTemplateId = 799;
		}
		else if(id == 20236) {
			item.reset();
			item.name = "Mystic wand";
			item.options = new String[] {null, "Wield", null, null, "Drop"};
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 79471;
			item.hue = 987;
			item.maleModel = 75070;
			item.femaleModel = 75070;
			item.saturation = 1616;
			item.lightness = 1818;
			item.shadow = 0;
			item.shadowOffset = 0;
			item.cost = 30000;
		}
		else if(id == 20237) {
			item.reset();
			item.linkedId = 20236;
			item.notedTemplateId = 799;
		}
		else if(id == 20238) {
			item.reset();
			item.name = "Karil's pistol crossbow";
			item.options = new String[] {null, "Wield", null, null, "Drop"};
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 78882;
			item.hue = 1200;
			item.maleModel = 79838;
			item.femaleModel = 79838;
			item.saturation = 444;
			item.lightness = 1592;
			item.shadow = 4;
			item.shadowOffset = 5;
			item.cost = 160000;
		}
		else if(id == 20239) {
			item.reset();
			item.linkedId = 20238;
			item.notedTemplateId = 799;
		}
		else if(id == 20240) {
			item.reset();
			item.name = "Splitbark orb";
			item.options = new String[] {null, "Wear", null, null, "Drop"};
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 79429;
			item.hue = 724;
			item.maleModel = 80116;
			item.femaleModel = 80116;
			item.saturation = 215;
			item.lightness = 2007;
			item.shadow = 0;
			item.shadowOffset = -9;
			item.cost = 5440;
		}
		else if(id == 20241) {
			item.reset();
			item.linkedId = 20240;
			item.notedTemplateId = 799;
		}
		else if(id == 20242) {
			item.reset();
			item.name = "Dragon kiteshield (or)";
			item.options = new String[] {null, "Wear", null, null, "Drop"};
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 77906;
			item.hue = 1378;
			item.maleModel = 77882;
			item.femaleModel = 77882;
			item.saturation = 264;
			item.lightness = 1913;
			item.shadow = 7;
			item.shadowOffset = 58;
			item.cost = 550000;
		}
		else if(id == 20243) {
			item.reset();
			// 20243 shares 20242's shading, menus and cost but uses different models. Neither has
			// a noted partner in this method.
			item.name = "Dragon kiteshield (sp)";
			item.options = new String[] {null, "Wear", null, null, "Drop"};
			item.groundOptions = new String[] {null, null, "Take", null, null};
			item.inventoryModel = 77903;
			item.hue = 1378;
			item.maleModel = 77885;
			item.femaleModel = 77885;
			item.saturation = 264;
			item.lightness = 1913;
			item.shadow = 7;
			item.shadowOffset = 58;
			item.cost = 550000;
		}
		
		else if(id == 24382) {
			// The royal body is rebuilt only below revision 718. Both revision fields are pinned
			// to 718 rather than to client.revision, so at revision 603 they become 718. At 718 or
			// higher the definition is untouched.
			if (client.revision < 718) {
				item.reset();
				item.decode(new ByteBufferReader(true, ItemDefinition.itemData[2503]));
				item.revision = 718;
				item.minRevision = 718;
				item.inventoryModel = 67308;
				item.hue = 1447;
				item.maleModel = 66645;
				item.femaleModel = 67032;
				item.saturation = 485;
				item.lightness = 0;
				item.shadow = 0;
				item.shadowOffset = 1;
				// The name is assigned last, after 2503's record has been decoded, so it replaces
				// the decoded name.
				item.name = "Royal d'hide body";
			}
		}
		
	}

}
