/*
 * Four levels, each paired with a distinct value from 0 to 3, read through getBits.
 */
package app.qr;

public enum ErrorCorrectionLevel {
	
	L(0x01),
	
	M(0x00),
	
	Q(0x03),
	
	H(0x02);
	
	private static final ErrorCorrectionLevel[] VALUES = {M, L, H, Q};
	private final int bits;
	
	ErrorCorrectionLevel(final int bits) {
		this.bits = bits;
	}
	
	public int getBits() {
		return bits;
	}
}
