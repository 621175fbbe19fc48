/*
 * Holds two public constant int arrays, one of eleven values named for lists and one of three
 * named for pagers.
 */
package com.kk.superwidget;

public final class AttrIds {
	
	public static final int[] listAttrs ={
		2130771971,
		2130771972,
		2130771973,
		2130771974,
		2130771975,
		2130771976,
		2130771977,
		2130771978,
		2130771979,
		2130771980,
		2130771981
    };
	
	public static final int[] pagerAttrs ={
		2130771968,
		2130771969,
		2130771970
	};
	
}
