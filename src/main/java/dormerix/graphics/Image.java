/*
 * Holds one BufferedImage, which Graphics draws through the public field; width and height are
 * read from that image on each call.
 */
package dormerix.graphics;

import java.awt.image.BufferedImage;

// ========================================================================== //
//
// Image - wraps a BufferedImage
//
// ========================================================================== //

public final class Image
{
	public final BufferedImage image;

	public Image(BufferedImage image)
	{
		this.image = image;
	}

	public int width()
	{
		return image.getWidth();
	}

	public int height()
	{
		return image.getHeight();
	}
}
