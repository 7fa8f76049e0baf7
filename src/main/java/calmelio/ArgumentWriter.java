package calmelio;

import java.io.IOException;

final class ArgumentWriter implements CommandOption {

	private HistoryCommand owner;
	private String option;

	ArgumentWriter(HistoryCommand owner, String option) {
		this.owner = owner;
		this.option = option;
	}

	public final OptionKind getResult(){ return OptionTypes.HISTORY; }

	/**
	 * Arguments go out in a fixed order: -a, an optional -D, -f with the option, -x AMR, -z +0000,
	 * and finally "--" to end the options.
	 */
	public final void process(
	final ArgumentList writer, final AppContext context
) throws IOException {
		CommandLine.writeArg("-a", writer);
		// -D is written only when a since value is set.
		if(HistoryCommand.getSince(this.owner) != null) {
			CommandLine.writeArgs(
				"-D", HistoryCommand.getSince(this.owner), writer
			);
		}
		CommandLine.writeArg("-f", writer);
		CommandLine.writeArg(this.option, writer);
		CommandLine.writeArg("-x", writer);
		CommandLine.writeArg("AMR", writer);
		CommandLine.writeArg("-z", writer); // time zone offset
		CommandLine.writeArg("+0000", writer); // explicitly set it to
			// UTC/GMT
		CommandLine.writeArg("--", writer);
	}

}
