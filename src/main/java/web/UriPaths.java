package web;

/**
 * Maps a request URI to a file of the installed site (filesDir/server).
 */
public final class UriPaths {

    private UriPaths() {
    }

    /** "/" and any "/dir/" give the folder's index.html; the leading "/" is dropped. */
    public static String toResourcePath(String uri) {
        // Examples: "/" gives "index.html", "/docs/" gives "docs/index.html", "/a.js" gives
        // "a.js".
        String path = uri.startsWith("/") ? uri.substring(1) : uri;
        return path.isEmpty() || path.endsWith("/") ? path + "index.html" : path;
    }
}
