/*
 * Int positions and int arrays of attribute ids, all public non-final statics, so any code can
 * reassign a field or overwrite an array entry. Numbers in every array ascend, and several arrays
 * hold the same contents as separate objects, so editing one leaves its copies unchanged.
 */
package app.res;

/** Styleable Attributes */
public abstract class StyleableAttrs {
	/**
	 * A letter field and its 0-suffixed partner hold different numbers, such as valueA 2 and
	 * valueA0 3.
	 */
	public static int valueA = 2;
	public static int valueA0 = 3;
	public static int valueB = 3;
	public static int valueC = 4;
	public static int valueD0 = 1;
	public static int valueE = 0;
	public static int valueE0 = 2;
	public static int valueF = 1;
	public static int valueF0 = 3;
	public static int valueG = 2;
	public static int valueG0 = 4;
	public static int valueH = 3;
	public static int valueH0 = 5;
	public static int valueI0 = 6;
	public static int valueJ = 0;
	public static int valueK = 1;
	public static int valueK0 = 0;
	public static int valueL = 2;
	public static int valueL0 = 1;
	public static int valueM = 3;
	public static int valueM0 = 2;
	public static int valueN = 4;
	public static int valueN0 = 3;
	public static int valueO = 5;
	public static int valueO0 = 4;
	public static int valueP = 6;
	public static int valueP0 = 5;
	public static int valueQ = 7;
	public static int valueQ0 = 6;
	public static int valueR = 8;
	public static int valueR0 = 7;
	public static int valueS = 9;
	public static int valueS0 = 8;
	public static int valueT = 10;
	public static int valueT0 = 9;
	public static int valueU = 11;
	public static int valueV = 12;
	public static int valueV0 = 0;
	public static int valueW = 13;
	public static int valueW0 = 1;
	public static int valueX = 14;
	public static int valueX0 = 2;
	public static int valueY = 15;
	public static int valueY0 = 3;
	public static int valueZ = 16;
	public static int valueZ0 = 4;
	public static int valuea0 = 17;
	public static int valuea1 = 5;
	public static int valueb0 = 18;
	public static int valueb1 = 6;
	public static int valuec = 0;
	public static int valuec0 = 19;
	public static int valuec1 = 7;
	public static int valued = 1;
	public static int valued0 = 20;
	public static int valued1 = 8;
	public static int valuee = 2;
	public static int valuee0 = 21;
	public static int valuee1 = 9;
	public static int valuef = 3;
	public static int valuef0 = 22;
	public static int valueg = 4;
	public static int valueg0 = 23;
	public static int valueh = 5;
	public static int valueh0 = 24;
	public static int valuei0 = 25;
	public static int valuej = 0;
	public static int valuej0 = 26;
	public static int valuek = 1;
	public static int valuek0 = 27;
	public static int valuel = 2;
	public static int valuel0 = 28;
	public static int valuem = 3;
	public static int valuem0 = 29;
	public static int valuen = 4;
	public static int valuen0 = 30;
	public static int valueo = 5;
	public static int valueo0 = 31;
	public static int valuep = 6;
	public static int valuep0 = 32;
	public static int valueq = 7;
	public static int valueq0 = 33;
	public static int valuer = 8;
	public static int valuer0 = 34;
	/**
	 * A plain int holding 9, despite a name that reads like a collection.
	 */
	public static int values = 9;
	/**
	 * At 35 this is the largest int here; the fields span 0 to 35, the valid positions of the
	 * 36-entry styleableI.
	 */
	public static int valuess0 = 35;
	public static int valuet = 10;
	public static int valueu = 11;
	public static int valuew = 0;
	public static int valuew0 = 1;
	public static int valuex0 = 2;
	public static int valuey = 0;
	public static int valuez = 1;
	public static int valuez0 = 2;
	/**
	 * Inserting an id into any array below shifts every later entry up one position.
	 */
	public static int[] styleablea = {
		0x0101030e, 0x7f040425
	};
	/**
	 * All six entries reappear in order inside styleableJ0 and styleableU0, which add four more
	 * ids.
	 */
	public static int[] styleableb = {
		0x010101ef, 0x010101f0, 0x010101f1, 0x7f0401b8,
		0x7f040487, 0x7f040488
	};
	/**
	 * Twelve entries, six from the 0x0101 range followed by six from the 0x7f04 range.
	 */
	public static int[] styleablei = {
		0x010101f2, 0x010101f3, 0x010101f4, 0x010101f5,
		0x010101f6, 0x010101f7, 0x7f0401b1,
		0x7f0401b2, 0x7f0401b3, 0x7f0401b7,
		0x7f0403b2, 0x7f0403e8
	};
	/**
	 * Its single id is also the final entry of styleablex.
	 */
	public static int[] styleablev = {
		0x7f040545
	};
	/**
	 * The first four entries equal styleableD; the fifth is the only id of styleablev.
	 */
	public static int[] styleablex = {
		0x010100b2, 0x010101f8, 0x7f0401ef,
		0x7f0401f0, 0x7f040545
	};
	public static int[] styleableD = {
		0x010100b2, 0x010101f8, 0x7f0401ef, 0x7f0401f0
	};
	/**
	 * Thirty-six entries, the largest array here.
	 */
	public static int[] styleableI = {
		0x01010002, 0x0101000d, 0x0101000e, 0x010100f2,
		0x010101e1, 0x010101e6, 0x010101e8, 0x010101e9,
		0x010101ea, 0x010101eb, 0x010101ec, 0x010101ed,
		0x010101ee, 0x010102e3, 0x0101055c, 0x01010561,
		0x7f04005a, 0x7f04005c, 0x7f0401ab,
		0x7f0401ae, 0x7f0401e1, 0x7f0401e3,
		0x7f040250, 0x7f04026c, 0x7f040271,
		0x7f04028d, 0x7f0402ac, 0x7f0402b7,
		0x7f0403c0, 0x7f0403dc, 0x7f040424,
		0x7f040436, 0x7f04044a, 0x7f040486,
		0x7f04050e, 0x7f040557
	};
	/**
	 * Same four ids as styleableu0 in a separate array object, so a write to one is not seen
	 * through the other.
	 */
	public static int[] styleablet0 = {
		0x010100f2, 0x01010129, 0x0101012a, 0x7f04005b
	};
	public static int[] styleableu0 = {
		0x010100f2, 0x01010129, 0x0101012a, 0x7f04005b
	};
	public static int[] styleablev0 = {
		0x010101e7, 0x7f040287, 0x7f0403c1
	};
	public static int[] styleabley0 = {
		0x0101011f, 0x01010120, 0x7f040366, 0x7f04036b
	};
	/**
	 * Seventeen entries: the ten ThemeAttrs ids plus 0x7f0403ea through 0x7f0403ef and 0x7f0403f2,
	 * which ThemeAttrs does not name.
	 */
	public static int[] styleableB0 = {
		0x7f0400e1, 0x7f0401b4, 0x7f0401d5, 0x7f0401da,
		0x7f0403e9, 0x7f0403ea, 0x7f0403eb,
		0x7f0403ec, 0x7f0403ed, 0x7f0403ee,
		0x7f0403ef, 0x7f0403f0, 0x7f0403f1,
		0x7f0403f2, 0x7f040422, 0x7f04048c,
		0x7f04048d
	};
	public static int[] styleableC0 = {
		0x010100f2, 0x01010136, 0x7f04002e, 0x7f040371,
		0x7f040421, 0x7f04043e, 0x7f040541
	};
	/**
	 * Same ten ids as styleableU0: every styleableb entry plus 0x0101036b, 0x0101036c, 0x7f040490
	 * and 0x7f040491.
	 */
	public static int[] styleableJ0 = {
		0x010101ef, 0x010101f0, 0x010101f1, 0x0101036b,
		0x0101036c, 0x7f0401b8, 0x7f040487,
		0x7f040488, 0x7f040490, 0x7f040491
	};
	public static int[] styleableU0 = {
		0x010101ef, 0x010101f0, 0x010101f1, 0x0101036b,
		0x0101036c, 0x7f0401b8, 0x7f040487,
		0x7f040488, 0x7f040490, 0x7f040491
	};
}
