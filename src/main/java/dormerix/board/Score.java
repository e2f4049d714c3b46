package dormerix.board;

// ========================================================================== //
//
// Score - the score of the current game
//
// ========================================================================== //

public final class Score
{
	public static int value = 0;
}
