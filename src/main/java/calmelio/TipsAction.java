/*
 * Shows the tip-of-the-day dialog. showTips builds a fixed list of HTML tips and pages through it
 * with an HtmlTextCycler, starting at the index stored in WindowState. The tips appear in a
 * HelpPanel with a startup item and the Tips.css stylesheet. The index the user ends on is written
 * back afterwards. performAction runs this with the main window's preferences store and the
 * application's tip settings.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

public final class TipsAction extends SmartAction
{
	/**
	 * Supplies both the preferences store used as dialog context and the tip settings.
	 */
	private final MainWindow context;

	public static void showTips( final ResultHandler3 context, final WindowState settings )
	{
		// The stored index is a position in this list, so inserting or removing a tip shifts which
		// tip a saved index shows.
		final List source = new ArrayList();

		// Each entry is one HTML fragment: b marks the key phrase and p starts a second paragraph
		// within the same tip. This welcome entry sits at index 0.
		source.add( "<b>Welcome to CalmeLio</b><p>" +
		    "You can quickly become familiar with the main features and tricks of CalmeLio by reading these tips." );
		source.add( "To <b>create projects from already checked out working copies</b> use the " +
		    "Project Manager" + " (Project|Project Manager) or the option in the welcome dialog." );
		source.add( "You can <b>sort</b> the file table <b>by multiple columns</b>." +
		    "<p>Simply click on the table headers in the desired order. A right click switches off the sorting." );
		// The + pieces join into one tip, so each piece after the first needs its own leading
		// space, or words run together.
		source.add( "... that you can associate file <b>editors (or viewers) for each file type or pattern</b>" +
		    " (e.g. *.txt or Makefile)." +
		    "<p>You can do this in the Edit|Preferences menu." );
		source.add( "Use the View|Files From Subdirectories-option to see <b>files from subdirectories</b>, too." +
		    "<p>This helps a lot to not forget to add or remove some files." );
		source.add( "Use the ellipsis button right beside the 'Kind of revision to get' input field" +
		    " (in the Update, Merge, Add/Remove Tag dialogs) to show the tag browser for the <b>existing tags</b>" +
		    " of your project." );
		source.add( "... that you <b>can easily switch between projects</b> using the 'Directory' popup above the project's directory tree." );
		source.add( "... that you can <b>cancel the running CVS command safely</b> by pressing the stop-toolbar button or hitting ESC." );
		source.add( "... that you can use the Smart Commit command (Modify|Smart Commit) to <b>add, remove and commit files with one operation</b>." );
		source.add( "... that you can use File|Export Backup to <b>create backups</b> (zip-file or directory) from the local file system." );
		source.add( "To easily <b>locate a file</b> in your project, use Edit|Goto File." +
		    "<p>Start typing the name of the file (wildcards * and ?) and simply select it from the list." );
		source.add( "... that the Admin|User/Password Manager lets you <b>create and remove users</b>" +
		    " or <b>change their passwords</b> of a locally accessible pserver-repository." );
		source.add( "To <b>select</b> the deepest <b>common parent of selected files</b>, use Edit|Select Directory." );
		source.add( "To <b>revive files</b> you can use Query|List Repository Files." +
		    "<p>Select the desired file to revive, start the Log and Check Out the File to the same place where it has been before." );
		source.add( "... that you can <b>compare repository files</b> with <b>arbitrary tags</b> with Query|Compare Repository Files." );
		source.add( "To <b>revert your local changes</b> use the Modify|Revert Local Changes command." );
		source.add( "... that you can <b>hide unchanged, ignored and non-CVS</b> files by the View-menu." );
		source.add( "You can configure the <b>double-click in the file table</b> either to open the file" +
		    " or to compare the file (Edit|Preferences|User Interface)." );
		// The escaped quotes show the property name in quotation marks within the tip.
		source.add( "If you want to change your <b>global .cvsignore</b> file, let the Java system property" +
		    " \"CVSIGNORE\" for CalmeLio point to the desired file." );
		source.add( "The <b>number of remembered log messages</b> can be configured at the page \"Commit\" in Edit|Preferences." );
		source.add( "... that the <b>Tag Browser</b> (Tag/Branch|Tag Browser) reports <b>problems in your tag structure</b>," +
		    " like cycles in the tag order or strange branch hierachies." );
		source.add( "To directly <b>jump to changes</b> within the built-in <b>File Compare</b>/<b>Conflict Solver</b>" +
		    " just click on the change stripes besides the scrollers." );
		source.add( "... that <b>adding tags</b> with the <b>(Smart) Commit command</b> (Modify|(Smart) Commit) makes tracking" +
		    " file changes by implementing a new feature or solving a bug very easy." );
		source.add( "You can <b>rename repository profiles and projects</b> for easier management and better readability." );
		source.add( "... that you can see <b>detailed changes between two tags</b> by Query|Compare Repository Files," +
		    " then using File|Change Report." );
		source.add( "To <b>simulate updates</b> and see the <b>changes on per-line base</b> use Query|Change Report." );
		source.add( "... that you can get a good impression of a <b>file's history</b> using coloring by age for the" +
		    " <b>Annotate</b> command (Query|Annotate)." );
		source.add( "... that you can <b>remove tags</b> also from files which are <b>not locally available</b> by Tag/Branch|Remove Tag." );
		source.add( "You can configure whether CalmeLio should <b>open projects</b> in a <b>new window</b> or not by Edit|Preferences|User Interface." );
		source.add( "For <b>SSH2</b> repositories, you can enable the <b>connection cache</b> by Edit|Preferences|Connection." +
		    "<p>This notably speeds up small operations, like Modify|Smart Comit." );
		source.add( "... that you can <b>list all files within your repository</b> by Query|List Repository Files." );
		source.add( "To have an <b>overview of your local changes</b>, use Query|Change Report." );
		source.add( "The <b>directory symbols indicate file changes</b>." +
		    "<p>A red symbol indicates changed files within the directory itself." +
		    " A partly red symbol indicates changes within subdirectories." );
		source.add( "... that you easily can <b>solve merge conflicts</b> with the built-in Conflict Solver." +
		    " Just hit Ctrl-F on the conflict file ..." );
		// The doubled backslash shows a backslash and r as text, not a carriage return; the i tags
		// italicise the option name.
		source.add( "If <b>text files with Windows line separators were committed on Unix</b> using another CVS client," +
		    " selecting the option <i>" + "Ignore erroneous CarriageReturn-characters (\\r)" + "</i>" +
		    " in Project|Settings will cause the Update command to fetch the files correctly from the repository." );
		source.add( "... that you can define a command (e.g., console or Explorer) to <b>open the selected" +
		    " directory</b> or the common root directory of the selected files." );
		source.add( "... there are options in Edit|Preferences, page Remote State, which allows to" +
		    " <b>refresh the Remote State automatically</b> after running an update, commit or tag command?" );
		source.add( "... that you can see previously committed files using Query|Transactions?" );

		// The list is not changed after this point.
		final HtmlTextCycler panel = new HtmlTextCycler( source );

		// Resumes at the tip stored from the last showing.
		panel.setIndex( settings.getLastIndex() );

		// Given the same settings object that holds the index.
		final ShowTipAtStartupItem startupItem = new ShowTipAtStartupItem( settings );
		final HelpPanel        dialog = new HelpPanel( panel, startupItem,
		    TipsAction.class.getResource( "Tips.css" ) );

		// The return value is ignored, so the index below is saved however the dialog was closed.
		UiResources.isTaskSucceeded( dialog, context );

		// Reads the cycler's position after the dialog call, so the next showing resumes at the
		// last tip viewed.
		settings.setLastIndex( panel.getIndex() );
	}

	public TipsAction( final MainWindow context )
	{
		this.context = Preconditions.requireNonNull( context );
	}

	public final void performAction()
	{
		// The preferences store is what showTips receives as its dialog context.
		showTips( this.context.getPreferencesStore(), this.context.getApplication().getPreferences().getTipOfTheDaySettings() );
	}
}
