/*
 * Recolours the fill or stroke of a view's background, expecting that background to be a
 * StateListDrawable whose second state drawable is a GradientDrawable. Every colour entry point
 * funnels into setBackgroundColor, setStrokeColor or setGroupBackgroundColor, which read the state
 * list's children, take index 1 and change it in place. Resource-id variants resolve the colour
 * through ContextCompat first, and the default variants use ThemeUtils.getAccentColor().
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TextView;

@Deprecated
public class ViewTint
{
	/**
	 * 设置默认颜色
	 */
	public static void setDefaultBackground(TextView v)
	{
		setBackgroundColorValue(v, ThemeUtils.getAccentColor());
	}
	
	/**
	 * 设置背景颜色
	 */
	public static void setBackgroundColor(TextView v, @ColorInt int colorValue)
	{
		try
		{
			StateListDrawable stateListDrawable = (StateListDrawable) v.getBackground();
			// The children come from the constant state, which holds the drawable for each state.
			DrawableContainer.DrawableContainerState constantState = (DrawableContainer.DrawableContainerState) stateListDrawable.getConstantState();
			if(constantState == null)
			{
				return;
			}
			Drawable[] children = constantState.getChildren();
			// Index 1 is the one recoloured, so a list with fewer than two states is left alone.
			if(children == null || children.length <= 1)
			{
				return;
			}
			GradientDrawable gradientDrawable = (GradientDrawable) children[1];
			gradientDrawable.setColor(colorValue);
		}
		catch (Exception e)
		{
			// A background of another type makes a cast throw ClassCastException, and a null
			// background leads to a NullPointerException; both land here and are only printed.
			e.printStackTrace();
		}
	}

	/**
	 * 设置背景颜色
	 */
	public static void setBackgroundColorRes(TextView v, @ColorRes int colorResId)
	{
		setBackgroundColor(v, ContextCompat.getColor(v.getContext(), colorResId));
	}
	
	/**
	 * 设置背景颜色
	 */
	public static void setBackgroundColorValue(TextView v, @ColorInt int colorValue)
	{
		setBackgroundColor(v, colorValue);
	}
	
	/**
	 * 设置描边颜色
	 */
	public static void setDefaultStroke(TextView v)
	{
		setStrokeColorValue(v, ThemeUtils.getAccentColor());
	}
	
	/**
	 * 设置描边颜色
	 */
	public static void setStrokeColor(TextView v, @ColorInt int colorValue)
	{
		try
		{
			StateListDrawable stateListDrawable = (StateListDrawable) v.getBackground();
			DrawableContainer.DrawableContainerState constantState = (DrawableContainer.DrawableContainerState) stateListDrawable.getConstantState();
			if(constantState == null)
			{
				return;
			}
			Drawable[] children = constantState.getChildren();
			if(children == null || children.length <= 1)
			{
				return;
			}
			GradientDrawable gradientDrawable = (GradientDrawable) children[1];
			// Stroke width is fixed at 1 pixel; only the colour varies.
			gradientDrawable.setStroke(1, colorValue);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 设置描边颜色
	 */
	public static void setStrokeColorRes(TextView v, @ColorRes int colorResId)
	{
		setStrokeColor(v, ContextCompat.getColor(v.getContext(), colorResId));
	}
	
	/**
	 * 设置描边颜色
	 */
	public static void setStrokeColorValue(TextView v, @ColorInt int colorValue)
	{
		setStrokeColor(v, colorValue);
	}


	/**
	 * 设置默认颜色
	 */
	public static void setDefaultGroupBackground(ViewGroup v)
	{
		setGroupBackgroundColor(v, ThemeUtils.getAccentColor());
	}

	/**
	 * 设置背景颜色
	 */
	public static void setGroupBackgroundColor(ViewGroup v, @ColorInt int colorValue)
	{
		try
		{
			// Same lookup as setBackgroundColor, applied to a ViewGroup's background.
			StateListDrawable stateListDrawable = (StateListDrawable) v.getBackground();
			DrawableContainer.DrawableContainerState constantState = (DrawableContainer.DrawableContainerState) stateListDrawable.getConstantState();
			if(constantState == null)
			{
				return;
			}
			Drawable[] children = constantState.getChildren();
			if(children == null || children.length <= 1)
			{
				return;
			}
			GradientDrawable gradientDrawable = (GradientDrawable) children[1];
			gradientDrawable.setColor(colorValue);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
