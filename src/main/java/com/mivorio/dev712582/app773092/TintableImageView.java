package com.mivorio.dev712582.app773092;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A tintable implementation of {@link android.widget.ImageView}.
 */
public class TintableImageView extends ImageView
{
	private ColorStateList tintList;
	private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

	public TintableImageView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		loadAttributes(context, attrs, 0);
	}

	public TintableImageView(final Context context, final AttributeSet attrs, final int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		loadAttributes(context, attrs, defStyleAttr);
	}

	/**
	 * Only the color matching the current drawable state is applied. If the list has no match, 0
	 * is used.
	 */
	private void applyTint()
	{
		if (tintList != null)
		{
			setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
		}
	}

	/**
	 * The tint attribute is first tried as a resource id so AppCompatResources can resolve it,
	 * with a plain color state list as the fallback. A missing resource leaves the view untinted.
	 */
	private void loadAttributes(final Context context, final AttributeSet attrs, final int defStyleAttr)
	{
		try
		{
			if (context != null)
			{
				TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyleAttr, 0);
				int tintListId = a.getResourceId(R.styleable.TintableImageView_tint, 0);
				if (tintListId != 0)
				{
					tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, tintListId);
				}
				else
				{
					tintList = a.getColorStateList(R.styleable.TintableImageView_tint);
				}
				a.recycle();
				applyTint();
			}
		}
		catch (final Resources.NotFoundException e)
		{
		}
	}

	/**
	 * Applies a tint to the image drawable.
	 *
	 * @param tint the tint to apply, may be null to clear tint
	 */
	public final void setTint(final ColorStateList tint, final PorterDuff.Mode tintMode)
	{
		tintList = tint;
		this.tintMode = tintMode;
		// Passing null clears the filter, but the given mode is still stored.
		if (tint != null)
		{
			super.setColorFilter(tint.getColorForState(getDrawableState(), 0), tintMode);
			invalidate();
		}
		else
		{
			super.clearColorFilter();
		}
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		// A stateless list always yields the same color, so it does not need to be reapplied on
		// state changes.
		if (tintList != null && tintList.isStateful())
		{
			applyTint();
		}
	}
}
