package dormerix.game;

import dormerix.board.Board;
import dormerix.board.Score;
import dormerix.board.Touch;
import dormerix.board.Viewport;
import dormerix.core.Config;
import dormerix.core.PointerEvent;
import dormerix.graphics.Graphics;
import dormerix.screen.Screen;
import dormerix.system.Language;

// ========================================================================== //
//
// GameplayScreen - the board, the score and a hint; swipes move the tiles
//
// ========================================================================== //

public final class GameplayScreen extends Screen
{
	// Set when the pointer is released: "tap to go on" in the tutorial
	public static boolean tapReleased = false;

	Board board = new Board();
	boolean hintVisible = true;
	private float lastTime = 0;

	public GameplayScreen()
	{
		board.reset();
	}

	public void setHintVisible(boolean visible)
	{
		hintVisible = visible;
	}

	// Time starts again from 0 each time the game is shown
	public void resetState()
	{
		super.resetState();
		lastTime = 0;
	}

	public void updateLogic()
	{
		// Truncated to whole milliseconds. Adding dt rather than the time carries the fraction
		// over: at 16.6 then 33.2, dt is 16 then 17.
		int dt = (int)(getTime() - lastTime);
		lastTime += dt;
		board.update(dt);
	}

	public void paintContent()
	{
		board.paint();
		Graphics.setColor(0x776E65);
		Graphics.drawString(Config.texts.get(Language.current, "ID_SCORE") + " " + Score.value, Config.WIDTH / 2, 4, 1);
		if (hintVisible)
		{
			Graphics.drawString(Config.texts.get(Language.current, "ID_HINT"), Config.WIDTH / 2, 200, 3);
		}
	}

	// Keeps the swipe in board pixels
	public boolean handlePointerEvent(PointerEvent evt)
	{
		// Screen to board pixels: drop the viewport origin, undo the scale, then drop the board
		// offset. At x 500, origin 20, scale 2 this gives 240 less the offset.
		float x = (evt.x - Viewport.originX) / Touch.scale - Board.offsetX;
		float y = (evt.y - Viewport.originY) / Touch.scale - Board.offsetY;
		if (evt.type == 1)
		{
			Touch.startX = x;
			Touch.startY = y;
		}

		// A press also sets the end, so a press with no move is a zero-length swipe. A release
		// keeps the end the last move left and only marks the tap.
		if (evt.type == 0) tapReleased = true;
		else
		{
			Touch.endX = x;
			Touch.endY = y;
		}

		// The base screen still gets every event.
		return super.handlePointerEvent(evt);
	}
}
