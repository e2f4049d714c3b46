package dormerix.core;

import dormerix.system.Texts;

// ========================================================================== //
//
// Config - screen size, soft key codes, texts and settings
//
// ========================================================================== //

public final class Config
{
	// Logical screen size
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;

	// Key codes of the soft keys (F1 and F2)
	public static final int KEY_LEFT_SOFT = java.awt.event.KeyEvent.VK_F1;
	public static final int KEY_RIGHT_SOFT = java.awt.event.KeyEvent.VK_F2;

	public static Texts texts = new Texts();

	// Skips the last tutorial hint when set
	public static boolean tutorialSeen = false;
}
