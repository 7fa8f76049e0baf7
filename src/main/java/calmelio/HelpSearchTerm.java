/*
 * Holds a name and the CountedKey members added to it. Terms are equal and hash alike by name
 * alone, whatever their members. getMembers hands out a read-only view of the set, and toString
 * prints the name followed by every member's text inside braces, with no separator between
 * members.
 */
package calmelio;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * A named set of members.
 */
	public final class HelpSearchTerm
	{
		private final String name;
		private final Set members = new UniqueObjectList();

		public HelpSearchTerm(String symbol)
		{
			this.name = symbol;
		}

		public String getName()
		{
			return name;
		}

		public void addMember(CountedKey counted)
		{
			members.add(counted);
		}

		public Set getMembers()
		{
			return Collections.unmodifiableSet(members);
		}

		@Override
		public String toString()
		{
			StringBuffer b = new StringBuffer();

			b.append(name);
			b.append("{");

			for(Iterator i = members.iterator(); i.hasNext();)
			{
				CountedKey counted = (CountedKey)i.next();

				b.append(counted.toString());
			}

			b.append("}");

			return b.toString();
		}

		@Override
		public int hashCode()
		{
			return name.hashCode();
		}

		/**
		 * Members take no part here, so two terms with one name but different members compare
		 * equal; a null name fails here and in hashCode.
		 */
		@Override
		public boolean equals(Object obj)
		{
			if(!(obj instanceof HelpSearchTerm))
			{
				return false;
			}

			HelpSearchTerm other = (HelpSearchTerm)obj;

			return name.equals(other.name);
		}
	}
