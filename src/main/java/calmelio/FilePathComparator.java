/*
 * Orders WorkingDirectoryNodes by absolute path through CaseFolding.compare. Both arguments must
 * be such nodes, or the casts throw.
 */
package calmelio;

import java.util.Comparator;

final class FilePathComparator implements Comparator
{
	FilePathComparator( final DirectoryReloader owner )
	{}

	public final int compare( final Object o1, final Object o2 )
	{
		final WorkingDirectoryNode n1 = (WorkingDirectoryNode)o1;
		final WorkingDirectoryNode n2 = (WorkingDirectoryNode)o2;
		return CaseFolding.compare( n1.getFile().getAbsolutePath(), n2.getFile().getAbsolutePath() );
	}
}
