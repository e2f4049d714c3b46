/*
 * Pause screen that draws its parent screen and puts the pause text on top. Its left soft key
 * makes that parent current again at the next frame.
 */
package dormerix.game;

import dormerix.core.Config;
import dormerix.graphics.Graphics;
import dormerix.graphics.ImageLoader;
import dormerix.screen.Screen;
import dormerix.system.Language;

// ========================================================================== //
//
// PauseScreen - shown over the game on 2048, its left soft key goes on
//
// ========================================================================== //

public final class PauseScreen extends Screen
{
	public PauseScreen()
	{
		setSoftKeys(ImageLoader.load("/gameplay/softkey.png"), ImageLoader.load("/gameplay/softkey_highlight.png"),
			null, null);
	}

	public void updateLogic()
	{
	}

	public void paintContent()
	{
		// The parent is rendered first, so its picture stays visible behind the pause text.
		getParent().render();
		Graphics.setColor(0x776E65);
		Graphics.drawString(Config.texts.get(Language.current, "ID_PAUSE"), Config.WIDTH / 2, 140, 3);
	}

	public boolean onLeftSoftKey()
	{
		// This passes back the same parent object rather than a new screen, so it resumes with its
		// existing state.
		Screen.setPending(getParent());
		return true;
	}
}
