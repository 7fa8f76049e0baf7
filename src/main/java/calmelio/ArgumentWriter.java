/*
 * Writes the fixed option list for a history command: "-a", an optional "-D" pair with the owner's
 * since value, then "-f" with the stored option, "-x AMR", a "+0000" zone and a closing "--".
 */
package calmelio;

import java.io.IOException;

final class ArgumentWriter implements ResultProducer {

	private HistoryCommand owner;
	private String option;

	ArgumentWriter(HistoryCommand owner, String option) {
		this.owner = owner;
		this.option = option;
	}

	public final LineItem getResult(){ return OptionTypes.HISTORY; }

	public final void process(
	final CommandWriter writer, final AppContext context
) throws IOException {
		CommandWriters.writeArg("-a", writer);
		// The "-D" pair is left out entirely when getSince returns null.
		if(HistoryCommand.getSince(this.owner) != null) {
			CommandWriters.writeArgs(
				"-D", HistoryCommand.getSince(this.owner), writer
			);
		}
		CommandWriters.writeArg("-f", writer);
		CommandWriters.writeArg(this.option, writer);
		CommandWriters.writeArg("-x", writer);
		CommandWriters.writeArg("AMR", writer);
		CommandWriters.writeArg("-z", writer); // time zone offset
		CommandWriters.writeArg("+0000", writer); // explicitly set it to
			// UTC/GMT
		CommandWriters.writeArg("--", writer);
	}

}
