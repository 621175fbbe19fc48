/*
 * Lets an implementer report how many items it holds.
 */
package com.kk.superwidget.view;

public interface ItemCountProvider {
    public int getItemCount();
}
