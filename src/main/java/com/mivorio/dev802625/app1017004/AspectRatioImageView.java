/*
 * An ImageView that sizes itself to keep its drawable's proportions. The constructor reads from
 * XML which dimensions to match, an optional ancestor id and width and height fractions. onMeasure
 * takes the parent's offered size minus padding, can shrink that space to a fraction of the named
 * ancestor's size, then derives the other side from the drawable's intrinsic width and height. It
 * passes the result to ImageView as measure specs. With no drawable, or no positive intrinsic size
 * on the side it needs, it measures as a plain ImageView.
 */
package com.mivorio.dev802625.app1017004;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
	private final boolean matchHeight;
	private final boolean matchWidth;
	private final int parentId;
	private final double widthRatio;
	private final double heightRatio;

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
		// aspectMatch is read as a bit set: bit 1 matches width and bit 2 matches height, so a
		// value of 3 matches both.
		matchWidth = (arr.getInt(R.styleable.AspectRatioImageView_aspectMatch, 0) & 1) == 1;
		matchHeight = (arr.getInt(R.styleable.AspectRatioImageView_aspectMatch, 0) & 2) == 2;
		// -1 means no ancestor id was given, and onMeasure then skips the ancestor cap.
		parentId = arr.getResourceId(R.styleable.AspectRatioImageView_parentId, -1);
		widthRatio = arr.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
		heightRatio = arr.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
		arr.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		final int pL = getPaddingLeft();
		final int pR = getPaddingRight();
		final int pT = getPaddingTop();
		final int pB = getPaddingBottom();

		final int hPadding = pL + pR;
		final int vPadding = pT + pB;

		double computedMaxWidth = widthSize - hPadding;
		double computedMaxHeight = heightSize - vPadding;

		if (parentId != -1) {
			// When both fractions are exactly 1 the ancestor walk is skipped, so the cap only
			// applies with a fraction other than 1.
			if (widthRatio != 1 || heightRatio != 1) {
				View grand = (View)getParent();
				while (grand != null) {
					if (grand.getId() == parentId) {
						ViewGroup.LayoutParams parentLp = grand.getLayoutParams();
						if (parentLp != null) {
							// Uses the ancestor's fixed layout width when it is positive,
							// otherwise its last measured width. Example: ancestor width 1000,
							// widthRatio 0.5 and padding 20 give a cap of 480.
							double grandWidth = (parentLp.width > 0 ? parentLp.width : grand.getMeasuredWidth());
							double max = grandWidth * widthRatio - hPadding;
							// A non-positive cap is ignored, and a cap can only shrink the space,
							// never grow it.
							if (max > 0 && computedMaxWidth > max) {
								computedMaxWidth = max;
							}
							double grandHeight = (parentLp.height > 0 ? parentLp.height : grand.getMeasuredHeight());
							max = grandHeight * heightRatio - vPadding;
							if (max > 0 && computedMaxHeight > max) {
								computedMaxHeight = max;
							}
						}
						// Only the nearest ancestor with that id is used.
						break;
					}
					ViewParent vp = grand.getParent();
					// The walk ends at the first parent that is not a View, such as the view root.
					grand = (vp instanceof View) ? (View)vp : null;
				}
			}
		}

		final Drawable drawable = getDrawable();
		if (drawable == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else if (matchWidth && matchHeight) {
			double drawableIntrinsicWidth = drawable.getIntrinsicWidth();
			double drawableIntrinsicHeight = drawable.getIntrinsicHeight();
			// When matching both sides, one scale factor is used so the image fits both. Example:
			// space 400x300 and drawable 200x100 give ratios 2 and 3, so the scale is 2 and the
			// result is 400x200 plus padding; the +0.5 rounds to the nearest pixel.
			if (drawableIntrinsicWidth > 0 && drawableIntrinsicHeight > 0) {
				double wRatio = Math.abs(computedMaxWidth / drawableIntrinsicWidth);
				double hRatio = Math.abs(computedMaxHeight / drawableIntrinsicHeight);
				double ratio = Math.min(wRatio, hRatio);

				super.onMeasure(
					MeasureSpec.makeMeasureSpec(
						(int)(drawableIntrinsicWidth * ratio + 0.5) + hPadding, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(
						(int)(drawableIntrinsicHeight * ratio + 0.5) + vPadding, MeasureSpec.EXACTLY));
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} else if (matchWidth) {
			double drawableIntrinsicWidth = drawable.getIntrinsicWidth();
			if (drawableIntrinsicWidth > 0) {
				// Height follows width: 300 of width with a 200x100 drawable gives 150. The width
				// keeps the parent's mode, while the height is forced EXACTLY.
				double computedHeightSize = computedMaxWidth * drawable.getIntrinsicHeight() / drawableIntrinsicWidth;
				super.onMeasure(
					MeasureSpec.makeMeasureSpec((int)(0.5 + computedMaxWidth) + hPadding, widthMode),
					MeasureSpec.makeMeasureSpec(
						(int)(0.5 + computedHeightSize) + vPadding, MeasureSpec.EXACTLY));
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} else if (matchHeight) {
			double drawableIntrinsicHeight = drawable.getIntrinsicHeight();
			if (drawableIntrinsicHeight > 0) {
				// Mirror of the width case: width follows height, the height keeps the parent's
				// mode, and the width is forced EXACTLY.
				double computedWidthSize = computedMaxHeight * drawable.getIntrinsicWidth() / drawableIntrinsicHeight;
				super.onMeasure(
					MeasureSpec.makeMeasureSpec(
						(int)(0.5 + computedWidthSize) + hPadding, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec((int)(0.5 + computedMaxHeight) + vPadding, heightMode));
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
