/*
 * Drives the game through the same entry points as the running program: pointer and key events go
 * to the current screen, then Main.step advances time by the given milliseconds and
 * Main.paintScreen draws onto an off-screen image. Static state such as the tutorial step, the
 * layout flag, the touch start and any pending screen outlives a test, so setUp resets it before
 * each one. Helpers build clicks, swipes and full boards, and each test then checks screen
 * switches, tile exponents and the score after enough frames for moves and delays to finish.
 */
package dormerix.game;

import static java.awt.event.KeyEvent.VK_5;
import static org.junit.Assert.*;

import dormerix.board.Board;
import dormerix.board.Score;
import dormerix.board.Tile;
import dormerix.board.Touch;
import dormerix.board.TutorialState;
import dormerix.core.Config;
import dormerix.core.KeyEvent;
import dormerix.core.Main;
import dormerix.core.PointerEvent;
import dormerix.screen.Screen;
import dormerix.system.Language;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import org.junit.Before;
import org.junit.Test;

// ========================================================================== //
//
// GameTest - the game driven as the start drives it: events, then frames
//
// ========================================================================== //

public class GameTest
{
	/**
	 * An RGB image the size of the logical screen, so painting runs without a window.
	 */
	private final Graphics2D canvas = new BufferedImage(Config.WIDTH, Config.HEIGHT, BufferedImage.TYPE_INT_RGB).createGraphics();

	@Before
	public void setUp()
	{
		Config.tutorialSeen = false;
		LevelScreen.fixedLayout = true;
		// The tutorial test ends at step 8 with the hint visible, so starting here puts the other
		// tests straight into play; that test sets 0 itself.
		TutorialState.step = 8;
		GameplayScreen.tapReleased = false;
		Touch.startX = 0;
		Touch.startY = 0;
		// Drops a switch that an earlier test queued, so it cannot replace the screen set on the
		// next line.
		Screen.setPending(null);
		Screen.setCurrent(new LevelScreen());
	}

	private void frame(int ms)
	{
		Main.step(ms);
		Main.paintScreen(canvas);
	}

	private void pointer(int type, int x, int y)
	{
		Screen.getCurrent().handlePointerEvent(new PointerEvent(type, x, y));
	}

	/**
	 * The frame after press and release is what applies a switch queued by the press, such as
	 * onLeftSoftKey's setPending.
	 */
	private void click(int x, int y)
	{
		pointer(1, x, y);
		pointer(0, x, y);
		frame(16);
	}

	// Presses on the board and drags by dx, dy: one frame sees the swipe, the next starts the move
	private void drag(int dx, int dy)
	{
		// There is no release, so tapReleased stays false and only the swipe is recorded.
		pointer(1, 240, 480);
		pointer(2, 240 + dx, 480 + dy);
		frame(16);
		frame(16);
	}

	// The level screen's left soft key, then the first frames of the game
	private GameplayScreen start()
	{
		Screen.setCurrent(new LevelScreen());
		click(20, 780);
		// The cast holds only because click's frame has already applied the pending
		// GameplayScreen.
		GameplayScreen game = (GameplayScreen)Screen.getCurrent();
		frame(16);
		return game;
	}

	private static int countTiles(Board board)
	{
		int count = 0;
		for (int x = 0; x < Board.columns; x += 1)
		{
			for (int y = 0; y < Board.rows; y += 1)
			{
				if (board.grid[x][y] != null) count += 1;
			}
		}
		return count;
	}

	// A full board without equal neighbours
	private static void fill(Board board)
	{
		for (int x = 0; x < Board.columns; x += 1)
		{
			for (int y = 0; y < Board.rows; y += 1)
			{
				Tile t = new Tile();
				// Each cell gets a different exponent, so no two neighbours are equal: cell (1,0)
				// gets 1 and cell (0,1) gets Board.columns.
				t.setup(y * Board.columns + x, 0, 0);
				board.grid[x][y] = t;
			}
		}
	}

	@Test
	public void leftSoftKeyOrFiveKeyStartsGame()
	{
		click(20, 780);
		assertTrue(Screen.getCurrent() instanceof GameplayScreen);

		Screen.setCurrent(new LevelScreen());
		Screen.getCurrent().handleKeyEvent(new KeyEvent(VK_5, true));
		Screen.getCurrent().handleKeyEvent(new KeyEvent(VK_5, false));
		frame(16);
		assertTrue(Screen.getCurrent() instanceof GameplayScreen);
	}

	@Test
	public void tutorialGoesOnWithEachTapThenPlayStarts()
	{
		TutorialState.step = 0;
		LevelScreen.fixedLayout = false;
		GameplayScreen game = start();
		for (int i = 0; i < 3; i += 1) click(240, 480);
		assertEquals(7, TutorialState.step);
		assertFalse(game.hintVisible);
		assertEquals(0, countTiles(game.board));

		click(240, 480);
		frame(16);
		assertTrue(game.hintVisible);
		assertEquals(2, countTiles(game.board));

		// Seen before: step 6 goes straight past the last hint
		TutorialState.step = 0;
		Config.tutorialSeen = true;
		game = start();
		for (int i = 0; i < 3; i += 1) click(240, 480);
		assertEquals(8, TutorialState.step);
		assertTrue(game.hintVisible);
	}

	@Test
	public void swipeLeftMergesOnceScoresAndSpawns()
	{
		// Row 2 becomes 2 2 2: to the left it gives 4 2, not 8
		Board board = start().board;
		// Both fields are set because setup keeps them equal and settle copies level into value at
		// the end of a move.
		board.grid[3][2].value = 0;
		board.grid[3][2].level = 0;
		drag(-60, 0);
		frame(500);
		assertEquals(2, Score.value);
		assertEquals(1, board.grid[0][2].value);
		assertEquals(0, board.grid[1][2].value);
		assertEquals(11, countTiles(board));
	}

	@Test
	public void tile2048BringsPauseScreenThenSameGameGoesOn()
	{
		GameplayScreen game = start();
		// Exponent 9 is "1024"; merging it makes 10, the "2048" tile.
		game.board.grid[2][0].value = 9;
		game.board.grid[2][0].level = 9;
		drag(60, 0);
		frame(500);
		// After the move and the full delay, the pause screen has still not appeared; it comes one
		// frame later.
		frame(Touch.screenSwitchDelay);
		assertSame(game, Screen.getCurrent());

		frame(16);
		assertTrue(Screen.getCurrent() instanceof PauseScreen);
		assertSame(game, Screen.getCurrent().getParent());

		click(20, 780);
		assertSame(game, Screen.getCurrent());
		// After the pause screen closes, the game's clock reads only the click's 16 ms frame.
		assertEquals(16, game.getTime(), 0);

		// Row 2 ends in 4 4 after the first swipe: they merge
		int score = Score.value;
		drag(60, 0);
		frame(500);
		assertTrue(Score.value > score);
	}

	@Test
	public void noMoveLeftBringsWinScreenThenNewGame()
	{
		Board board = start().board;
		fill(board);
		Score.value = 8;
		drag(-60, 0);
		frame(500);
		frame(Touch.screenSwitchDelay);
		frame(16);
		assertTrue(Screen.getCurrent() instanceof WinScreen);

		click(20, 780);
		assertTrue(Screen.getCurrent() instanceof GameplayScreen);
		assertEquals(0, Score.value);
	}

	@Test
	public void textsReadTheShippedFile()
	{
		assertEquals("Two equal tiles merge", Config.texts.get(Language.current, "ID_TUTORIAL_1"));
	}

	@Test
	public void fullBoardWithEqualNeighbourIsNotOver()
	{
		// Equal in a row, swipe up; equal in a column, swipe left: nothing moves either time
		int[][] pairs = new int[][] { { 1, 0, 0, -60 }, { 0, 1, -60, 0 } };
		for (int i = 0; i < pairs.length; i += 1)
		{
			Board board = start().board;
			fill(board);
			board.grid[pairs[i][0]][pairs[i][1]].value = 0;
			drag(pairs[i][2], pairs[i][3]);
			frame(500);
			frame(Touch.screenSwitchDelay);
			// Two full delays pass, so a win or pause switch would already have happened.
			frame(Touch.screenSwitchDelay);
			assertTrue(Screen.getCurrent() instanceof GameplayScreen);
		}
	}

	@Test
	public void noNewMoveWhileTilesMove()
	{
		Board board = start().board;
		drag(-60, 0);
		// This second swipe arrives while the first move is still running, and the assertions
		// expect it to have no effect.
		drag(60, 0);
		frame(500);
		assertEquals(1, board.grid[0][2].value);
		assertEquals(1, board.grid[1][2].value);
	}

	@Test
	public void swipeUnderAnEighthOfACellIsIgnored()
	{
		Board board = start().board;
		drag(-14, 0);
		frame(500);
		// grid[0][2] stays empty, so no tile slid left.
		assertNull(board.grid[0][2]);
	}
}
