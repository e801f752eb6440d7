/*
 * A named option identified only by its key string, carrying a default value and an Updater that
 * writes the key bytes and a supplied value into a MessageDigest. Options stores values against
 * these objects and falls back to getValue when none is set; ofKey and ofKeyValue attach the no-op
 * updater, so such options add nothing to a digest.
 */
package app.imageloader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class Option {

	private static Updater getNoOpUpdater() {
		return NO_OP_UPDATER;
	}

	private static final Updater NO_OP_UPDATER =
			new Updater() {

		@Override
		public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
		}
	};

	private final String key;

	private final Object value;

	private final Updater updater;

	/**
	 * Encoded lazily from key in Glide's key charset; concurrent first calls may each encode it,
	 * and each stores equal bytes.
	 */
	private volatile byte[] keyBytes;

	private Option(String key, Object value, Updater updater) {
		// Rejects a null or empty key.
		this.key = Preconditions.checkNotEmpty(key);
		this.value = value;
		this.updater = (Updater) Preconditions.checkNotNull(updater);
	}

	public static Option of(String key, Object value, Updater updater) {
		return new Option(key, value, updater);
	}

	private byte[] getKeyBytes() {
		if (keyBytes == null) {
			keyBytes = key.getBytes(Key.CHARSET);
		}
		return keyBytes;
	}

	public static  Option ofKey(String key) {
		return new Option(key, null, Option.getNoOpUpdater());
	}

	public static  Option ofKeyValue(String key, Object value) {
		return new Option(key, value, Option.getNoOpUpdater());
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Compares keys only, so options that share a key but differ in default or updater count as
	 * one map entry.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Option) {
			Option other = (Option) o;
			return key.equals(other.key);
		}
		return false;
	}

	public void update(Object value, MessageDigest messageDigest) {
		updater.update(this.getKeyBytes(), value, messageDigest);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public String toString() {
		return "Option{" +
		"key='" + key + '\'' +
		'}';
	}

	public interface Updater {

		void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
	}
}
