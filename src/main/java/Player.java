/**
 * The local player. Its position and look come from the game server, which is not part of this
 * program, so the client starts it at (0, 0) with no look.
 */
public class Player {

	public int worldX;
	public int worldY;
	public int[] look;

	public int getWorldX() {
		return worldX;
	}

	public int getWorldY() {
		return worldY;
	}

	/**
	 * The merged models of its look, or null while it has none or a part is not loaded.
	 */
	public Model getModel(boolean flag) {
		// No look yet means nothing to draw.
		if (look == null) {
			return null;
		}
		Model[] parts = new Model[look.length];
		for (int i = 0; i < look.length; i++) {
			// One part not yet loaded makes the whole model null rather than a partial one.
			if ((parts[i] = Model.load(look[i], client.revision)) == null) {
				return null;
			}
		}
		return new Model(parts.length, parts, (byte) -89);
	}
}
