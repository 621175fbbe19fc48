package com.kk.superwidget.core;

/**
 * A switch's icon, title and class, as PointerPool lists them.
 */
public final class PointerInfo {
	public int iconRes;
	public int label;
	public String className;

	public PointerInfo(int iconRes, int label, String className) {
		this.iconRes = iconRes;
		this.label = label;
		this.className = className;
	}
}
