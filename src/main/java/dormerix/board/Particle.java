package dormerix.board;

import dormerix.graphics.Graphics;

// ========================================================================== //
//
// Particle - a rectangle of a tutorial picture, centred on x, y in board pixels
//
// Description
//   Types 10 and 11 are the backgrounds of the tutorial bubbles
//
// ========================================================================== //

public final class Particle
{
	private static final int[] COLORS = new int[] {
		0x776E65, 0x776E65, 0x776E65, 0xF65E3B, 0xEEE4DA, 0xEDE0C8,
		0xF2B179, 0xF59563, 0xF67C5F, 0xF65E3B, 0xFFFDF0, 0xFFFDF0 };

	public int type;
	public float x;
	public float y;
	public float width;
	public float height;

	// x, y, w, h in cells
	public Particle(int type, float x, float y, float w, float h)
	{
		this.type = type;
		this.x = x * Board.cellSize + Board.cellSize / 2;
		this.y = y * Board.cellSize + Board.cellSize / 2;
		this.width = w * Board.cellSize;
		this.height = h * Board.cellSize;
	}

	public void paint()
	{
		Graphics.setColor(COLORS[type]);
		Graphics.fillRect(Viewport.screenX(x - width / 2), Viewport.screenY(y - height / 2),
			(int)(width * Touch.scale), (int)(height * Touch.scale));
	}
}
