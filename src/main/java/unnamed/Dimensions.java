/*
 * Holds a fixed width and height pair, with helpers that return new scaled copies and a
 * "widthxheight" string form.
 */
package unnamed;

public class Dimensions {
	public final int width, height;

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public Dimensions(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Swaps width and height when the rotation is not a multiple of 180 degrees.
	 */
	public Dimensions(int width, int height, int rotation) {
		// For example, 640 by 480 at rotation 90 is stored as 480 by 640. At 0 or 180 it stays as
		// given.
		if (rotation % 180 == 0) {
			this.width = width;
			this.height = height;
		} else {
			this.width = height;
			this.height = width;
		}
	}

	public Dimensions scale(float scale) {
		// Products are truncated toward zero, so 101 by 51 scaled by 0.5 gives 50 by 25.
		return new Dimensions((int)(this.width * scale),
				(int)(this.height * scale));
	}

	public Dimensions scaleDown(int times) {
		// Integer division truncates, and times equal to zero throws ArithmeticException.
		return new Dimensions(this.width / times, this.height / times);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(9);
		builder.append(width);
		builder.append('x');
		builder.append(height);
		return builder.toString();
	}
}
