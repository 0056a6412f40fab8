/*
 * Sums x, y, x² and xy in one pass, solves for slope b and intercept a, then reads the line at
 * each input x.
 */
package unnamed;

/**
 * Least-squares straight line through the points, read at each x.
 */
public class DefaultTrendCalculator implements TrendCalculator {

    @Override
    public double[] trendData(double[] x, double[] y) {
        int n = x.length;
        double sx = 0, sy = 0, sxx = 0, sxy = 0;
        for (int i = 0; i < n; i++) {
            sx += x[i];
            sy += y[i];
            sxx += x[i] * x[i];
            sxy += x[i] * y[i];
        }
        double d = n * sxx - sx * sx;
        // Zero spread in x gives slope 0 and a flat line at the mean of y; for example, x={1,1}
        // and y={2,4} give {3,3}.
        double b = d == 0 ? 0 : (n * sxy - sx * sy) / d;
        // Guards n == 0, so empty input returns an empty array.
        double a = n == 0 ? 0 : (sy - b * sx) / n;
        double[] ret = new double[n];
        for (int i = 0; i < n; i++) {
            ret[i] = a + b * x[i];
        }
        return ret;
    }
}
