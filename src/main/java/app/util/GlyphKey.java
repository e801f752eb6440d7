/*
 * Immutable record of a character with its font family and style, plus a list, a minimum value and
 * a scale.
 */
package app.util;

import java.util.List;

public class GlyphKey {
    private final List items;
    private final char symbol;
    private final double minValue;
    private final double scale;
    private final String family, style;

    public GlyphKey(List list, char ch, double min, double scale, String family, String style) {
        this.items = list;
        this.symbol = ch;
        this.minValue = min;
        this.scale = scale;
        this.family = family;
        this.style = style;
    }

    /**
     * Combines char, family and style with multiplier 31; for 'A', 65*31 = 2015 before family's
     * hash is added. A null family or style throws NullPointerException.
     */
    public static int hashOf(char ch, String family, String style) {
        return (((ch * 31) + family.hashCode()) * 31) + style.hashCode();
    }

    public List getItems() {
        return items;
    }

    public double getScale() {
        return scale;
    }

	@Override public int hashCode() {
		// The hash ignores items, minValue and scale, so keys that differ only in those share a
		// hash.
		return hashOf(symbol, family, style);
	}
	
}
