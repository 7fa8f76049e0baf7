/*
 * Turns a checkout's settings, fixed at construction, into the arguments written to a command
 * writer. process writes the options first, then "--", then the entries found by walking the given
 * node tree, then the module, and last the context's repository through writeOption.
 */
package calmelio;

import java.io.IOException;

final class CheckoutRequest extends EntryProcessor implements ResultProducer
{
    private final NodeVisitor files;
    private final String outputDirectory;
    /**
     * A false recursive writes -l, a true resetSticky writes -A, and a true ignoreCvsrc writes -f.
     */
    private final boolean recursive,
    resetSticky,
    ignoreCvsrc;
    private final String date;
    private final String revision;
    private final String module;
    
    public CheckoutRequest
    ( NodeVisitor files, String module
    , String outputDirectory, boolean recursive
    , boolean resetSticky, boolean ignoreCvsrc
    , String date, String revision
    )
    {
        this.files = files;
        this.outputDirectory = outputDirectory;
        this.recursive = recursive;
        this.resetSticky = resetSticky;
        this.ignoreCvsrc = ignoreCvsrc;
        this.date = date;
        this.revision = revision;
        this.module = module;
    }
    
    public final LineItem getResult ()
    {
        return CommandTypes.CHECKOUT;
    }
    
    public final void process ( CommandWriter output, AppContext context ) throws IOException
    {
        // A null outputDirectory, date or revision leaves its option out.
        if ( outputDirectory != null )
        {
            CommandWriters.writeArg ( "-d", output );
            CommandWriters.writeArg ( outputDirectory, output );
        }
        
        if ( ! recursive )
            CommandWriters.writeArg ( "-l", output );
        
        if ( resetSticky )    
            CommandWriters.writeArg ( "-A", output );
      
        if ( ignoreCvsrc )    
            CommandWriters.writeArg ( "-f", output );
            
        if ( date != null )
            CommandWriters.writeArgs ( "-D", date, output );

        if ( revision != null )
            CommandWriters.writeArgs ( "-r", revision, output );
            
        // end of options
        CommandWriters.writeArg ( "--", output );

        // A null files walks nothing, so only the module follows "--".
        if ( files != null )
            walk ( files, AcceptAllFilter.INSTANCE, context, output );

        // Written after "--", so a module starting with "-" is not read as an option.
        CommandWriters.writeArg ( module, output );
        CommandWriters.writeOption ( context.getRepository (), output );
    }
}
