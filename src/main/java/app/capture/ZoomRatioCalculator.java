/*
 * Holds a camera's zoom ratio bounds and derives the current ratio and a linear zoom value from
 * them; reset sets the ratio to 1 and maps it onto a 0 to 1 scale.
 */
package app.capture;

public final class ZoomRatioCalculator {

    public final float maxZoomRatio;
    public final float minZoomRatio;

    public float zoomRatio;

    public float linearZoom;

    public ZoomRatioCalculator(
            float maxZoomRatio,
            float minZoomRatio) {

        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
    }

    public final void reset() throws IllegalArgumentException {
        float defaultRatio = 1f;
        // If 1 lies outside the bounds, the exception leaves zoomRatio and linearZoom untouched.
        if (defaultRatio > maxZoomRatio || defaultRatio < minZoomRatio) {
            throw new IllegalArgumentException(
                    "Requested zoomRatio " + defaultRatio + " is not within valid range"
                            + " [" + minZoomRatio + " , " + maxZoomRatio + "]");
        }

        float mappedZoomRatio = defaultRatio;

        zoomRatio = mappedZoomRatio;

        // Equal bounds would give a zero divisor below, so they map straight to 0.
        if (maxZoomRatio == minZoomRatio) {
            mappedZoomRatio = 0.0f;
        } else if (1 == maxZoomRatio) {
            mappedZoomRatio = 1.0f;
        } else if (1 == minZoomRatio) {
            mappedZoomRatio = 0.0f;
        } else {
            float value = 1.0f / minZoomRatio;
            float range = 1.0f / maxZoomRatio - value;

            // With bounds 0.5 and 10, value is 2 and range is 0.1 minus 2, or -1.9, so linearZoom
            // is (1 - 2) / -1.9, about 0.53.
            mappedZoomRatio = (1.0f / mappedZoomRatio - value) / range;
        }

        linearZoom = mappedZoomRatio;
    }
}
