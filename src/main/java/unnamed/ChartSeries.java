package unnamed;

/**
 * One named, coloured series of values for the web chart (sent to the page as JSON).
 */
public class ChartSeries {
    public String name;
    public String color;
    /**
     * The array is stored as given, not copied, so later changes to it show in the series.
     */
    public double[] value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public double[] getValue() {
        return value;
    }

    public void setValue(double[] value) {
        this.value = value;
    }
}
