/*
 * Serializable holder for two strings, activities and handHolding, which can be read or written
 * either through the public fields or through plain getters and setters.
 */
package com.welritix.sdk.common;

import java.io.Serializable;

public class ActivityRecognitionData implements Serializable {
    public String activities;
    public String handHolding;

    public String getActivities() {
        return activities;
    }

    public String getHandHolding() {
        return this.handHolding;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public void setHandHolding(String handHolding) {
        this.handHolding = handHolding;
    }
}
