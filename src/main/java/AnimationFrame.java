/**
 * One animation frame: a list of moves, each a label group and its dx, dy, dz. Frames are kept per
 * (id, revision) as the CacheLoader hands them over: u16 move count, then per move a u8 group and
 * s16 dx, dy, dz.
 */
public class AnimationFrame {

	public static final int[] REVISIONS = {474, 525, 562, 603, 718};
	public static KeyedCache frames = new KeyedCache(500);
	public int[] groups;
	public int[] moveX;
	public int[] moveY;
	public int[] moveZ;

	/**
	 * Replaces any frame already kept under the same id and revision.
	 */
	public static void setData(int id, int version, byte[] data) {
		ByteBufferReader stream = new ByteBufferReader(true, data);
		AnimationFrame frame = new AnimationFrame();
		int count = stream.readUnsignedShort();
		frame.groups = new int[count];
		frame.moveX = new int[count];
		frame.moveY = new int[count];
		frame.moveZ = new int[count];
		for (int i = 0; i < count; i++) {
			frame.groups[i] = stream.readUnsignedByte();
			frame.moveX[i] = stream.readShort();
			frame.moveY[i] = stream.readShort();
			frame.moveZ[i] = stream.readShort();
		}
		frames.put(id, version, frame);
	}

	/**
	 * The frame, or null after asking the CacheLoader for it while it is absent.
	 */
	public static AnimationFrame forId(int id, int version) {
		AnimationFrame frame = (AnimationFrame) frames.get(id, version);
		// Id -1 is never requested; the request repeats on every call until the data arrives.
		if (frame == null && id != -1 && client.cacheLoader != null) {
			client.cacheLoader.requestFile(7, id, version, 1);
		}
		return frame;
	}

	/**
	 * True when no frame of that id moves the model: none is given, loaded, or has a move.
	 */
	public static boolean isEmpty(boolean flag, int frameId) {
		// A loaded frame of any listed revision counts; absent ones are not requested here.
		for (int revision : REVISIONS) {
			AnimationFrame frame = (AnimationFrame) frames.get(frameId, revision);
			if (frameId != -1 && frame != null && frame.groups.length > 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The summed move of each of the 256 label groups, as dx, dy, dz.
	 */
	public int[][] groupMoves() {
		// Groups are read as u8, so 256 rows cover every one. A group listed twice sums: moves
		// (2,0,0) and (1,0,0) give (3,0,0).
		int[][] moves = new int[256][3];
		for (int i = 0; i < groups.length; i++) {
			moves[groups[i]][0] += moveX[i];
			moves[groups[i]][1] += moveY[i];
			moves[groups[i]][2] += moveZ[i];
		}
		return moves;
	}
}
