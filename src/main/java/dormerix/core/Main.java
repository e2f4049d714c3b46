/*
 * Opens a fixed-size window of the logical screen size and drives whichever Screen is current.
 * Mouse and key input become PointerEvent and KeyEvent objects for the current screen. A 16 ms
 * Swing timer calls step with the milliseconds since the previous tick, then repaints, and
 * painting renders the current screen. step swaps in a pending screen before advancing time, so a
 * screen change takes effect at the next frame boundary.
 */
package dormerix.core;

import dormerix.game.LevelScreen;
import dormerix.graphics.Graphics;
import dormerix.screen.Screen;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

// ========================================================================== //
//
// Main - the start: a window of WIDTH x HEIGHT, frames driven by a Swing timer
//
// ========================================================================== //

public final class Main extends JPanel
{
	private static final Font FONT = new Font(Font.SANS_SERIF, Font.BOLD, 22);

	/**
	 * Time of the previous tick, starting at construction, so the first step measures from when
	 * the panel was built.
	 */
	private long lastFrame = System.currentTimeMillis();

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() ->
		{
			Screen.setCurrent(new LevelScreen());

			Main panel = new Main();
			JFrame frame = new JFrame("Dormerix 2048");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setResizable(false);
			frame.add(panel);
			frame.pack();
			frame.setVisible(true);
			panel.requestFocusInWindow();
		});
	}

	public Main()
	{
		setPreferredSize(new Dimension(Config.WIDTH, Config.HEIGHT));
		setFocusable(true);
		setFocusTraversalKeysEnabled(false);

		MouseAdapter mouse = new MouseAdapter()
		{
			// The type codes match PointerEvent: 1 press, 2 drag, 0 release.
			public void mousePressed(MouseEvent e) { pointer(1, e); }
			public void mouseDragged(MouseEvent e) { pointer(2, e); }
			public void mouseReleased(MouseEvent e) { pointer(0, e); }
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);

		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(java.awt.event.KeyEvent e)
			{
				Screen.getCurrent().handleKeyEvent(new KeyEvent(e.getKeyCode(), true));
			}

			public void keyReleased(java.awt.event.KeyEvent e)
			{
				Screen.getCurrent().handleKeyEvent(new KeyEvent(e.getKeyCode(), false));
			}
		});

		new Timer(16, e ->
		{
			long now = System.currentTimeMillis();
			// This is the gap since the previous tick, e.g. 1016 - 1000 = 16; a late tick passes a
			// larger value.
			step((int)(now - lastFrame));
			lastFrame = now;
			repaint();
		}).start();
	}

	private static void pointer(int type, MouseEvent e)
	{
		Screen.getCurrent().handlePointerEvent(new PointerEvent(type, e.getX(), e.getY()));
	}

	// One frame: a pending screen becomes current, then the current screen's time goes on
	public static void step(int elapsed)
	{
		// Pending is cleared before the swap, so a screen set pending during this frame's
		// advanceTime waits for the next step.
		Screen pending = Screen.getPending();
		if (pending != null)
		{
			Screen.setPending(null);
			Screen.setCurrent(pending);
		}
		Screen.getCurrent().advanceTime(elapsed);
	}

	public static void paintScreen(Graphics2D g)
	{
		g.setFont(FONT);
		// Graphics draws through this static field, so it must hold this frame's Graphics2D before
		// render.
		Graphics.g = g;
		Screen.getCurrent().render();
	}

	protected void paintComponent(java.awt.Graphics g)
	{
		paintScreen((Graphics2D)g);
	}
}
