/*
 * Static view helpers: integer ad size mode constants, a small-screen test based on display height
 * in pixels, and a swap of a view for a newly inflated layout in the same slot of its parent.
 */
package com.mivorio.dev712582.app773092;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils
{
	static public final class AdSizeMode
	{
		public static final int FIRST = 1;
		public static final int SECOND = 2;
		public static final int THIRD = 3;
		private static final int[] VALUES = {FIRST, SECOND, THIRD};

		public static int[] values()
		{
			// The copy means that writes into the returned array leave VALUES unchanged.
			return VALUES.clone();
		}
	}

	@SuppressWarnings("deprecation")
	static public final class ScreenUtils
	{
		public static boolean isSmallScreen(Context context)
		{
			DisplayMetrics dm = new DisplayMetrics();
			if (context != null)
			{
				// An Activity takes its metrics from the window's display, and other contexts use
				// resource metrics. Without resources the height stays 0, which counts as small.
				if (context instanceof Activity)
				{
					Activity a = (Activity) context;
					a.getWindowManager().getDefaultDisplay()
							.getMetrics(dm);
				}
				else
				{
					Resources res = context.getResources();
					dm = new DisplayMetrics();
					if (res != null)
						dm = res.getDisplayMetrics();
				}
			}
			// A height of at most 500 pixels counts as small
			return (context != null && dm != null) ? dm.heightPixels <= 500 : false;
		}
	}

	public static View replaceWithLayout(View view, int newLayoutId)
	{
		if (view != null)
		{
			final LayoutInflater inflater = (LayoutInflater) view.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (inflater != null)
			{
				final ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null)
				{
					// The index is read before removal so the inflated view takes the old slot.
					// Null is returned when the view, inflater or parent is missing.
					final int index = parent.indexOfChild(view);
					parent.removeView(view);
					view = inflater.inflate(newLayoutId, parent, false);
					parent.addView(view, index);
					return view;
				}
			}
		}
		return null;
	}
}
