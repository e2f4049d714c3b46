/*
 * Draws a tutorial text inside a box of screen pixels, filling the box white first when the flag
 * is set. The anchor bits given to setAnchor pick both the text's reference point and how
 * Graphics.drawString aligns it.
 */
package dormerix.screen;

import dormerix.graphics.Graphics;

// ========================================================================== //
//
// TutorialBubble - a tutorial text in a box of screen pixels
//
// Description
//   The flag says whether the bubble fills its own background
//
// ========================================================================== //

public final class TutorialBubble
{
	private int x;
	private int y;
	private int width;
	private int height;
	private boolean filled;
	private int anchor = 0;
	private String text = "";

	public TutorialBubble(int x, int y, int width, int height, boolean filled)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.filled = filled;
	}

	public void setAnchor(int anchor)
	{
		this.anchor = anchor;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void paint()
	{
		if (filled)
		{
			Graphics.setColor(0xFFFFFF);
			Graphics.fillRect(x, y, width, height);
		}

		// Bit 1 moves the reference point to the box's horizontal centre and bit 2 to its vertical
		// centre. For example, x=10 and width=100 with anchor 1 give px=60, and the text is
		// centred there.
		int px = ((anchor & 1) != 0) ? x + width / 2 : x;
		int py = ((anchor & 2) != 0) ? y + height / 2 : y;
		Graphics.setColor(0x000000);
		Graphics.drawString(text, px, py, anchor);
	}
}
