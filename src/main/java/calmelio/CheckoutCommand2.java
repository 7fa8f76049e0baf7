package calmelio;

import java.io.IOException;
import java.util.Collection;

final class CheckoutCommand2 extends Argument
		implements CommandOption {

	private final Arguments3 files;
	private final Collection paths;
	private final Keyword revision;

	public CheckoutCommand2(
		Arguments3 files, Collection paths, Keyword keyword
	) {
		this.files = files;
		this.paths = paths;
		this.revision = keyword;
	}

	public final OptionKind getResult(){
		return OptionTypes.CHECKOUT;
	}

	/**
	 * Writes -k with the keyword, then "--" so later names starting with '-' are not read as
	 * options, then the walked files, then the paths.
	 */
	public final void process(ArgumentList writer, AppContext context)
			throws IOException {
		CommandLine.writeArgs("-k", this.revision.toString(), writer);
		CommandLine.writeArg("--", writer);
		this.walkAndReport(
				this.files, Flags.INSTANCE, context, writer
		);
		CommandLine.writeFiles(this.paths, writer);
	}
}
