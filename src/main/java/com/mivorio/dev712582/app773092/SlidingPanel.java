/*
 * Shows and hides this layout as a full-width panel pinned to the bottom of a RelativeLayout
 * parent, with an optional slide animation. setPanelOpen is the only entry point: it compares the
 * request with the tracked expanded flag, and when opening it swaps in bottom-aligned layout
 * params and makes the view visible. When closing while on screen, it runs a slide-down combined
 * with the fade loaded in the constructor, and hideListener sets GONE when that finishes.
 * SavedState parcels the superclass state plus one int.
 */
package com.mivorio.dev712582.app773092;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A panel that slides vertically in from the bottom and back out. The slide duration is read from
 * the slideDuration attribute and defaults to 300 ms.
 */
public class SlidingPanel extends LinearLayout
{
	/**
	 * Slide time in milliseconds; the constructor overwrites it from the attribute.
	 */
	private int duration = 300;
	/**
	 * Requested state, not visibility; setPanelOpen ignores calls that repeat it, and it starts
	 * false whatever the view's initial visibility is.
	 */
	private boolean expanded = false;
	/**
	 * Loaded once and reused in every animated close.
	 */
	private Animation fadeAnimation = null;
	
	public SlidingPanel(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
		duration = a.getInt(R.styleable.SlidingPanel_slideDuration, 300);
		a.recycle();
		fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
	}

	public final void setPanelOpen(boolean open, boolean animate)
	{
		if (open != expanded)
		{
			// True if any part of the view is currently drawn; when false, closing hides at once
			// instead of animating something off screen.
			boolean showing = getLocalVisibleRect(new Rect());
			Animation translateAnimation = null;
			AnimationSet set = new AnimationSet(true);
			expanded = open;
			if (expanded)
			{
				// These params assume a RelativeLayout parent and replace any params set in XML.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				setLayoutParams(lp);

				setVisibility(View.VISIBLE);
				if (animate)
				{
					// Starts one panel height below the resting position, e.g. 200 px lower for a
					// 200 px panel; before layout getHeight() is 0, so nothing visibly moves.
					translateAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
				}
			}
			else
			{
				if (animate && showing)
				{
					translateAnimation = new TranslateAnimation(0, 0, 0, getHeight());
					// The view stays VISIBLE during the slide; the listener hides it only at the
					// end.
					translateAnimation.setAnimationListener(hideListener);
					set.addAnimation(fadeAnimation);
				}
				else
				{
					setVisibility(View.GONE);					// no animation - just hide now
				}
			}

			// Open or close without animation leaves translateAnimation null, so no set is
			// started. The set's duration applies to both children, so with 300 the fade and the
			// slide each run 300 ms.
			if (animate && (translateAnimation != null))
			{
				set.addAnimation(translateAnimation);
				set.setDuration(duration);
				set.setInterpolator(new AccelerateInterpolator(1.0f));
				startAnimation(set);
			}
		}
	}

	/**
	 * The int is written after the superclass state, and the constructor must read it in the same
	 * order.
	 */
	static class SavedState extends BaseSavedState
	{
		int state;

		private SavedState(Parcel source)
		{
			super(source);
			state = source.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			super.writeToParcel(dest, flags);
			dest.writeInt(state);
		}

		public static final Creator<SavedState> CREATOR = new Creator<SavedState>()
		{
			public SavedState createFromParcel(Parcel in)
			{
				return new SavedState(in);
			}

			public SavedState[] newArray(int size)
			{
				return new SavedState[size];
			}
		};
	}
	
	Animation.AnimationListener hideListener = new Animation.AnimationListener()
	{
		public void onAnimationStart(Animation animation)
		{
		}

		public void onAnimationRepeat(Animation animation)
		{
		}
		
		public void onAnimationEnd(Animation animation)
		{
			// GONE, not INVISIBLE, so the closed panel no longer takes layout space.
			setVisibility(View.GONE);
		}
	};
	
	}
