package com.mivorio.dev802625.app1017004;

/** The attribute arrays that the app's views read, declared in res/values/attrs.xml. */
final class Styleables {
	private Styleables() {
	}

	static final class Styleable {
		/** 0 aspectMatch, 1 heightRatio, 2 parentId, 3 widthRatio. */
		static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

		private Styleable() {
		}
	}
}
