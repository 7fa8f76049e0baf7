package calmelio;

import java.io.IOException;
import java.util.Collection;

final class RepositoryFilesArgument extends EntryProcessor implements ResultProducer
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
    // Written in this order: the "--" marker, the walked entries, then the files.
    CommandWriter2.writeArg( "--", writer );
    walkAndReport( tree, AcceptAllFilter.INSTANCE, session, writer );
    CommandWriter2.writeFiles( files, writer );
  }
}
