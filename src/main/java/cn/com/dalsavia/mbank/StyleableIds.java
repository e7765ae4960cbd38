/*
 * Holds three static int arrays of attribute resource ids, grouped as styleable sets of nine,
 * thirteen and one entries.
 */
package cn.com.dalsavia.mbank;

/**
 * StyleableIds ---
 */
public final class StyleableIds { 
	public static final int[] styleableA = { 
		2130771969, 2130771970, 2130771971, 2130771972,
		2130771973, 2130771974, 2130771975, 2130771976,
		2130771977 
	};
	public static final int[] styleableB = { 
		2130771978, 2130771979, 2130771980, 2130771981,
		2130771982, 2130771983, 2130771984, 2130771985,
		2130771986, 2130771987, 2130771988, 2130771989,
		2130771990 
	};
	public static final int[] styleableC = { 
		2130771968 
	};
}
