package dormerix.screen;

import dormerix.core.Config;
import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;

import java.util.Vector;

import static java.awt.event.KeyEvent.VK_2;
import static java.awt.event.KeyEvent.VK_4;
import static java.awt.event.KeyEvent.VK_5;
import static java.awt.event.KeyEvent.VK_6;
import static java.awt.event.KeyEvent.VK_8;

// ========================================================================== //
//
// Screen - Base class for app screens
//
// Description
//   Use getCurrent() to retrieve the active screen
//
// ========================================================================== //

public abstract class Screen
{
	////////////////////////////////////////////////////////////////////
	// Static data block
	////////////////////////////////////////////////////////////////////

	public static int leftSoftKeyId = 1;
	/**
	 * Soft key widget IDs must stay below 1000, or removeTransientWidgets deletes them.
	 */
	public static int rightSoftKeyId = 2;

	// This stuff contains the current screen being rendered and events distributed
	private static Screen current = null;
	/**
	 * pending is only stored and returned here; setCurrent does not consult it.
	 */
	private static Screen pending = null;


	////////////////////////////////////////////////////////////////////
	// Data members
	////////////////////////////////////////////////////////////////////

	// Flags
	public boolean visible = true;

	// Time since entering current screen
	private float time = 0;

	protected int marginLeft;
	protected int marginTop;
	protected int marginRight;
	protected int marginBottom;

	// Origin of screen area ( in screen coordinates )
	protected int originX;
	protected int originY;

	// Size of screen area ( screen coordinates )
	protected int width;

	// Height of the soft key bar ( screen coordinates )
	protected int barHeight;

	protected int cursorIndex;

	// Flag indicating if the screen was initialised
	protected boolean initialized = false;

	protected int selectedIndex;


	////////////////////////////////////////////////////////////////////
	// Public static property setters/getters
	////////////////////////////////////////////////////////////////////

	public static void setCurrent(Screen screen)
	{
		// Null is accepted and leaves no current screen. Otherwise the new screen is reset and its
		// clock restarts at 0 every time it becomes current.
		current = screen;
		if (current != null)
		{
			current.resetState();
			current.advanceTime(0);
		}
	}
	
	public static Screen getCurrent()
	{
		return current;
	}

	public static void setPending(Screen screen)
	{
		pending = screen;
	}
	
	public static Screen getPending()
	{
		return pending;
	}


	////////////////////////////////////////////////////////////////////
	// This screens property setters/getters
	////////////////////////////////////////////////////////////////////
	
	public final void clearDirty()
	{
		dirty = false;
	}

	public final boolean isVisible()
	{
		return visible;
	}	
	
	public final float getTime()
	{
		return time;
	}

	public final boolean isDirty()
	{
		return dirty;
	}	
	

	////////////////////////////////////////////////////////////////////
	// Widget management
	////////////////////////////////////////////////////////////////////

	// Adds the given widget to the widgets list
	protected final void addWidget(Widget w)
	{
		// Duplicate IDs are not rejected; getWidget and removeWidget then see only the first one.
		widgets.addElement(w);
	}

	// Returns the widget with the given ID or NULL if none found
	protected final Widget getWidget(int id)
	{
		int ceil = widgets.size();
		for (int i = 0; i < ceil; i+=1)
		{
			Widget w = (Widget)widgets.elementAt(i);
			if (w.getId() == id) return w;
		}
		
		return null;
	}

	// Removes the widget with the given ID and returns true on success
	protected final boolean removeWidget(int id)
	{
		int ceil = widgets.size();
		for (int i = 0; i < ceil; i+=1)
		{
			Widget w = (Widget)widgets.elementAt(i);
			if (w.getId() == id)
			{
				widgets.removeElementAt(i);
				return true;
			}
		}
		
		return false;
	}
	
	// Removes all widgets that have a temporary ID (transient widgets)
	// Transient widgets have IDs >= 1000
	protected final boolean removeTransientWidgets(int id)
	{
		int ceil = widgets.size();
		// Walks backwards so that a removal does not shift an unvisited widget into the current
		// index.
		for (int i = (ceil - 1); i >= 0; i-=1)
		{
			Widget w = (Widget)widgets.elementAt(i);
			if (w.getId() >= 1000)
			{
				widgets.removeElementAt(i);
			}
		}
		
		return true;
	}

	// Return the widget containing the given coordinate
	private Widget findWidgetAt(int x, int y)
	{
		// Where widgets overlap, the first matching widget in insertion order wins.
		int ceil = widgets.size();
		for (int i = 0; i < ceil; i+=1)
		{
			Widget w = (Widget)widgets.elementAt(i);
			if (w.contains(x,y))
			{
				return w;
			}
		}
		
		return null;
	}

	// Clears hasFocus state on all widgets
	protected final void clearFocus()
	{
		int ceil = widgets.size();
		for (int i = 0; i < ceil; i+=1)
		{
			Widget w = (Widget)widgets.elementAt(i);
			w.setFocus(false);
		}
	}

	// Clears isHighlighted state on all widgets
	protected final void clearHighlight()
	{
		int ceil = widgets.size();
		for (int i = 0; i < ceil; i+=1)
		{
			Widget w = (Widget)widgets.elementAt(i);
			w.setHighlight(false);
		}
	}


	////////////////////////////////////////////////////////////////////
	// Screen property setters/getters
	////////////////////////////////////////////////////////////////////
	
	public final void setParent(Screen previous)
	{
		parent = previous;
	}
	
	public final Screen getParent()
	{
		return parent;
	}

	public final void setInitialized(boolean isInit)
	{
		initialized = isInit;
	}

	public void setSoftKeys(Image lsk, Image lskHighlight,
		Image rsk, Image rskHighlight)
	{
		// The old soft key is removed first, so at most one widget carries each soft key ID;
		// passing null just removes it.
		removeWidget(leftSoftKeyId);
		if (lsk != null)
		{
			int h = lsk.height();
			// Anchored to the bottom edge: a 60 pixel tall image sits at Config.HEIGHT - 60. The
			// right key also aligns its right edge with Config.WIDTH.
			int y = Config.HEIGHT - h;
			addWidget(new Widget(0, y, lsk, lskHighlight, lsk,
				leftSoftKeyId));
		}

		removeWidget(rightSoftKeyId);
		if (rsk != null)
		{
			int w = rsk.width();
			int h = rsk.height();
			int x = Config.WIDTH - w;
			int y = Config.HEIGHT - h;
			addWidget(new Widget(x, y, rsk, rskHighlight, rsk,
				rightSoftKeyId));
		}
	}


	////////////////////////////////////////////////////////////////////
	// Data members accessible in derived classes
	////////////////////////////////////////////////////////////////////

	// Set to true if positions need to be recalculated
	public boolean dirty = false;

	// Parent screen of this one
	protected Screen parent = null;

	// Widgets managed by this screen
	private Vector widgets = null;

	// Mouse/Pointer handling data members
	private boolean wasPressed = false;
	
	// Soft key layout
	public int softKeyBarHeight = 80;


	////////////////////////////////////////////////////////////////////
	// Methods to override in derived classes
	////////////////////////////////////////////////////////////////////

	abstract public void paintContent();
	/**
	 * render() calls updateLogic every frame before layout and painting.
	 */
	abstract public void updateLogic();


	////////////////////////////////////////////////////////////////////
	// Event callbacks
	////////////////////////////////////////////////////////////////////

	public void onEnter()
	{
	}

	public void onExit()
	{
	}
	
	// Called by setCurrent() right before advanceTime()
	public void resetState()
	{
		// Runs on every setCurrent, including when a screen that was used before becomes current
		// again.
		time = 0;
		dirty = false;
		clearFocus();
	}


	////////////////////////////////////////////////////////////////////
	// Key and Pointer event handling methods, override as needed
	////////////////////////////////////////////////////////////////////

	// Soft key functions
	public final boolean activateLeftSoftKey()
	{
		Widget w = getWidget(leftSoftKeyId);
		// Focus is cleared on every widget first so only the soft key ends up focused; highlight
		// is not cleared on the others.
		clearFocus();
		if (w != null)
		{
			w.setFocus(true);
			w.setHighlight(true);
		
			return true;
		}
		return false;
	}

	public final boolean activateRightSoftKey()
	{
		Widget w = getWidget(rightSoftKeyId);
		clearFocus();
		if (w != null)
		{
			w.setFocus(true);
			w.setHighlight(true);

			return true;
		}
		return false;
	}

	// Function bound to center key
	public boolean activateCenterKey()
	{
		// By default the centre key acts like the left soft key; onCenterKey does the same on
		// release.
		return activateLeftSoftKey();
	}

	// Called when the '2' and '8' keys are pressed
	public boolean handleKeyTwoPressed() { return false; }
	public boolean handleKeyEightPressed() { return false; }

	// Called when a soft key button is released
	// Return 'true' if the event was consumed, or 'false otherwise
	public boolean onLeftSoftKey()
	{ 
		System.out.println("lSB!!!");
		return false; }

	public boolean onRightSoftKey()
	{ 
		System.out.println("rSB!!!");
		return false; }

	// Activates the widget with the given ID when pressDown is set,
	// otherwise returns false
	public boolean activateWidget(int id, boolean pressDown)
	{
		// A release (pressDown false) does nothing and reports the event as not consumed.
		if (pressDown)
		{
			Widget w = getWidget(id);
			clearFocus();
			w.setFocus(true);
			w.setHighlight(true);
			return true;
		}

		return false;
	}

	// Called when the '2' and '8' keys are released
	public boolean handleKeyTwoReleased() { return false; }
	public boolean handleKeyEightReleased() { return false; }

	// Called when the '5' key is released
	// Returns 'true' if the event was consumed, or 'false' otherwise
	public boolean onCenterKey()
	{ return onLeftSoftKey(); }

	// Called when any other key is pressed
	// Return 'true' if the event was consumed
	public boolean handleOtherKey(int code)
	{ return false; }


	////////////////////////////////////////////////////////////////////
	// Generic event handling methods to override as needed
	////////////////////////////////////////////////////////////////////

	// Handle key events
	public boolean handleKeyEvent(KeyEvent evt)
	{
		if (evt.pressed == false)
		{
			// Every key release clears focus, even for keys that are not handled.
			clearFocus();

			// Handle soft key events
			if (evt.code == Config.KEY_LEFT_SOFT)
			{
				return onLeftSoftKey();
			}
			else if (evt.code == Config.KEY_RIGHT_SOFT)
			{
				return onRightSoftKey();
			}
			else if(evt.code == VK_5)
			{
				return onCenterKey();
			}
			else if (evt.code == VK_2)
			{
				return handleKeyTwoReleased();
			}
			else if (evt.code == VK_8)
			{
				return handleKeyEightReleased();
			}

			// Releases of other keys return false without reaching handleOtherKey; only presses go
			// there.
			if (evt.code == VK_4) return false;
			else if (evt.code == VK_6) return false; 

			else return false;
		}
		else
		{
			// Handle directional keys
			if (evt.code == Config.KEY_LEFT_SOFT)
			{
				return activateLeftSoftKey();
			}
			else if (evt.code == Config.KEY_RIGHT_SOFT)
			{
				return activateRightSoftKey();
			}
			else if (evt.code == VK_5)
			{
				return activateCenterKey();
			}
		
			// Handle navigation keys
			if (evt.code == VK_4) return false;
			else if (evt.code == VK_6) return false;
			else if (evt.code == VK_8) return handleKeyEightPressed();
			else if (evt.code == VK_2) return handleKeyTwoPressed();
			else return handleOtherKey(evt.code);
		}
	}

	// Handle pointer events
	public boolean handlePointerEvent(PointerEvent evt)
	{
		// Types 1 and 2 focus and highlight the widget under the pointer; any other type is
		// treated as a release.
		if ((evt.type == 1)
			|| (evt.type == 2))
		{
			// *** Fire mechanism ***
			Widget w = findWidgetAt(evt.x, evt.y);
			if (w != null)
			{
				activateWidget(w.getId(), true);
				return true;
			}
		}
		else
		{
			// *** Contains mechanism ***
			System.out.println(">"+evt.x+","+evt.y);
			Widget w = findWidgetAt(evt.x, evt.y);
			// A release fires only on a widget that reports a left or right press, so a release
			// over a widget that was never pressed is ignored.
			if ((w != null) &&
				(w.isLeftPressed() || w.isRightPressed()))
			{
				System.out.println("Found:"+w);
				clearFocus();
				int id = w.getId();
				// Soft keys go to their callbacks. Other widgets get activateWidget(id, false),
				// which returns false unless it is overridden.
				if (id == leftSoftKeyId)
				{
					return onLeftSoftKey();
				}
				if (id == rightSoftKeyId)
				{
					return onRightSoftKey();
				}
				return activateWidget(id, false);
			}
			System.out.println("Not found:(");
		}
		
		return false;
	}


	////////////////////////////////////////////////////////////////////
	// Layout and rendering
	////////////////////////////////////////////////////////////////////

	// Set the layout for the current screen
	public void resetLayout()
	{
		// Y origin sits above the soft key bar, with a 20 pixel gap
		this.originY = Config.HEIGHT - 20 - softKeyBarHeight;

		// Set screen metrics
		this.originX = 0;
		// originY above: with Config.HEIGHT 640 and the default bar of 80, it is 540.
		this.width = Config.WIDTH;
		this.barHeight = softKeyBarHeight;
	}

    /**
     * Each frame runs logic, layout, content and then widgets. Layout is redone every frame, so
     * the fields read by resetLayout may change between frames.
     */
    public final void render()
    {
		// First update game state
		updateLogic();
		
		// Any changes require a relayout
		resetLayout();

		// Then paint the content
		paintContent();

		// Finally draw the widgets (including soft keys)
		// Clip to the full screen
		if (current == this)
		{
			Graphics.setClip(0, 0, Config.WIDTH, Config.HEIGHT);
			int ceil = widgets.size();
			for (int i = 0; i < ceil; i+=1)
			{
				Widget w = (Widget)widgets.elementAt(i);
				w.paint();
			}
		}
		else // Not the current screen
		{
			// A screen drawn while another is current leaves out its soft keys, so only the
			// current screen's soft keys appear.
			Graphics.setClip(0, 0, Config.WIDTH, Config.HEIGHT);
			int ceil = widgets.size();
			for (int i = 0; i < ceil; i+=1)
			{
				Widget w = (Widget)widgets.elementAt(i);
				
				// Make sure to exclude softkeys from paint
				if ((w != null) &&
					(w.getId() != leftSoftKeyId) && (w.getId() != rightSoftKeyId))
				{
					w.paint();
				}
			}
		}
    }

    public void advanceTime(float dt)
    {
		// setCurrent passes 0 here right after resetState, so the clock starts from 0.
		time += dt;
    }


	////////////////////////////////////////////////////////////////////
	// Constructor
	////////////////////////////////////////////////////////////////////

	public Screen()
	{
		// Members
		dirty = false;
		// resetLayout below is virtual: a subclass override runs before the subclass's own field
		// initializers, so it must not rely on them. softKeyBarHeight is already 80 at that point.
		parent = null;

		// Containers
		widgets = new Vector();

		// Layout
		resetLayout();
	}
}
