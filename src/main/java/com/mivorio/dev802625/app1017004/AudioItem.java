/*
 * A Parcelable with no state: writeToParcel writes nothing and CREATOR builds a fresh instance on
 * each read, so only the object's type crosses a Parcel. The private constructor leaves CREATOR as
 * the only way to get an instance.
 */
package com.mivorio.dev802625.app1017004;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public final class AudioItem implements Parcelable {
	private AudioItem() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
		@Override
		public AudioItem createFromParcel(Parcel source) {
			return new AudioItem();
		}

		@Override
		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};
}
