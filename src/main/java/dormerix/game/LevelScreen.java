package dormerix.game;

import dormerix.core.Config;
import dormerix.graphics.Graphics;
import dormerix.graphics.ImageLoader;
import dormerix.screen.Screen;
import dormerix.system.Language;

// ========================================================================== //
//
// LevelScreen - the first screen, its left soft key starts a game
//
// ========================================================================== //

public final class LevelScreen extends Screen
{
	// Start from the fixed test board instead of two random tiles
	public static boolean fixedLayout = false;

	public LevelScreen()
	{
		setSoftKeys(ImageLoader.load("/gameplay/softkey.png"), ImageLoader.load("/gameplay/softkey_highlight.png"),
			null, null);
	}

	public void updateLogic()
	{
	}

	public void paintContent()
	{
		Graphics.drawImage(ImageLoader.load("/gameplay/background/lvl_bg.png"), 0, 0);
		Graphics.setColor(0x776E65);
		Graphics.drawString(Config.texts.get(Language.current, "ID_TITLE"), Config.WIDTH / 2, 300, 3);
		Graphics.drawString(Config.texts.get(Language.current, "ID_PLAY"), Config.WIDTH / 2, 400, 3);
	}

	public boolean onLeftSoftKey()
	{
		Screen.setPending(new GameplayScreen());
		return true;
	}
}
