/**
 * A stand-in for the renderer, which is not rebuilt: it keeps the target that PixelBuffer hands it.
 */
public class Rasterizer {

	public static int[] pixels;
	public static int width;
	public static int height;

	/**
	 * Keeps the caller's array itself, so drawing into it draws into that target.
	 */
	public static void init(boolean flag, int width, int height, int[] pixels) {
		Rasterizer.width = width;
		Rasterizer.height = height;
		Rasterizer.pixels = pixels;
	}
}
