package dormerix.board;

import dormerix.graphics.Graphics;

// ========================================================================== //
//
// Viewport - where the board's screen area starts
//
// ========================================================================== //

public final class Viewport
{
	public static int originX = 0;
	public static int originY = 0;

	// Screen coordinates of the given board pixels
	public static int screenX(float x)
	{
		return (int)(originX + (Board.offsetX + x) * Touch.scale);
	}

	public static int screenY(float y)
	{
		return (int)(originY + (Board.offsetY + y) * Touch.scale);
	}

	public static void paint()
	{
		Graphics.drawImage(Board.backgroundImage, originX, originY);
	}
}
