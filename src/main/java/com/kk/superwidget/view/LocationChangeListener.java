/*
 * Callback given the chosen location's name, or told that no fixed location is set.
 */
package com.kk.superwidget.view;

public interface LocationChangeListener {
    void LocationIsEnable(String locationName);

    void LoactionIsDisable();
}
