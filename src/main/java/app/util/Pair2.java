/*
 * Mutable two-object holder with null-tolerant equality and a hash that XORs the two element
 * hashes.
 */
package app.util;

import androidx.core.util.Pair;

public class Pair2 {
	Object first;
	Object second;

	public void set(Object p1, Object p2) {
		this.first = p1;
		this.second = p2;
	}

	private static boolean objectsEqual(Object o1, Object o2) {
		return o1 == o2 || (o1 != null && o1.equals(o2));
	}

	@Override public boolean equals(Object other) {
		// Equality is decided only against androidx Pair instances, by comparing their first and
		// second fields.
		if (other instanceof Pair) {
			Pair o = (Pair) other;
			return objectsEqual(o.first, first) && objectsEqual(o.second, second);
		}
		return false;
	}

	@Override public int hashCode() {
		// Null parts hash as 0, so two null parts give 0.
		return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
	}

	@Override
	public String toString() {
		return "Pair{" + first + " " + second + "}";
	}
}
