/*
 * Tests whether one slash-separated path begins with another, comparing whole segments rather than
 * characters.
 */
package app.storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class PathPrefixKt {
    /**
     * Empty segments are dropped first, so leading, trailing and doubled slashes do not matter:
     * "/a//b/c" starts with "a/b/", but "/a/bc" does not start with "/a/b". An empty withPath has
     * no segments and always matches. Segments are compared case-sensitively, each prefix segment
     * against the path segment at the same index.
     */
    public static final boolean startsWithPath(String path, String withPath) {
        Intrinsics.checkNotNullParameter(path, "<this>");
        Intrinsics.checkNotNullParameter(withPath, "withPath");
        Collection pathParts = StringsKt.split((CharSequence) path, new String[]{"/"}, false, 0);
        ArrayList nonEmptyPathParts = new ArrayList();
        Iterator it = pathParts.iterator();
        while (true) {
            boolean nonEmpty = true;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (((String) next).length() <= 0) {
                nonEmpty = false;
            }
            if (nonEmpty) {
                nonEmptyPathParts.add(next);
            }
        }
        Iterable<String> prefixParts = StringsKt.split((CharSequence) withPath, new String[]{"/"}, false, 0);
        Collection nonEmptyPrefixParts = new ArrayList();
        for (Object part : prefixParts) {
            if (((String) part).length() > 0) {
                nonEmptyPrefixParts.add(part);
            }
        }
        List prefixList = (List) nonEmptyPrefixParts;
        if (prefixList.size() > nonEmptyPathParts.size()) {
            return false;
        }
        int size = prefixList.size();
        for (int i = 0; i < size; i++) {
            if (!Intrinsics.areEqual(prefixList.get(i), nonEmptyPathParts.get(i))) {
                return false;
            }
        }
        return true;
    }
}
