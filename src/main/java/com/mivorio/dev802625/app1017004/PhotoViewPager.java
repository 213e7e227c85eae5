package com.mivorio.dev802625.app1017004;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
	/** Pager state still waiting to be applied; cleared once a page settles. */
	Parcelable pendingState;

	/**
	 * Only the XML constructor exists, so the pager must be inflated from a layout.
	 */
	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
