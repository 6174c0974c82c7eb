/**
 * Animates a graphic at a fixed position. The constructor looks up the GraphicDefinition and
 * records origin, size and an end time. advance adds ticks and steps through the definition's
 * sequence. getRenderModel copies the definition's model, poses it on the current frame, then
 * scales, rotates and lights it from the definition. Once the sequence wraps, finished is set and
 * later models are no longer posed.
 */
public class AnimatedTile extends Renderable {
	public int originX;
	public int originY;
	public int sizeX;
	public int sizeY;
	public boolean flipped = true;
	public boolean finished = false;
	public int frameIndex;
	public int elapsed;
	public GraphicDefinition config;
	public int endTime;

	/**
	 * Elapsed time always grows by delta, but frames only move when flag is 1. With any other flag
	 * the time just builds up for a later call.
	 */
	public void advance(byte flag, int delta) {
		try {
			elapsed += delta;
			if (flag != 1) {
				return;
			}
			flag = 0;
			// The strict greater-than keeps a frame on screen while elapsed equals its length.
			// With frame lengths of 5 and elapsed 12, two frames are passed and 2 remains.
			while (elapsed > config.sequence.getFrameLength(frameIndex)) {
				elapsed -= config.sequence.getFrameLength(frameIndex);
				frameIndex++;
				if (frameIndex >= config.sequence.frameCount) {
					frameIndex = 0;
					finished = true;
				}
			}
		} catch (RuntimeException runtimeexception) {
			ErrorLogger.log("8182, " + flag + ", " + delta + ", " + runtimeexception.toString());
			throw new RuntimeException();
		}
	}

	public AnimatedTile(int newOriginY, int newOriginX, int newSizeY, int delay, int configId, int startTime, int newSizeX, int extra) {
		try {
			config = GraphicDefinition.forId(configId);
			originX = newOriginX;
			originY = newOriginY;
			sizeX = newSizeX;
			sizeY = newSizeY;
			// endTime is startTime plus delay; extra is used only in the error log.
			endTime = startTime + delay;
			finished = false;
		} catch (RuntimeException runtimeexception) {
			ErrorLogger.log("83840, " + newOriginY + ", " + newOriginX + ", " + newSizeY + ", " + delay + ", " + configId + ", " + startTime + ", " + newSizeX + ", " + extra + ", " + runtimeexception.toString());
			throw new RuntimeException();
		}
    }

	@Override
	public Model getRenderModel() {
		try {
			Model model = config.getModel();
			if (model == null) {
				return null;
			}
            int frameId = config.sequence.frameIds[frameIndex];
            Model modelClone = new Model(false, false, true, model, AnimationFrame.isEmpty(flipped, frameId));
            // After the sequence has wrapped, the copy keeps its unposed shape.
            if (!finished) {
                modelClone.prepareSkin(7);
				modelClone.applyFrame(frameId, -1, 0, 0, null, config.sequence.variant);
				modelClone.vertexGroups = null;
				modelClone.faceGroups = null;
			}
			// 128 on both axes means unscaled, so scaling runs only when either value differs.
			if (config.heightScale != 128 || config.widthScale != 128) {
                modelClone.scale(config.widthScale, config.heightScale, 9, config.heightScale);
			}
			// Each quarter turn is one clockwise rotation, so 90, 180 and 270 call it once, twice
			// and three times. Any other non-zero value leaves the model unrotated.
			if (config.rotation != 0) {
				if (config.rotation == 90) {
    				modelClone.rotateClockwise(true);
				}

				if (config.rotation == 180) {
    				modelClone.rotateClockwise(true);
				    modelClone.rotateClockwise(true);
				}
				if (config.rotation == 270) {

    				modelClone.rotateClockwise(true);
				    modelClone.rotateClockwise(true);
				    modelClone.rotateClockwise(true);
				}
			}
			modelClone.light(64 + config.ambient, 850 + config.contrast, -30, -50, -30, true);
			return modelClone;
		} catch (RuntimeException runtimeexception) {
			ErrorLogger.log("80333, " + runtimeexception.toString());
			throw new RuntimeException();
		}
    }
}
