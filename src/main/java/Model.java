/**
 * A model: vertices, triangular faces with colours, and the labels that group vertices and faces
 * for animation. Model data is kept per (id, revision) as the CacheLoader hands it over: u16 vertex
 * count, u16 face count, u8 flags (1 = vertex labels, 2 = face labels), then s16 x, y, z per
 * vertex, u16 a, b, c and colour per face, and a u8 label per vertex and per face where flagged.
 */
public class Model {

	public static KeyedCache modelData = new KeyedCache(500);
	/**
	 * One shared instance; anything held in it is seen by every user.
	 */
	public static Model renderModel = new Model();
	public int vertexCount;
	public int faceCount;
	public int[] verticesX;
	public int[] verticesY;
	public int[] verticesZ;
	public int[] faceA;
	public int[] faceB;
	public int[] faceC;
	public int[] faceColors;
	public int[] faceShades;
	public int[] skinList;
	public int[] faceLabels;
	public int[][] vertexGroups;
	public int[][] faceGroups;
	public int ambient;
	public boolean singleTile;

	private Model() {
	}

	public static void setData(int id, int version, byte[] data) {
		modelData.put(id, version, data);
	}

	/**
	 * Asks the CacheLoader for the model's data while it is absent.
	 */
	public static boolean isLoaded(int id, int version) {
		if (modelData.get(id, version) != null) {
			return true;
		}
		if (client.cacheLoader != null) {
			// Asks again on every call until the data arrives.
			client.cacheLoader.requestFile(6, id, version, 1);
		}
		return false;
	}

	/**
	 * A new Model of the data, or null while it is absent.
	 */
	public static Model load(int id, int version) {
		if (!isLoaded(id, version)) {
			return null;
		}
		// Each call decodes a fresh Model from the cached bytes, so transforming one never changes
		// another.
		ByteBufferReader stream = new ByteBufferReader(true, (byte[]) modelData.get(id, version));
		Model model = new Model();
		model.vertexCount = stream.readUnsignedShort();
		model.faceCount = stream.readUnsignedShort();
		int flags = stream.readUnsignedByte();
		model.verticesX = new int[model.vertexCount];
		model.verticesY = new int[model.vertexCount];
		model.verticesZ = new int[model.vertexCount];
		for (int i = 0; i < model.vertexCount; i++) {
			model.verticesX[i] = stream.readShort();
			model.verticesY[i] = stream.readShort();
			model.verticesZ[i] = stream.readShort();
		}
		model.faceA = new int[model.faceCount];
		model.faceB = new int[model.faceCount];
		model.faceC = new int[model.faceCount];
		model.faceColors = new int[model.faceCount];
		for (int i = 0; i < model.faceCount; i++) {
			model.faceA[i] = stream.readUnsignedShort();
			model.faceB[i] = stream.readUnsignedShort();
			model.faceC[i] = stream.readUnsignedShort();
			model.faceColors[i] = stream.readUnsignedShort();
		}
		// Labels follow all faces, vertex labels before face labels.
		if ((flags & 1) != 0) {
			model.skinList = readLabels(stream, model.vertexCount);
		}
		if ((flags & 2) != 0) {
			model.faceLabels = readLabels(stream, model.faceCount);
		}
		return model;
	}

	private static int[] readLabels(ByteBufferReader stream, int count) {
		int[] labels = new int[count];
		for (int i = 0; i < count; i++) {
			labels[i] = stream.readUnsignedByte();
		}
		return labels;
	}

	public Model(boolean flag, boolean flag2, boolean flag3, Model model, boolean emptyFrame) {
		copyFrom(emptyFrame, model, 0);
	}

	/**
	 * Merges the parts into one model: their vertices and faces one after another.
	 */
	public Model(int count, Model[] parts, byte flag) {
		// Only the first count parts are merged; shades and groups stay null.
		boolean vertexLabels = false;
		boolean faceLabelled = false;
		for (int i = 0; i < count; i++) {
			vertexCount += parts[i].vertexCount;
			faceCount += parts[i].faceCount;
			vertexLabels |= parts[i].skinList != null;
			faceLabelled |= parts[i].faceLabels != null;
		}
		verticesX = new int[vertexCount];
		verticesY = new int[vertexCount];
		verticesZ = new int[vertexCount];
		faceA = new int[faceCount];
		faceB = new int[faceCount];
		faceC = new int[faceCount];
		faceColors = new int[faceCount];
		// If any part has labels, parts without them leave label 0 in the merged array.
		skinList = vertexLabels ? new int[vertexCount] : null;
		faceLabels = faceLabelled ? new int[faceCount] : null;
		int vertex = 0;
		int face = 0;
		for (int i = 0; i < count; i++) {
			Model part = parts[i];
			System.arraycopy(part.verticesX, 0, verticesX, vertex, part.vertexCount);
			System.arraycopy(part.verticesY, 0, verticesY, vertex, part.vertexCount);
			System.arraycopy(part.verticesZ, 0, verticesZ, vertex, part.vertexCount);
			if (part.skinList != null) {
				System.arraycopy(part.skinList, 0, skinList, vertex, part.vertexCount);
			}
			for (int j = 0; j < part.faceCount; j++) {
				// Face indices shift by the vertices of earlier parts: after a 4-vertex part, face
				// (0, 1, 2) becomes (4, 5, 6).
				faceA[face + j] = part.faceA[j] + vertex;
				faceB[face + j] = part.faceB[j] + vertex;
				faceC[face + j] = part.faceC[j] + vertex;
			}
			System.arraycopy(part.faceColors, 0, faceColors, face, part.faceCount);
			if (part.faceLabels != null) {
				System.arraycopy(part.faceLabels, 0, faceLabels, face, part.faceCount);
			}
			vertex += part.vertexCount;
			face += part.faceCount;
		}
	}

	/**
	 * Makes this model a copy of the given one. Vertices and colours are copied, so transforms of
	 * the copy never change its source.
	 */
	public void copyFrom(boolean emptyFrame, Model model, int flag) {
		vertexCount = model.vertexCount;
		faceCount = model.faceCount;
		verticesX = model.verticesX.clone();
		verticesY = model.verticesY.clone();
		verticesZ = model.verticesZ.clone();
		faceA = model.faceA;
		faceB = model.faceB;
		faceC = model.faceC;
		faceColors = model.faceColors.clone();
		// Face indices, shades, labels and groups stay shared with the source, so they must not be
		// written through either model.
		faceShades = model.faceShades;
		skinList = model.skinList;
		faceLabels = model.faceLabels;
		vertexGroups = model.vertexGroups;
		faceGroups = model.faceGroups;
		ambient = model.ambient;
		singleTile = model.singleTile;
	}

	public void recolor(int from, int to) {
		for (int i = 0; i < faceCount; i++) {
			if (faceColors[i] == from) {
				faceColors[i] = to;
			}
		}
	}

	/**
	 * Groups the vertices and the faces by their labels.
	 */
	public void prepareSkin(int flag) {
		// Must run before applyFrames, which moves nothing while vertexGroups is null.
		vertexGroups = group(skinList);
		faceGroups = group(faceLabels);
	}

	private static int[][] group(int[] labels) {
		if (labels == null) {
			return null;
		}
		// Labels are u8, so 256 groups cover them. Counts come first, then the counts are reset
		// and reused as fill positions.
		int[] sizes = new int[256];
		for (int label : labels) {
			sizes[label]++;
		}
		int[][] groups = new int[256][];
		for (int i = 0; i < groups.length; i++) {
			groups[i] = new int[sizes[i]];
			sizes[i] = 0;
		}
		for (int i = 0; i < labels.length; i++) {
			// Labels [2, 0, 2] give group 0 = [1] and group 2 = [0, 2]; groups with no label are
			// empty, never null.
			groups[labels[i]][sizes[labels[i]]++] = i;
		}
		return groups;
	}

	public void applyFrame(int frameId, int nextFrameId, int flag, int flag2, int[] transformations, int version) {
		applyFrames(nextFrameId, flag, frameId, transformations, version);
	}

	/**
	 * Moves each vertex group by the frame. With a next frame too, each group listed in
	 * transformations (every group when it is null) moves halfway between its moves in the two
	 * frames, and the rest follow the first frame. A frame that is not loaded yet moves nothing.
	 */
	public void applyFrames(int nextFrameId, int flag, int frameId, int[] transformations, int version) {
		// Asked for before the null checks, so a model without vertex groups still starts the
		// frame's load.
		AnimationFrame frame = AnimationFrame.forId(frameId, version);
		if (vertexGroups == null || frame == null) {
			return;
		}
		int[][] moves = frame.groupMoves();
		AnimationFrame next = nextFrameId == -1 ? null : AnimationFrame.forId(nextFrameId, version);
		// A next frame that is not loaded leaves the first frame's moves as they are.
		if (next != null) {
			int[][] nextMoves = next.groupMoves();
			for (int group = 0; group < moves.length; group++) {
				if (transformations == null || contains(transformations, group)) {
					for (int axis = 0; axis < 3; axis++) {
						// Integer halving truncates toward zero: 5 and 2 give 3, 3 and -2 give 0.
						moves[group][axis] = (moves[group][axis] + nextMoves[group][axis]) / 2;
					}
				}
			}
		}
		for (int group = 0; group < vertexGroups.length; group++) {
			for (int vertex : vertexGroups[group]) {
				// Moves add to the current vertices, so applying a frame twice moves twice as far.
				verticesX[vertex] += moves[group][0];
				verticesY[vertex] += moves[group][1];
				verticesZ[vertex] += moves[group][2];
			}
		}
	}

	private static boolean contains(int[] values, int value) {
		for (int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 128 leaves an axis unchanged.
	 */
	public void scale(int x, int y, int unused, int z) {
		for (int i = 0; i < vertexCount; i++) {
			// Truncates toward zero: 64 halves, so 7 becomes 3.
			verticesX[i] = verticesX[i] * x / 128;
			verticesY[i] = verticesY[i] * y / 128;
			verticesZ[i] = verticesZ[i] * z / 128;
		}
	}

	/**
	 * A quarter turn about the vertical axis.
	 */
	public void rotateClockwise(boolean flag) {
		for (int i = 0; i < vertexCount; i++) {
			int x = verticesX[i];
			// (x, z) becomes (z, -x); four turns give back the original.
			verticesX[i] = verticesZ[i];
			verticesZ[i] = -x;
		}
	}

	/**
	 * Gives each face a shade: the ambient light plus the contrast scaled by the cosine between the
	 * face's normal and the light's direction.
	 */
	public void light(int ambient, int contrast, int x, int y, int z, boolean flat) {
		double lightLength = Math.sqrt(x * x + y * y + z * z);
		faceShades = new int[faceCount];
		for (int i = 0; i < faceCount; i++) {
			int ax = verticesX[faceB[i]] - verticesX[faceA[i]];
			int ay = verticesY[faceB[i]] - verticesY[faceA[i]];
			int az = verticesZ[faceB[i]] - verticesZ[faceA[i]];
			int bx = verticesX[faceC[i]] - verticesX[faceA[i]];
			int by = verticesY[faceC[i]] - verticesY[faceA[i]];
			int bz = verticesZ[faceC[i]] - verticesZ[faceA[i]];
			double nx = ay * bz - az * by;
			double ny = az * bx - ax * bz;
			double nz = ax * by - ay * bx;
			double length = Math.sqrt(nx * nx + ny * ny + nz * nz) * lightLength;
			// A zero light vector or a degenerate face gives cosine 0, leaving just the ambient.
			double cos = length == 0 ? 0 : (nx * x + ny * y + nz * z) / length;
			// The shade stays within ambient plus or minus contrast / 4: contrast 800 facing the
			// light adds 200.
			faceShades[i] = ambient + (int) (contrast * cos / 4);
		}
	}

	public void setAmbient(int ambient) {
		this.ambient = ambient;
	}
}
