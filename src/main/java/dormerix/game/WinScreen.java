/*
 * End-of-game screen that shows the game over text, the final score and a new game prompt over the
 * level background. Its left soft key schedules a fresh GameplayScreen.
 */
package dormerix.game;

import dormerix.board.Score;
import dormerix.core.Config;
import dormerix.graphics.Graphics;
import dormerix.graphics.ImageLoader;
import dormerix.screen.Screen;
import dormerix.system.Language;

// ========================================================================== //
//
// WinScreen - the final score when no move is left, its left soft key starts a new game
//
// ========================================================================== //

public final class WinScreen extends Screen
{
	/**
	 * The score is copied from Score.value when this screen is constructed, so later changes to
	 * Score do not alter the number shown.
	 */
	private int score = Score.value;

	public WinScreen()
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
		Graphics.drawString(Config.texts.get(Language.current, "ID_GAME_OVER"), Config.WIDTH / 2, 300, 3);
		Graphics.drawString(Config.texts.get(Language.current, "ID_SCORE") + " " + score, Config.WIDTH / 2, 360, 3);
		Graphics.drawString(Config.texts.get(Language.current, "ID_NEW_GAME"), Config.WIDTH / 2, 420, 3);
	}

	public boolean onLeftSoftKey()
	{
		// This is a new GameplayScreen, not the finished one, and Main.step makes it current on
		// the next frame.
		Screen.setPending(new GameplayScreen());
		return true;
	}
}
