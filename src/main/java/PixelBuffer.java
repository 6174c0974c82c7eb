/*
 * Wraps an int pixel array in a BufferedImage that shares the array, so pixels written into the
 * array appear in the image without copying. The image can be drawn onto a component or saved as a
 * PNG file.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.imageio.ImageIO;

public class PixelBuffer {

	public int[] pixels;
	public int width, height;

	public final Component component;
	public BufferedImage image;

	public PixelBuffer(int width, int height, Component component) {
		this.component = component;
		this.width = width;
		this.height = height;
		pixels = new int[this.width * this.height];

		DataBufferInt dataBufferInt = new DataBufferInt(pixels, pixels.length);
		// Red, green and blue masks with no alpha mask, so each pixel is 0xRRGGBB and the top byte
		// is ignored.
		DirectColorModel direct = new DirectColorModel(32, 0x00ff0000, 0x0000ff00, 0x000000ff);
		WritableRaster raster = Raster.createWritableRaster(direct.createCompatibleSampleModel(this.width, this.height), dataBufferInt, null);
		image = new BufferedImage(direct, raster, false, new Hashtable());

		this.refresh();
	}

	public void refresh() {
		Rasterizer.init(true, width, height, pixels);
	}

	/**
	 * Takes y before x.
	 */
	public void draw(int y, int x, Graphics graphic) {
		graphic.drawImage(image, x, y, component);
	}

	public void saveToFile(String location) {
		try {
			// A write failure is printed, not thrown.
			ImageIO.write(this.image, "png", new File(location));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
