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
	public int varIndex;
	public int varIndexAlt;
	public int[] modelIds;
	public int lastFrame;
	public int nextTime;
	public int frame;
	public int seqId;
	public boolean randomStart;

	public ObjectDefinition getModel(int i) {
		try {
			int j = -1;
			if (i != 0) {
				lastFrame = 109;
			}
			// Out-of-range varbit ids fall through to the plain config variable.
			if (varIndex != -1 && varIndex < VarBit.count) {
				VarBit varBit = VarBit.forId(varIndex);
				int base = varBit.configId;
				int low = varBit.lowBit;
				int high = varBit.highBit;
				// For example, low 3 and high 5 take bitMasks[2] of the value shifted right by 3.
				int bitValue = client.bitMasks[high - low];
				client game = gameClient;
				j = client.configValues[base] >> low & bitValue;
			} else if (varIndexAlt != -1) {
				client game = gameClient;
				j = client.configValues[varIndexAlt];
			}
			// An out-of-range or -1 entry means nothing is shown, and the method returns null.
			if (j < 0 || j >= modelIds.length || modelIds[j] == -1) {
                return null;
            }
            return ObjectDefinition.forId(modelIds[j]);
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
			ObjectDefinition model = ObjectDefinition.forId(this.locId);
			if (this.seqId != -1 && model.getModel(this.type, this.orientation, this.minX, this.minY, this.maxX, this.maxY, -1) != null) {
				setAnimation(model);
			}
			varIndex = model.varbitId;
			varIndexAlt = model.configId;
			modelIds = model.childIds;
			// Any mode except 3 stores -126. Mode 3 leaves the field at 0.
			if (mode != 3) {
				this.mode = -126;
			}
		} catch (RuntimeException runtimeexception) {
			ErrorLogger.log("66382, " + seqId + ", " + maxX + ", " + maxY + ", " + minY + ", " + type + ", " + mode + ", " + locId + ", " + randomStart + ", " + minX + ", " + orientation + ", " + runtimeexception.toString());
			throw new RuntimeException();
		}
    }

	public void setAnimation(ObjectDefinition model) {
		animation = AnimationSequence.forId(seqId, model.animationVariant);
		if (animation.variant != model.animationVariant) {
			model.animationVariant = animation.variant;
		}
		frame = 0;
		// Starting one cycle behind lets the first render advance immediately.
		nextTime = client.loopCycle - 1;
		// Only looping animations start at a random frame, so that copies of them are out of step
		// with each other.
		if (randomStart && animation.loopOffset != -1) {
			frame = (int) (Math.random() * animation.frameCount);
			nextTime -= (int) (Math.random() * animation.getFrameLength(frame));
		}
	}

	@Override
	public Model getRenderModel() {
		try {
			ObjectDefinition model;
			if (modelIds != null) {
				model = getModel(0);
			} else {
				model = ObjectDefinition.forId(locId);
			}
			if (model == null) {
                return null;
            }
            if (seqId != -1 && animation == null && model.getModel(type, orientation, minX, minY, maxX, maxY, -1) != null) {
				setAnimation(model);
			}
            int frameId = -1;
			if (animation != null) {
				int elapsed = client.loopCycle - nextTime;
				// Looping animations catch up by at most 100 cycles after a long gap.
				if (elapsed > 100 && animation.loopOffset > 0) {
					elapsed = 100;
				}
				while (elapsed > animation.getFrameLength(frame)) {
					elapsed -= animation.getFrameLength(frame);
					frame++;
					if (frame >= animation.frameCount) {
						// Looping goes back by loopOffset. If the result falls outside the frame
						// range, the animation ends and the model is drawn unanimated.
						frame -= animation.loopOffset;
						if (frame < 0 || frame >= animation.frameCount) {
							animation = null;
							break;
						}
					}
				}
				// Elapsed time left inside the current frame is carried over to the next call.
				nextTime = client.loopCycle - elapsed;
				if (animation != null) {
					frameId = animation.frameIds[frame];
				}
			}
			return model.getModel(type, orientation, minX, minY, maxX, maxY, frameId);
		} catch (RuntimeException runtimeexception) {
			ErrorLogger.log("86963, " + runtimeexception.toString());
			runtimeexception.printStackTrace();
			throw runtimeexception;
		}

    }
}
