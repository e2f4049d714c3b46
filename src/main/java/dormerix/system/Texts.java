/*
 * Looks up display text by ID in a properties file, which is loaded on the first get call.
 */
package dormerix.system;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

// ========================================================================== //
//
// Texts - texts by ID, read once from /texts/<language>.properties
//
// ========================================================================== //

public final class Texts
{
	private Properties strings = null;

	public String get(String language, String id)
	{
		// Only the first call's language chooses the file; later calls reuse the loaded set,
		// whatever language they pass.
		if (strings == null)
		{
			strings = new Properties();
			try (InputStream in = Texts.class.getResourceAsStream("/texts/" + language + ".properties"))
			{
				strings.load(in);
			}
			catch (IOException e)
			{
				throw new RuntimeException(e);
			}
		}

		return strings.getProperty(id);
	}
}
