package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Determines tag ordering from the positions collected for each tag.
 *
 *
 */
final class TagOrderer
{
	//~ Static fields/initializers --------------------------------------------------------------------------------

	private static final Logger2 LOG = ProviderRegistry.lookup("sm.tag.order.heuristics");

	//~ Instance fields -------------------------------------------------------------------------------------------

	/**
	 * Collected positions, keyed by tag.
	 */
	private final Map tagsByName    = new HashMap();

	//~ Methods ---------------------------------------------------------------------------------------------------

	/**
	 * Adds a tag to this heuristic.
	 *
	 * @param  currentBranch Branch we currently are in.
	 * @param  tag           Applied tag
	 * @param  revisionCount Number of items in the branch.
	 * @param  position      Position of the tag.
	 */
	public final void addTag(
		final SignedName currentBranch, final SignedName tag, final int position,
		final int revisionCount
	)
	{
		// The guard skips building the message when debug output is off.
		if (LOG.isDebugEnabled())
		{
			LOG.debug(
				(new StringBuffer()).append("Adding tag '").append(tag.getName()).append("' in branch '").append(currentBranch)
					.append("' at position ").append(position).append("/").append(revisionCount).toString()
			);
		}

		// There is one KeyedTally per tag, created on the first add. Later adds for the same tag
		// accumulate positions in that tally, each tagged with its branch.
		KeyedTally rawTag;
		rawTag = (KeyedTally) this.tagsByName.get(tag);

		if (rawTag == null)
		{
			rawTag = new KeyedTally(tag);
			this.tagsByName.put(tag, rawTag);
		}

		rawTag.addTally(currentBranch, position, revisionCount);
	}

	/**
	 * Returns a list of the given tags ordered by the heuristics collected for the current branch.
	 *
	 * @param  currentBranch Branch we currently are in.
	 * @param  tagsToOrder   Tags to order
	 *
	 * @return List of tags.
	 */
	public final List getOrderedNames(final SignedName currentBranch, final Set tagsToOrder)
	{
		// Collect the statistics for all the tags to order.
		final List tags = new ArrayList();

		// Every tag to order must have been added earlier. Otherwise requireNonNull fails with the
		// tag's string form as message.
		for (final SignedName tag : (Set<SignedName>)tagsToOrder)
		{
			final KeyedTally    tagHolder;
			tagHolder = (KeyedTally) this.tagsByName.get(tag);
			Preconditions.requireNonNull(tagHolder, String.valueOf(tag));
			tags.add(tagHolder);
		}

		// Sort with the comparator for the current branch.
		Collections.sort(tags, new ScoreComparator(currentBranch));

		// Convert back to a list of the tags themselves.
		final List holderList = new ArrayList();

		// Unwraps the sorted tallies back to their tags. An empty tagsToOrder yields an empty
		// list.
		for (final KeyedTally keyedTally : (List<KeyedTally>)tags)
		{
			holderList.add(keyedTally.getKey());
		}

		return holderList;
	}

}  // end class TagOrderer
// END OF FILE
