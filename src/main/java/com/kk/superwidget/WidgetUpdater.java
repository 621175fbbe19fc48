package com.kk.superwidget;

/**
 * Implemented by screens whose pager must reload its pages after the shown modes change.
 */
public interface WidgetUpdater {

	/**
	 * Implementations assume their pager is already set up when this is called.
	 */
	public void notifyDataChanged();

}
