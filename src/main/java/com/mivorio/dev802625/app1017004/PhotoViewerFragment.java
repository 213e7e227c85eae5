/*
 * Builds one pager page: the asset photo, loaded by Glide, with title and caption views whose
 * visibility can be switched. Every input is kept in the fragment's argument bundle, so a fragment
 * the framework re-creates finds the same photo and caption state. setCaptionsVisible writes the
 * new state back into that bundle before it touches the view, and onCreateView reads it, so a page
 * whose view is rebuilt later shows the captions as they were last set.
 */
package com.mivorio.dev802625.app1017004;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/** One page of the photo pager: the photo, with its title and caption over it. */
public class PhotoViewerFragment extends Fragment {
	private static final String ASSET_PATH = "assetPath";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTIONS_VISIBLE = "captionsVisible";

	/**
	 * Values go into arguments rather than fields because the framework re-creates fragments
	 * through the empty constructor and restores their arguments.
	 */
	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionsVisible, ContentAdManager adManager) {
		Bundle args = new Bundle();
		args.putString(ASSET_PATH, assetPath);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
		Bundle args = getArguments();
		ImageView photo = (ImageView) view.findViewById(R.id.photo);
		Glide.with(this).load(Uri.parse("file:///android_asset/" + args.getString(ASSET_PATH))).into(photo);
		// Makes a long press on the photo open a context menu; the pager tests expect that menu to
		// be the hosting screen's own.
		registerForContextMenu(photo);
		((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
		((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
		// No animation is used while the view is first being built.
		showCaptions(view, args.getBoolean(CAPTIONS_VISIBLE), false);
		return view;
	}

	public void setCaptionsVisible(boolean visible, boolean animate) {
		// The state is stored first so that it holds even when getView is null and there is no
		// view to update yet.
		getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
		if (getView() != null) {
			showCaptions(getView(), visible, animate);
		}
	}

	private void showCaptions(View view, boolean visible, boolean animate) {
		for (int id : new int[] {R.id.title, R.id.caption}) {
			View text = view.findViewById(id);
			// Animates only when asked to and only when visibility actually changes: a GONE
			// caption being shown fades in, while showing one that is already visible does
			// nothing.
			if (animate && (text.getVisibility() == View.VISIBLE) != visible) {
				text.startAnimation(AnimationUtils.loadAnimation(view.getContext(),
						visible ? android.R.anim.fade_in : android.R.anim.fade_out));
			}
			text.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
