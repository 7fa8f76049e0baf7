package calmelio;

/**
 * Decides whether two lines are alike enough to be compared word by word: their tokens are
 * diffed, and on average at least 80 % of each side's tokens must match.
 */
public final class TextSimilarity
	implements Authenticator, BoundsListener
{
	private final UrLookup tokenizer;
	private int leftMatched;
	private int rightMatched;

	public TextSimilarity(UrLookup tokenizer)
	{
		this.tokenizer = tokenizer;
	}

	public final void onBoundsChanged(int fromLeft, int toLeft, int fromRight, int toRight)
	{
		leftMatched += toLeft - fromLeft + 1;
		rightMatched += toRight - fromRight + 1;
	}

	public final boolean authenticate(String left, String right, Checkable options) throws DiffException
	{
		final StringArrayDiffSource source = new StringArrayDiffSource();
		source.init(tokenizer.lookup(left).getNames(), tokenizer.lookup(right).getNames(), options);
		leftMatched = 0;
		rightMatched = 0;
		new MyersDiffRunner(source, this, Integer.MAX_VALUE).run();
		// A line without tokens is alike only to another one without tokens.
		if (source.getMin() == 0 || source.getMax() == 0)
			return source.getMin() == source.getMax();
		return (double) leftMatched / source.getMin() + (double) rightMatched / source.getMax() >= 1.6;
	}
}
