package calmelio;

import java.io.IOException;
import java.util.Collection;

final class RepositoryFilesArgument extends Argument implements ResultProducer
{
  private final Collection files;
  private final NodeVisitor tree;

  public RepositoryFilesArgument( final NodeVisitor tree, final Collection files )
  {
    this.tree = tree;
    this.files = files;
  }

  // @Override
  public final LineItem getResult()
  {
    return OptionTypes.FILES;
  }
  
  // @Override
  public final void process( final CommandWriter writer, final AppContext session ) throws IOException
  {
    // Written in this order: the "--" marker, the repository, then the files.
    CommandWriter2.writeArg( "--", writer );
    writeRepository( tree, Flags.DEFAULT, session, writer );
    CommandWriter2.writeFiles( files, writer );
  }
}
