/*
 * Holds the language code that screens pass to Texts, which starts as English.
 */
package dormerix.system;

// ========================================================================== //
//
// Language - the current language code
//
// ========================================================================== //

public final class Language
{
	public static String current = "en";
}
