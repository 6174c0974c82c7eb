/**
 * A placed scene object whose model can change with a config or varbit value and can play an
 * animation sequence. The constructor copies its position and type and, when a sequence is given
 * and the object has a model, sets up the animation. It also keeps the definition's morph data.
 * getRenderModel picks the current definition, advances the animation by the client's loop cycles
 * since nextTime, and asks the definition for a model posed on the resulting frame.
 */
public class SceneLocation extends Renderable {

	public boolean visible = false;
	public int minX;
	public int minY;
	public int maxX;
	public int maxY;
	public int mode;
	public int locId;
	public int type;
	public int orientation;
	public static client gameClient;
	public AnimationSequence animation;
	public int varbitId;
	public int configId;
	public int[] childIds;
	public int lastFrame;
	public int nextTime;
	public int frame;
	public int seqId;
	public boolean randomStart;

	public ObjectDefinition getMorph(int i) {
		try {
			int morphId = -1;
			if (i != 0) {
				lastFrame = 109;
			}
			// The varbit is used only when its id is within VarBit.count; otherwise a plain config
			// id, if any, selects the child.
			if (varbitId != -1 && varbitId < VarBit.count) {
				VarBit varBit = VarBit.forId(varbitId);
				int base = varBit.configId;
				int low = varBit.lowBit;
				int high = varBit.highBit;
				int mask = client.bitMasks[high - low];
				// Shifts the config value right by lowBit and masks it with the entry for the bit
				// span.
				morphId = client.configValues[base] >> low & mask;
			} else if (configId != -1) {
				morphId = client.configValues[configId];
			}
			// A negative or too-large index, or a child of -1, means no object is shown.
			if (morphId < 0 || morphId >= childIds.length || childIds[morphId] == -1) {
                return null;
            }
            return ObjectDefinition.forId(childIds[morphId]);
		} catch (RuntimeException runtimeexception) {
			ErrorLogger.log("64623, " + i + ", " + runtimeexception.toString());
			throw new RuntimeException();
		}
    }

	public SceneLocation(int seqId, int maxX, int maxY, int minY, int type, byte mode, int locId, boolean randomStart, int minX, int orientation) {
		try {
			this.locId = locId;
			this.type = type;
			this.orientation = orientation;
			this.minX = minX;
			this.minY = minY;
			this.maxX = maxX;
			this.maxY = maxY;
			this.seqId = seqId;
			this.randomStart = randomStart;
			ObjectDefinition definition = ObjectDefinition.forId(this.locId);
			// With no model, the animation is left unset; getRenderModel tries again on each
			// render.
			if (this.seqId != -1 && definition.getModel(this.type, this.orientation, this.minX, this.minY, this.maxX, this.maxY, -1) != null) {
				setAnimation(definition);
			}
			varbitId = definition.varbitId;
			configId = definition.configId;
			childIds = definition.childIds;
			// Any mode other than 3 stores -126; with 3 the field stays at 0.
			if (mode != 3) {
				this.mode = -126;
			}
		} catch (RuntimeException runtimeexception) {
			ErrorLogger.log("66382, " + seqId + ", " + maxX + ", " + maxY + ", " + minY + ", " + type + ", " + mode + ", " + locId + ", " + randomStart + ", " + minX + ", " + orientation + ", " + runtimeexception.toString());
			throw new RuntimeException();
		}
    }

	public void setAnimation(ObjectDefinition definition) {
		animation = AnimationSequence.forId(seqId, definition.animationVariant);
		// The variant chosen by the sequence lookup is written back onto the definition.
		if (animation.variant != definition.animationVariant) {
			definition.animationVariant = animation.variant;
		}
		frame = 0;
		// One cycle in the past, so the first render sees one elapsed tick.
		nextTime = client.loopCycle - 1;
		// Objects with randomStart start on a random frame, partly played through, so copies are
		// not in step; a loopOffset of -1 skips this.
		if (randomStart && animation.loopOffset != -1) {
			frame = (int) (Math.random() * animation.frameCount);
			nextTime -= (int) (Math.random() * animation.getFrameLength(frame));
		}
	}

	@Override
	public Model getRenderModel() {
		try {
			ObjectDefinition definition;
			if (childIds != null) {
				definition = getMorph(0);
			} else {
				definition = ObjectDefinition.forId(locId);
			}
			if (definition == null) {
                return null;
            }
            if (seqId != -1 && animation == null && definition.getModel(type, orientation, minX, minY, maxX, maxY, -1) != null) {
				setAnimation(definition);
			}
            int frameId = -1;
			if (animation != null) {
				int elapsed = client.loopCycle - nextTime;
				// Looping sequences cap the catch-up at 100 ticks, so a long gap does not step
				// through many frames in one call.
				if (elapsed > 100 && animation.loopOffset > 0) {
					elapsed = 100;
				}
				while (elapsed > animation.getFrameLength(frame)) {
					elapsed -= animation.getFrameLength(frame);
					frame++;
					if (frame >= animation.frameCount) {
						// Stepping back by loopOffset repeats the tail of the sequence: with 10
						// frames and loopOffset 3, frame 10 becomes 7. A loopOffset of 0 or -1
						// leaves the frame out of range, so the animation stops and frame -1 gives
						// the unposed model.
						frame -= animation.loopOffset;
						if (frame < 0 || frame >= animation.frameCount) {
							animation = null;
							break;
						}
					}
				}
				// The leftover time is kept by moving nextTime, so part of a frame carries over to
				// the next call.
				nextTime = client.loopCycle - elapsed;
				if (animation != null) {
					frameId = animation.frameIds[frame];
				}
			}
			return definition.getModel(type, orientation, minX, minY, maxX, maxY, frameId);
		} catch (RuntimeException runtimeexception) {
			ErrorLogger.log("86963, " + runtimeexception.toString());
			runtimeexception.printStackTrace();
			throw runtimeexception;
		}

    }
}
