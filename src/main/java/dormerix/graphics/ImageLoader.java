/*
 * Loads classpath images once per path and keeps them in a static table, so repeated load calls
 * with the same path return the same Image.
 */
package dormerix.graphics;

import java.io.IOException;
import java.util.Hashtable;
import javax.imageio.ImageIO;

// ========================================================================== //
//
// ImageLoader - reads PNG images from the classpath, cached by path
//
// ========================================================================== //

public final class ImageLoader
{
	private static Hashtable cache = new Hashtable();

	public static Image load(String path)
	{
		Image image = (Image)cache.get(path);
		if (image == null)
		{
			try
			{
				image = new Image(ImageIO.read(ImageLoader.class.getResource(path)));
			}
			catch (IOException e)
			{
				// A read failure becomes an unchecked exception that carries the path.
				throw new RuntimeException(path, e);
			}
			cache.put(path, image);
		}

		return image;
	}
}
