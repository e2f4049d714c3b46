package dormerix.board;

// ========================================================================== //
//
// TutorialState - the tutorial step, kept for the whole run of the program
//
// ========================================================================== //

public final class TutorialState
{
	public static int step = 0;
}
