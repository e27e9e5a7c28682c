/*
 * Declares a final class with no state and only a public no-argument constructor.
 */
package com.mivorio.dev712582.app773092;

public final class EmptyHolder
{
	public EmptyHolder()
	{
		super();
	}
}
