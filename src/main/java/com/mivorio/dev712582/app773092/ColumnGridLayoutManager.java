/*
 * Picks the grid's column count on tablets so that each column ends up close to the width it would
 * have if the proposed count of columns spanned the whole screen. On attach it keeps a weak
 * reference to the RecyclerView and reapplies the count last set. If the view has no width yet, a
 * one-shot global layout listener repeats the computation after layout. Because setSpanCount
 * records its argument, lastSpanCount holds the most recently applied count, including an adjusted
 * one.
 */
package com.mivorio.dev712582.app773092;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
	/**
	 * Weak, so this manager does not keep the view alive; it holds null while detached, and
	 * computeSpanCount then returns the proposed count unchanged.
	 */
	protected WeakReference<RecyclerView> recyclerRef = new WeakReference<RecyclerView>(null);

	protected int lastSpanCount;

	public ColumnGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	protected final int computeSpanCount(int proposedSpanCount) {
		RecyclerView recycler = recyclerRef.get();
		if (recycler != null) {
			int recyclerWidth = recycler.getWidth();
			if (recyclerWidth == 0) {
				// Width is not known yet, recompute once layout has happened
				recycler.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recycler));
			} else {
				Context context = recycler.getContext();
				if (DisplayHelper.isTablet(context)) {
					// Target column width. For example, a screen 1280 wide with 2 proposed columns
					// gives 640.
					int idealSpanWidth = DisplayHelper.getScreenWidth(context) / proposedSpanCount;
					int smallestMeasuredDiff = Integer.MAX_VALUE;
					int previousMeasuredDiff = Integer.MAX_VALUE;
					int newSpanCount = proposedSpanCount;
					// Tries at most nine counts, from the proposed count to proposed + 8. Because
					// the test below is strict, a tie keeps the smaller count. With a view 1200
					// wide: i=0 gives 600 (diff 40, best); i=1 gives 400 (diff 240, larger than
					// 40), so the loop stops and returns 2.
					for (int i = 0; i < 9; i++) {
						int columnWidth = recyclerWidth / (proposedSpanCount + i);
						int measuredDiff = Math.abs(columnWidth - idealSpanWidth);
						if (measuredDiff < smallestMeasuredDiff) {
							// For now this is the best one
							newSpanCount = proposedSpanCount + i;
							smallestMeasuredDiff = measuredDiff;
						} else if (measuredDiff > previousMeasuredDiff) {
							// At this point diffs have started increasing, we can stop.
							break;
						}
						previousMeasuredDiff = measuredDiff;
					}
					return newSpanCount;
				}
			}
		}

		return proposedSpanCount;
	}

	@Override
	public void onAttachedToWindow(RecyclerView view) {
		super.onAttachedToWindow(view);
		recyclerRef = new WeakReference<RecyclerView>(view);
		// Reapplies the stored count against the newly attached view's width.
		setSpanCount(computeSpanCount(lastSpanCount));
	}

	@Override
	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(view, recycler);
		recyclerRef = new WeakReference<RecyclerView>(null);
	}

	@Override
	public void setSpanCount(int spanCount) {
		super.setSpanCount(spanCount);
		lastSpanCount = spanCount;
	}

	protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private RecyclerView recyclerView;

		public SpanCountLayoutListener(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		@SuppressWarnings("deprecation")
		@Override
		public final void onGlobalLayout() {
			// Removing the listener first makes it run only once per registration. The method was
			// renamed in API 16, which is why both calls appear.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			} else {
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}

			((GridLayoutManager)recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(lastSpanCount));
		}
	}
}
