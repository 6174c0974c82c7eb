/*
 * Checks that pixels written to the buffer show in its image and in the PNG it saves.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

public class PixelBufferTest {

	@Test
	public void pixelsWrittenShowInTheImageAndInTheSavedPng() throws Exception {
		PixelBuffer buffer = new PixelBuffer(4, 3, null);
		// Row 1, column 2 of a 4-wide buffer is index 1 * 4 + 2 = 6; the reads mask off alpha.
		buffer.pixels[1 * 4 + 2] = 0x123456;
		assertEquals(0x123456, buffer.image.getRGB(2, 1) & 0xffffff);
		File file = new File(Files.createTempDirectory("shot").toFile(), "screen.png");
		buffer.saveToFile(file.getPath());
		assertEquals(0x123456, ImageIO.read(file).getRGB(2, 1) & 0xffffff);
		assertEquals(0, ImageIO.read(file).getRGB(0, 0) & 0xffffff);
	}
}
