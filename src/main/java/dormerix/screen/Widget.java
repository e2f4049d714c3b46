package dormerix.screen;

import dormerix.graphics.Graphics;
import dormerix.graphics.Image;

// ========================================================================== //
//
// Widget - an image on the screen that can be pressed, such as a soft key
//
// ========================================================================== //

public final class Widget
{
	private int x;
	private int y;
	private Image image;
	private Image highlightImage;
	private Image pressedImage;
	private int id;

	private boolean hasFocus = false;
	private boolean isHighlighted = false;

	public Widget(int x, int y, Image image, Image highlightImage, Image pressedImage, int id)
	{
		this.x = x;
		this.y = y;
		this.image = image;
		this.highlightImage = highlightImage;
		this.pressedImage = pressedImage;
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	// True if the given screen coordinate is inside the image
	public boolean contains(int px, int py)
	{
		return (px >= x) && (py >= y) && (px < x + image.width()) && (py < y + image.height());
	}

	public void setFocus(boolean focus)
	{
		hasFocus = focus;
	}

	public void setHighlight(boolean highlight)
	{
		isHighlighted = highlight;
	}

	// True while a press holds the focus on it
	public boolean isLeftPressed()
	{
		return hasFocus;
	}

	public boolean isRightPressed()
	{
		return isHighlighted;
	}

	public void paint()
	{
		if (isHighlighted) Graphics.drawImage(highlightImage, x, y);
		else if (hasFocus) Graphics.drawImage(pressedImage, x, y);
		else Graphics.drawImage(image, x, y);
	}
}
