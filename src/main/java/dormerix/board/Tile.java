package dormerix.board;

import dormerix.graphics.Graphics;

import java.awt.Color;

// ========================================================================== //
//
// Tile - a numbered tile, centred on x, y in board pixels
//
// ========================================================================== //

public final class Tile
{
	// Exponent: 0 is "2", 10 is "2048"
	public int value;

	// Value after this move's merge
	public int level;
	public boolean merged;

	public float x;
	public float y;
	public float targetX;
	public float targetY;

	// Speed in pixels per second
	public float bounce;

	public void setup(int value, float targetX, float targetY)
	{
		this.value = value;
		this.level = value;
		this.merged = false;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	// Moves towards the target, returns true when there
	public boolean update(int dt)
	{
		float dx = targetX - x;
		float dy = targetY - y;
		float distance = Math.abs(dx) + Math.abs(dy);
		float step = bounce * dt / 1000.0f;
		if (distance <= step)
		{
			setPosition(targetX, targetY);
			return true;
		}

		setPosition(x + dx * step / distance, y + dy * step / distance);
		return false;
	}

	public void settle()
	{
		value = level;
	}

	public void paint()
	{
		float size = (Board.cellSize - 8) * Touch.scale;
		int sx = Viewport.screenX(x);
		int sy = Viewport.screenY(y);
		Graphics.setColor(Color.HSBtoRGB(value / 12.0f, 0.5f, 0.95f));
		Graphics.fillRect((int)(sx - size / 2), (int)(sy - size / 2), (int)size, (int)size);
		Graphics.setColor(0x000000);
		Graphics.drawString(Integer.toString(2 << value), sx, sy, 3);
	}
}
