/*
 * Starts a new board by running Board's static layout first, then resetting the given board's move
 * direction to zero.
 */
package dormerix.board;

// ========================================================================== //
//
// BoardSetup - lays out a new board
//
// ========================================================================== //

public final class BoardSetup
{
	public BoardSetup(Board board)
	{
		Board.layoutBoard();
		board.moveDirection = 0;
	}
}
