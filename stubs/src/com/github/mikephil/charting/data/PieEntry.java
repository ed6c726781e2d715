/* Stand-in for MPAndroidChart's PieEntry (MPAndroidChart is not on Maven Central): one slice and its value. */
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;

    /**
     * The label is dropped here, unlike MPAndroidChart, whose PieEntry keeps it for getLabel().
     */
    public PieEntry(float value, String label) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
