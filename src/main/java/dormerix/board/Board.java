package dormerix.board;

import dormerix.core.Config;
import dormerix.core.Rand;
import dormerix.game.GameplayScreen;
import dormerix.game.LevelScreen;
import dormerix.game.PauseScreen;
import dormerix.game.WinScreen;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.screen.Screen;
import dormerix.screen.TutorialBubble;
import dormerix.system.Language;

import java.util.Vector;

// ========================================================================== //
//
// Board - background and tiles of the game board
//
// ========================================================================== //

public final class Board
{
	// Board layout
	public static int columns = 4;
	public static int rows = 4;

	/**
	 * Evaluated once when the class loads, using the column count at that moment; changing columns
	 * later does not recompute it.
	 */
	public static float cellSize = Config.WIDTH / columns;
	/**
	 * Static, so a pending screen switch and its elapsed delay are shared by every Board and
	 * survive reset(). 0 means nothing is pending.
	 */
	private static int pendingScreenTime = 0;
	private static int pendingScreenAction = 0;
	
	public static float offsetX;
	public static float offsetY;
	
	// Background image
	public static Image backgroundImage; 

	// Board tiles
	public int moveDirection = 0;
	private boolean moving = false;
	private int lastMovingCount = 0;
	private int stage = 0;
	private boolean bonusAwarded;
	private Vector tiles = null;
	private Vector effects = null;
	private TutorialBubble tutorialHint = null;
	public Tile[][] grid = null;
	
	// Static initializer block
	static
	{
		ImageLoader.load("/gameplay/background/lvl_bg.png");
		backgroundImage = ImageLoader.load("/gameplay/background/gameplay_bg.png");
	}

	// Center board horizontally
	public static void layoutBoard()
	{
		// Centres the board about x = 240; with 4 columns of 120 the board is 480 wide and offsetX
		// is 0.
		offsetX = 240.0f - (0.5f * columns * cellSize);
		offsetY = 240.0f;
	}
	
	// Resets the score and the board tiles
	public final void reset()
	{
		Score.value = 0;

		// Create and initialise the grid cells (as null)
		if (grid == null) grid = new Tile[columns][rows];
		// The grid is allocated on the first reset only and keeps that size, so columns and rows
		// must not change afterwards. Indexing is grid[x][y].
		for (int x = 0; x < columns; x += 1)
		{
			for (int y = 0; y < rows; y += 1)
			{
				grid[x][y] = null;
			}
		}

		// Create the vectors for tiles and effects
		tiles = new Vector();
		effects = new Vector();
		
		new BoardSetup(this);
	}

	private void spawnTile(int x, int y, int value)
	{
		// Tile centre in board coordinates: with cellSize 120, column 1 gives cx = 180.
		float cx = x * cellSize + cellSize / 2;
		float cy = y * cellSize + cellSize / 2;
		Tile tile = new Tile();
		tile.setup(value, cx, cy);
		tile.setPosition(cx, cy);
		tiles.addElement(tile);
		// Overwrites the cell without checking what it held.
		grid[x][y] = tile;
	}

	private void spawnRandomTile()
	{
		Vector free = new Vector();

		for (int x = 0; x < columns; x += 1)
		{
			for (int y = 0; y < rows; y += 1)
			{
				if (grid[x][y] == null)
				{
					// Each free cell is packed as y * columns + x, boxed because Vector holds
					// objects; with 4 columns, cell (2, 1) becomes 6.
					free.addElement(new Integer(y * columns + x));
				}
			}
		}

		int candidates = free.size();
		// On a full board nothing is spawned.
		if (candidates > 0)
		{
			int i = ((Integer)free.elementAt(Rand.nextInt(candidates))).intValue();
			// Unpacks the index: 6 % 4 = 2 and 6 / 4 = 1 give back (2, 1).
			int posX = i % columns;
			int posY = i / columns;

			// Three of the four entries are 0, so a new tile has value 0 with chance 3/4 and value
			// 1 with chance 1/4.
			int[] levels = new int[] { 0, 0, 0, 1 };
			int level = levels[Rand.nextInt(levels.length)];

			spawnTile(posX, posY, level);
		}
	}

	public final void update(int dt)
	{
		// Stage 0 runs the tutorial, stage 1 places the opening tiles once, and stage 2 is normal
		// play.
		switch (stage)
		{
		case 0:
			{
				// Tutorial: wait for the gameplay screen flag before the next step
				if ((TutorialState.step == 1) || (TutorialState.step == 3) || (TutorialState.step == 5)
					|| (TutorialState.step == 7))
				{
					// Odd steps wait for a released tap; the flag is cleared as it is read, so one
					// tap advances exactly one step.
					boolean flag = GameplayScreen.tapReleased;
					if (flag)
					{
						GameplayScreen.tapReleased = false;
					}

					if (flag)
					{
						// Leaving the last wait shows the screen hint again and drops the bubble.
						if (TutorialState.step == 7)
						{
							GameplayScreen screen = (GameplayScreen)Screen.getCurrent();
							screen.setHintVisible(true);
							tutorialHint = null;
						}
						effects.removeAllElements();
						TutorialState.step += 1;
					}
				}
	
				// Tutorial step 0: first hint
				if (TutorialState.step == 0)
				{
					// The screen hint stays hidden while tutorial bubbles are up; step 7 or the
					// skip path turns it back on.
					GameplayScreen screen = (GameplayScreen)Screen.getCurrent();
					screen.setHintVisible(false);
					Particle p = new Particle(10, 1.5f, -1.5f, 5.0f, 2.0f);
					effects.addElement(p);

					float factor = Touch.scale;
					// Converts the particle box, centred on p.x and p.y, from board space to
					// screen pixels through the Viewport origin and Touch.scale.
					int x = (int)(Viewport.originX + (offsetX + p.x - p.width / 2) * factor);
					int y = (int)(Viewport.originY + (offsetY + p.y - p.height / 2 + p.height / 8) * factor);
					int w = (int)(p.width * factor);
					int h = (int)(p.height * factor);
					tutorialHint = new TutorialBubble(x, y, w, h, false);
					tutorialHint.setAnchor(3);
					tutorialHint.setText(Config.texts.get(Language.current, "ID_TUTORIAL_3"));

					effects.addElement(new Particle(4, 0.0f, 0.0f, 1.0f, 1.0f));
					effects.addElement(new Particle(4, 1.0f, 0.0f, 1.0f, 1.0f));
					effects.addElement(new Particle(4, 3.0f, 0.0f, 1.0f, 1.0f));
					effects.addElement(new Particle(5, 0.0f, 3.0f, 1.0f, 1.0f));
					effects.addElement(new Particle(5, 1.0f, 2.0f, 1.0f, 1.0f));
					effects.addElement(new Particle(5, 3.0f, 2.0f, 1.0f, 1.0f));
					effects.addElement(new Particle(1, 0.0f, 1.5f, 1.0f, 2.25f));
					effects.addElement(new Particle(0, 1.0f, 1.0f, 1.0f, 1.25f));
					effects.addElement(new Particle(0, 3.0f, 1.0f, 1.0f, 1.25f));

					TutorialState.step += 1;
				}
				// Tutorial step 2
				else if (TutorialState.step == 2)
				{
					Particle p = new Particle(10, 1.5f, -1.5f, 5.0f, 2.0f);
					effects.addElement(p);
					// Steps 2 and 4 reuse the bubble built at step 0, so step 0 must have run
					// first or tutorialHint is null here.
					tutorialHint.setText(Config.texts.get(Language.current, "ID_TUTORIAL_1"));

					effects.addElement(new Particle(5, 0.0f, 1.0f, 1.0f, 1.0f));
					effects.addElement(new Particle(5, 0.0f, 2.0f, 1.0f, 1.0f));
					effects.addElement(new Particle(6, 0.0f, 3.0f, 1.0f, 1.0f));
					effects.addElement(new Particle(9, 0.0f, 1.5f, 0.25f, 0.25f));
					effects.addElement(new Particle(3, 0.0f, 2.5f, 0.25f, 0.25f));
					effects.addElement(new Particle(2, 0.75f, 2.0f, 1.0f, 2.25f));

					effects.addElement(new Particle(6, 3.0f, 1.0f, 1.0f, 1.0f));
					effects.addElement(new Particle(6, 3.0f, 2.0f, 1.0f, 1.0f));
					effects.addElement(new Particle(7, 3.0f, 3.0f, 1.0f, 1.0f));
					effects.addElement(new Particle(9, 3.0f, 1.5f, 0.25f, 0.25f));
					effects.addElement(new Particle(3, 3.0f, 2.5f, 0.25f, 0.25f));
					effects.addElement(new Particle(2, 2.25f, 2.0f, 1.0f, 2.25f));
					TutorialState.step += 1;
				}
				// Tutorial step 4
				else if (TutorialState.step == 4)
				{
					Particle p = new Particle(10, 1.5f, -1.5f, 5.0f, 2.0f);
					effects.addElement(p);
					tutorialHint.setText(Config.texts.get(Language.current, "ID_TUTORIAL_2"));

					effects.addElement(new Particle(5, 1.0f, 1.0f, 1.0f, 1.0f));
					effects.addElement(new Particle(5, 3.0f, 1.0f, 1.0f, 1.0f));
					effects.addElement(new Particle(5, 3.0f, 3.0f, 1.0f, 1.0f));
					effects.addElement(new Particle(6, 3.0f, 2.0f, 1.0f, 1.0f));
					effects.addElement(new Particle(8, 2.0f, 2.0f, 1.0f, 1.0f));
					TutorialState.step += 1;
				}
				// Tutorial step 6: last hint, skipped if the tutorial was already seen
				else if (TutorialState.step == 6)
				{
					if (!Config.tutorialSeen)
					{
						Particle p = new Particle(11, 1.5f, 0.75f, 5.0f, 5.5f);
						effects.addElement(p);

						float factor = Touch.scale;
						int x = (int)(Viewport.originX + (offsetX + p.x - p.width / 2) * factor);
						int y = (int)(Viewport.originY + (offsetY + p.y - p.height / 2 + p.height / 12) * factor);
						int w = (int)(p.width * factor);
						int h = (int)(p.height * factor);
						tutorialHint = new TutorialBubble(x, y, w, h, false);
						tutorialHint.setAnchor(3);
						tutorialHint.setText(Config.texts.get(Language.current, "ID_TUTORIAL_4"));
						TutorialState.step += 1;
					}
					else
					{
						// Jumps from 6 straight to 8, skipping the wait at step 7, and does the
						// same cleanup that step 7 would.
						TutorialState.step += 2;
						GameplayScreen screen = (GameplayScreen)Screen.getCurrent();
						screen.setHintVisible(true);
						tutorialHint = null;
						effects.removeAllElements();
					}
				}
	
				// Tutorial completed? It runs up to step 7
				if (TutorialState.step > 7)
				{
					// The break leaves the switch; the opening tiles are placed on the next update
					// call.
					stage = 1;
					break;
				}
			}

			break;

		case 1:
			if (!LevelScreen.fixedLayout)
			{
				spawnRandomTile();
				spawnRandomTile();
			}
			else
			{
				// Setup test board
				spawnTile(3, 0, 9);
				spawnTile(2, 0, 8);
				spawnTile(1, 0, 7);
				spawnTile(0, 0, 6);

				spawnTile(0, 1, 5);
				spawnTile(1, 1, 4);
				spawnTile(2, 1, 3);
				spawnTile(3, 1, 2);

				spawnTile(3, 2, 1);
				spawnTile(2, 2, 0);
				spawnTile(1, 2, 0);
			}
			// Stage 1 advances in the same call, so the opening tiles are placed only once per
			// reset.
			stage = 2;
			break;

		case 2:
			// Update tiles & check if all animations have finished
			int finished = 0;
			int ceil = tiles.size();
			for (int i = 0; i < ceil; i += 1)
			{
				Tile t = (Tile)tiles.elementAt(i);
				if (t.update(dt)) finished += 1;
			}

			// All tiles finished moving?
			if ((finished == tiles.size()) && (moving))
			{
				moving = false;

				// Tiles have finished moving
				for (int i = 0; i < ceil; i += 1)
				{
					Tile t = (Tile)tiles.elementAt(i);
					t.settle();
				}

				// Remove tiles that have merged
				int i = 0;
				Tile tile = (Tile)tiles.elementAt(0);
				while (tile != null)
				{
					if (tile.merged)
					{
						// i is not advanced after a removal because the next element shifts into
						// slot i.
						tiles.removeElementAt(i);
					}
					else i += 1;

					if (i < tiles.size())
					{
						tile = (Tile)tiles.elementAt(i);
					}
					else tile = null;
				}

				// Generate new tile
				boolean moved = (lastMovingCount != 0);
				if (moved)
				{
					spawnRandomTile();
				}
				else // No tiles were moved, check if game is over
				{
					// The empty-cell check must come first: the merge checks below dereference
					// every cell and rely on a full grid.
					boolean foundAvailableOption = false;

					// Check if any empty cells exist
					for (int y = 0; y < rows; y += 1)
					{
						for (int x = 0; x < columns; x += 1)
						{
							if (grid[x][y] == null)
							{
								foundAvailableOption = true;
								break;
							}
						}

						if (foundAvailableOption) break;
					}

					// No empty cells available,
					// check if further moves are possible
					if (!foundAvailableOption)
					{
						// Check horizontal merges
						for (int y = 0; y < rows; y += 1)
						{
							for (int x = 0; x < columns - 1; x += 1)
							{
								if (grid[x][y].value == grid[x + 1][y].value)
								{
									foundAvailableOption = true;
									break;
								}
							}

							if (foundAvailableOption) break;
						}
					}

					// No empty cells available and no merges found,
					// check vertical merges
					if (!foundAvailableOption)
					{
						for (int x = 0; x < columns; x += 1)
						{
							for (int y = 0; y < rows - 1; y += 1)
							{
								if (grid[x][y].value == grid[x][y + 1].value)
								{
									foundAvailableOption = true;
									break;
								}
							}

							if (foundAvailableOption) break;
						}
					}

					// Game over?
					if (!foundAvailableOption)
					{
						pendingScreenAction = 1;
					}
				}

				// Check win state
				if (!bonusAwarded)
				{
					// Runs after the game-over check, so reaching value 10 on a locked board
					// replaces action 1 with 2. bonusAwarded makes this fire only once.
					int l = tiles.size();
					for (int j = 0; j < l; j += 1)
					{
						Tile t = (Tile)tiles.elementAt(j);
						if (t.value == 10)
						{
							// Tile reached 2048
							bonusAwarded = true;
							pendingScreenAction = 2;
							break;
						}
					}
				}
			}

			// Did the user input a valid movement?
			// If so, update all tiles to reflect movement of board
			int direction = moveDirection;
			// moveDirection was set by the swipe check at the end of the previous call. A new
			// swipe is dropped while any tile is still travelling to its target.
			if (direction != 0)
			{
				if (countMovingTiles() > 0) direction = 0;
				else
				{
					// Reset bounce before the move
					for (int i = 0; i < tiles.size(); i += 1)
					{
						Tile t = (Tile)tiles.elementAt(i);
						// slideTile adds 750 for every cell a tile moves, so bounce has to start
						// from zero for each move.
						t.bounce = 0.0f;
					}
				}
			}

			// Direction codes: 1 left, 2 right, 4 up, 8 down.
			if (direction == 1) // Left
			{
				// Each pass moves a tile at most one cell, so running columns passes lets a tile
				// cross the whole row.
				for (int merge = 0; merge < columns; merge += 1)
				{
					for (int x = 0; x < columns - merge; x += 1)
					{
						for (int y = 0; y < rows; y += 1)
						{
							// Column 0 is the left edge, so its tiles cannot move further.
							if (x > 0) slideTile(grid, x, y, -1, 0);
						}
					}
				}
			}
			else if (direction == 2) // Right
			{
				for (int merge = 0; merge < columns; merge += 1)
				{
					for (int x = columns - 1; x >= merge; x -= 1)
					{
						for (int y = 0; y < rows; y += 1)
						{
							if (x < columns - 1) slideTile(grid, x, y, 1, 0);
						}
					}
				}
			}
			else if (direction == 4) // Up
			{
				for (int merge = 0; merge < rows; merge += 1)
				{
					for (int y = 0; y < rows - merge; y += 1)
					{
						for (int x = 0; x < columns; x += 1)
						{
							if (y > 0) slideTile(grid, x, y, 0, -1);
						}
					}
				}
			}
			else if (direction == 8) // Down
			{
				for (int merge = 0; merge < rows; merge += 1)
				{
					for (int y = rows - 1; y >= merge; y -= 1)
					{
						for (int x = 0; x < columns; x += 1)
						{
							if (y < rows - 1) slideTile(grid, x, y, 0, 1);
						}
					}
				}
			}

			if (direction != 0)
			{
				moving = true;
				lastMovingCount = countMovingTiles();
			}

			// Update touch status
			if ((Touch.startX > 0) && (Touch.startY > 0))
			{
				// Swipe length is measured in cells; the 0.125 threshold is 15 pixels when
				// cellSize is 120.
				float sx = Touch.startX / cellSize;
				float sy = Touch.startY / cellSize;
				float ex = Touch.endX / cellSize;
				float ey = Touch.endY / cellSize;

				// The dominant axis wins; an exact tie counts as horizontal.
				if (Math.abs(ex - sx) < Math.abs(ey - sy))
				{
					if (ey - sy >= 0.125f)
					{
						moveDirection = 8;
						// Moving the start far off the board fails the check above, so one drag
						// yields only one move.
						Touch.startX = -1000000.0f;
						Touch.startY = -1000000.0f;
					}
					else if (ey - sy <= -0.125f)
					{
						moveDirection = 4;
						Touch.startX = -1000000.0f;
						Touch.startY = -1000000.0f;
					}
					else moveDirection = 0;
				}
				else
				{
					if (ex - sx >= 0.125f)
					{
						moveDirection = 2;
						Touch.startX = -1000000.0f;
						Touch.startY = -1000000.0f;
					}
					else if (ex - sx <= -0.125f)
					{
						moveDirection = 1;
						Touch.startX = -1000000.0f;
						Touch.startY = -1000000.0f;
					}
					else moveDirection = 0;
				}
			}
			else moveDirection = 0;

			// Switch screens after a delay
			if (pendingScreenAction != 0)
			{
				// The delay accumulates dt only while an action is pending, and it is cleared
				// after the switch.
				if (pendingScreenTime >= Touch.screenSwitchDelay)
				{
					// Action 1 is set when no move is left, and action 2 when value 10 is reached.
					if (pendingScreenAction == 1)
					{
						Screen.setPending(null);
						Screen.setCurrent(new WinScreen());
					}
					else
					{
						// Remember the current screen as parent
						PauseScreen screen = new PauseScreen();
						// The PauseScreen keeps the board's screen as its parent.
						screen.setParent(Screen.getCurrent());
						Screen.setPending(null);
						Screen.setCurrent(screen);
					}

					pendingScreenTime = 0;
					pendingScreenAction = 0;
				}
				else pendingScreenTime += dt;
			}

			break;
		}
	}

	public final void paint()
	{
		// Items are drawn in order: viewport, tiles, effects, bubble. Later items cover earlier
		// ones.
		Viewport.paint();

		// Paint each tile in the list
		int ceil = tiles.size();
		for (int i = 0; i < ceil; i += 1)
		{
			Tile t = (Tile)tiles.elementAt(i);
			t.paint();
		}

		// Paint each effect in the list
		ceil = effects.size();
		for (int i = 0; i < ceil; i += 1)
		{
			Particle p = (Particle)effects.elementAt(i);
			p.paint();
		}

		// Paint tutorial hints
		if (tutorialHint != null)
		{
			tutorialHint.paint();
		}
	}

	/// Counts the tiles that have not reached their target
	private int countMovingTiles()
	{
		int count = 0;

		for (int i = 0; i < tiles.size(); i += 1)
		{
			Tile t = (Tile)tiles.elementAt(i);
			// Exact float comparison: a tile counts as moving until its position equals the target
			// exactly.
			if ((t.x != t.targetX) || (t.y != t.targetY))
				count += 1;
		}

		return count;
	}

	/// Move tile from souce location to target location.
	/// If source tile is null, nothing happens.
	/// If a target tile exists with the same value & unmerged flag
	/// the source tile will be merged with it.
	/// Movement is along X or Y axis only (I.e. direction cant contain both!)
	///
	/// @param board	The board arrangement before the move
	/// @param x		X origin of tile
	/// @param y		Y origin of tile
	/// @param dirX		X component of direction to move
	/// @param dirY		Y component of direction to move
	private void slideTile(Tile[][] board, int x, int y, int dirX, int dirY)
	{
		// There is no bounds check here; the direction loops never pass an edge cell that would
		// step off the board.
		Tile src = board[x][y];

		if (src != null) // Tile exists
		{
			Tile dst = board[x + dirX][y + dirY];
			if (dst == null) // Dst does not have a tile, slide new tile
			{
				board[x + dirX][y + dirY] = src;
				board[x][y] = null;

				// Set tile to final target location
				src.targetX = (x + dirX) * cellSize + cellSize / 2;
				// The target is the centre of the destination cell, using the same formula as
				// spawnTile.
				src.targetY = (y + dirY) * cellSize + cellSize / 2;

				// Apply a brief bounce animation
				src.bounce += 750.f;
			}
			else if ((dst.value == src.value)
				&& (dst.merged == false)
				&& (dst.level == dst.value))
			{
				// Cells contain same tile
				// Upgrade tile level and destroy src tile
				dst.level += 1;
				// The source leaves the grid at once, so later passes neither move it nor merge
				// into it. It stays in tiles, marked merged, until it is removed after settle.
				board[x][y] = null;
				src.merged = true;

				// Slide merged tile to dst
				src.targetX = (x + dirX) * cellSize + cellSize / 2;
				src.targetY = (y + dirY) * cellSize + cellSize / 2;

				// Increase player score
				int points = 2;
				for (int i = 0; i < dst.value; i += 1)
				{
					points *= 2;
				}
				Score.value += points;

				// Apply a brief bounce animation
				src.bounce += 750.f;
			}
		}
	}
}
