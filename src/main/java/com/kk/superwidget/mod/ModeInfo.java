package com.kk.superwidget.mod;

/**
 * Holds no fields; the constructor's title, description and icon id are not kept.
 */
public class ModeInfo
{
	public ModeInfo(String title,String description,int icon)
	{
	}
}
