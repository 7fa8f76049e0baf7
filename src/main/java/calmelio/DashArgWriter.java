/*
 * Writes a "--" argument followed by the release operation's file to a command writer, and reports
 * CommandTypes.RELEASE as its result kind.
 */
package calmelio;

import java.io.IOException;

/**
 * Writes -- pattern for a file.
 * 
 *
 */
final class DashArgWriter implements ResultProducer
{
    private ReleaseOperation command;

    DashArgWriter( ReleaseOperation command )
    {
        this.command = command;
    }

    public final LineItem getResult()
    {
        return CommandTypes.RELEASE;
    }

    public final void process( CommandWriter writer, AppContext context ) throws IOException
    {
        CommandWriters.writeArg( "--", writer );
        CommandWriters.writeFile( ReleaseOperation.getFile( command ), writer );        
    }
}
