/*
 * Wraps one shared java.util.Random; nextInt returns a value from 0 to n-1 and throws when n is
 * not positive.
 */
package dormerix.core;

import java.util.Random;

// ========================================================================== //
//
// Rand - random numbers
//
// ========================================================================== //

public final class Rand
{
	private static Random random = new Random();

	// Returns 0 <= r < n
	public static int nextInt(int n)
	{
		return random.nextInt(n);
	}
}
