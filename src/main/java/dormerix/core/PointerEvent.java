package dormerix.core;

// ========================================================================== //
//
// PointerEvent - type 1 pressed, 2 dragged, 0 released, at screen x, y
//
// ========================================================================== //

public final class PointerEvent
{
	public int type;
	public int x;
	public int y;

	public PointerEvent(int type, int x, int y)
	{
		this.type = type;
		this.x = x;
		this.y = y;
	}
}
