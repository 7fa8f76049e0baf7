/*
 * A checkout-type request that sets the keyword substitution mode: it writes "-k" with the mode,
 * then "--", then the walked file entries and the paths.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

final class KeywordModeRequest extends EntryProcessor
		implements ResultProducer {

	private final NodeVisitor files;
	private final Collection paths;
	private final KeywordExpansion keywordMode;

	public KeywordModeRequest(
		NodeVisitor files, Collection paths, KeywordExpansion keyword
	) {
		this.files = files;
		this.paths = paths;
		this.keywordMode = keyword;
	}

	public final LineItem getResult(){
		return OptionTypes.CHECKOUT;
	}

	/**
	 * Options and the "--" marker are written before the walked entries and the path arguments, so
	 * all arguments come after the options.
	 */
	public final void process(CommandWriter writer, AppContext context)
			throws IOException {
		CommandWriters.writeArgs("-k", this.keywordMode.toString(), writer);
		CommandWriters.writeArg("--", writer);
		this.walkAndReport(
				this.files, AcceptAllFilter.INSTANCE, context, writer
		);
		CommandWriters.writeFiles(this.paths, writer);
	}
}
