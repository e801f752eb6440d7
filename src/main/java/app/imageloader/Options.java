/*
 * A Glide Key mapping each Option to a chosen value; get returns the set value or the option's
 * default, and updateDiskCacheKey feeds each stored pair through that option's updater.
 */
package app.imageloader;

import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {

	private final SimpleArrayMap values = new CachedHashCodeArrayMap();

	private static void updateOne(
			Option option, Object value, MessageDigest messageDigest) {
		option.update(value, messageDigest);
	}

	/**
	 * Only explicitly set options reach the digest; defaults never do.
	 */
	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		for (int i = 0; i < values.size(); i++) {
			Option option = (Option) values.keyAt(i);
			Object value = values.valueAt(i);
			updateOne(option, value, messageDigest);
		}
	}

	public Object get(Option option) {
		// Uses containsKey rather than a null check, so an explicitly set null is returned instead
		// of the default.
		return values.containsKey(option) ? values.get(option) : option.getValue();
	}

	/**
	 * Entries whose option keys match are overwritten by the incoming values.
	 */
	public void putAll(Options options) {
		values.putAll(options.values);
	}

	public Options remove(Option option) {
		values.remove(option);
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Options) {
			Options other = (Options) o;
			return values.equals(other.values);
		}
		return false;
	}

	public Options set(Option option, Object value) {
		values.put(option, value);
		return this;
	}

	@Override
	public int hashCode() {
		return values.hashCode();
	}

	@Override
	public String toString() {
		return "Options{" +
		"values=" + values +
		'}';
	}
}
