package dormerix.board;

// ========================================================================== //
//
// Touch - the swipe on the board, in board pixels
//
// ========================================================================== //

public final class Touch
{
	// Screen pixels per board pixel
	public static float scale = 1.0f;

	/**
	 * Start is set on press; end on press and each move. Both are board pixels from the board's
	 * top-left corner.
	 */
	public static float startX;
	public static float startY;
	public static float endX;
	public static float endY;

	// Milliseconds to wait before switching to the win or pause screen
	public static int screenSwitchDelay = 1000;
}
