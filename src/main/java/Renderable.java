/**
 * Something in the scene that gives a model to draw.
 */
public class Renderable extends Node {

	/**
	 * Null by default: nothing is drawn unless a subclass gives a model.
	 */
	public Model getRenderModel() {
		return null;
	}
}
