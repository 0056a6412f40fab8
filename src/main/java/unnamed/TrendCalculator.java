package unnamed;

/**
 * Gives the trend values of a series (y) at the points x.
 */
public interface TrendCalculator {
    double[] trendData(double[] x, double[] y);
}
