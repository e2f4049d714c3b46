package dormerix.core;

// ========================================================================== //
//
// KeyEvent - a key pressed or released, with its AWT key code
//
// ========================================================================== //

public final class KeyEvent
{
	public int code;
	public boolean pressed;

	public KeyEvent(int code, boolean pressed)
	{
		this.code = code;
		this.pressed = pressed;
	}
}
