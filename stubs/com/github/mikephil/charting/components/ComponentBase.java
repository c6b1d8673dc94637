/*
 * Stand-in for MPAndroidChart 2.x (no registry here serves it): what every chart part has, an
 * on/off switch for drawing it.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
