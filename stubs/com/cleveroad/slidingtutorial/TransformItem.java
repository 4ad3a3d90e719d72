package com.cleveroad.slidingtutorial;

/**
 * Stand-in for the sliding tutorial library's TransformItem (not served here): a view of a page
 * that shifts by shiftCoefficient tenths of the page offset while paging, the other way when
 * reverseDirection is set.
 */
public class TransformItem {
    final int viewResId;
    final boolean reverseDirection;
    final float shiftCoefficient;

    public TransformItem(int viewResId, boolean reverseDirection, float shiftCoefficient) {
        this.viewResId = viewResId;
        this.reverseDirection = reverseDirection;
        this.shiftCoefficient = shiftCoefficient;
    }
}
