/**
 * A picture from the media archive. name.rsimg holds a u8 frame count, then per frame a u16 width,
 * a u16 height and its RGB pixels as tri-bytes; the sprite shows frame id.
 */
public class Sprite {

	public int[][] frames;
	public int[] pixels;
	public int width;
	public int height;

	public Sprite(Archive archive, String name, int id) {
		ByteBufferReader stream = new ByteBufferReader(true, archive.readFile(name + ".rsimg"));
		// The count is one byte, so there are at most 255 frames, and every frame is read even
		// though only frame id is shown.
		frames = new int[stream.readUnsignedByte()][];
		for (int frame = 0; frame < frames.length; frame++) {
			int frameWidth = stream.readUnsignedShort();
			int frameHeight = stream.readUnsignedShort();
			// Example: a 4 x 3 frame reads 12 tri-bytes, 36 bytes.
			frames[frame] = new int[frameWidth * frameHeight];
			for (int i = 0; i < frames[frame].length; i++) {
				frames[frame][i] = stream.readTriByte();
			}
			if (frame == id) {
				width = frameWidth;
				height = frameHeight;
			}
		}
		// An id at or past the frame count throws here.
		pixels = frames[id];
	}
}
