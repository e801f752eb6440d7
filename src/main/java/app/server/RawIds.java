/*
 * Holds two int ids in static fields; WebServer reads serverArchive to unpack its site.
 */
package app.server;

import com.lannerix.app.airexchange.R;

public abstract class RawIds {

	public static int fallback = R.raw.fallback;
    public static int serverArchive = R.raw.server;
}
