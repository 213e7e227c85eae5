/*
 * Checks how AspectRatioImageView measures itself against a 100 by 50 image under exact size
 * specs. The aspectMatch flags choose which given side is kept, and the other side follows the
 * image's 2:1 ratio; with no flag, both given sides stay. A parentId ancestor with a widthRatio
 * further limits the result.
 */
package com.mivorio.dev802625.app1017004;

import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioImageViewTest {

	/** Measures a view showing a 100x50 image with the given attributes, and returns its size. */
	private static String measure(AttributeSet attrs, int width, int height, ViewGroup ancestor) {
		AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), attrs);
		ShapeDrawable image = new ShapeDrawable();
		image.setIntrinsicWidth(100);
		image.setIntrinsicHeight(50);
		view.setImageDrawable(image);
		// With an ancestor, the view sits inside an extra FrameLayout, so the ancestor is two
		// levels up rather than the direct parent.
		if (ancestor != null) {
			FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
			parent.addView(view);
			ancestor.addView(parent);
		}
		// Both specs are EXACTLY, and the returned string in the form WxH lets each case check
		// both sides in one assert.
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
	}

	private static AttributeSet match(String flags) {
		return Robolectric.buildAttributeSet().addAttribute(R.attr.aspectMatch, flags).build();
	}

	@Test
	public void followsTheImageAspectRatio() {
		// width keeps 300 and derives 300 / 2 = 150, ignoring the 1000 given; height keeps 200 and
		// derives 400; both flags on 400x300 give 400 by 200, which fits; no flag leaves 400x300.
		assertEquals("300x150", measure(match("width"), 300, 1000, null));
		assertEquals("400x200", measure(match("height"), 1000, 200, null));
		assertEquals("400x200", measure(match("width|height"), 400, 300, null));
		assertEquals("400x300", measure(null, 400, 300, null));

		// A named ancestor caps the bounds at its size times the ratios.
		FrameLayout ancestor = new FrameLayout(RuntimeEnvironment.getApplication());
		ancestor.setId(android.R.id.content);
		ancestor.setLayoutParams(new ViewGroup.LayoutParams(200, 1000));
		AttributeSet capped = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.aspectMatch, "width|height")
				.addAttribute(R.attr.parentId, "@android:id/content")
				.addAttribute(R.attr.widthRatio, "0.5")
				.build();
		// The ancestor's 200 px width times 0.5 caps the width at 100, and the 2:1 ratio gives a
		// height of 50, so 400x300 shrinks to 100x50.
		assertEquals("100x50", measure(capped, 400, 300, ancestor));
	}
}
