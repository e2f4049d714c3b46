package dormerix.graphics;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

// ========================================================================== //
//
// Graphics - draws on the Graphics2D that the start points it at
//
// Description
//   Anchor bits: 1 centres horizontally on x, 2 centres vertically on y,
//   otherwise x, y is the top left corner
//
// ========================================================================== //

public final class Graphics
{
	public static Graphics2D g;

	public static void setClip(int x, int y, int w, int h)
	{
		g.setClip(x, y, w, h);
	}

	public static void setColor(int rgb)
	{
		g.setColor(new Color(rgb));
	}

	public static void fillRect(int x, int y, int w, int h)
	{
		g.fillRect(x, y, w, h);
	}

	public static void drawImage(Image image, int x, int y)
	{
		g.drawImage(image.image, x, y, null);
	}

	public static void drawString(String text, int x, int y, int anchor)
	{
		FontMetrics fm = g.getFontMetrics();
		if ((anchor & 1) != 0) x -= fm.stringWidth(text) / 2;
		if ((anchor & 2) != 0) y += (fm.getAscent() - fm.getDescent()) / 2;
		else y += fm.getAscent();
		g.drawString(text, x, y);
	}
}
