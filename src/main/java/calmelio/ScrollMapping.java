package calmelio;

final class ScrollMapping {

	private final int offset;
	private final int extent;
	private final int total;

	/**
	 * Creates a {@code ScrollMapping} for the specified viewport params.
	 */
	public ScrollMapping(final int offset, final int extent, final int total) {
		this.offset = offset;
		this.extent = extent;
		this.total = total;
	}

	/**
	 * Maps the specified value to a scroll position.
	 */
	public int toIndex(final int value) {
		// The division is done in double, so a total of 0 does not throw. Example: value 51, total
		// 200, extent 40, offset 10 gives 0.255 * 40 + 10 = 20.2, which rounds up to 21.
		final double fraction = (double) value / total;
		final double index = fraction * extent + offset;

		// round up and clamp to the mapped range
		final int viewIndex = (int) Math.ceil(index);
		// With offset 10 and extent 40, the highest index returned is 49.
		return RangeUtil.clamp(0, viewIndex, (extent + offset) - 1);
	}

	/**
	 * Returns the index that the first element of the viewport is mapped to.
	 */
	public int getOffset() {
		return offset;
	}

	/**
	 * Returns the dimension of the viewport after the mapping.
	 */
	public int getExtent() {
		return extent;
	}

}
