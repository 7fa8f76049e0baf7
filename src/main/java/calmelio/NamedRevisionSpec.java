package calmelio;

/**
 * The wrapped member that holds a name and an alias together with the
 * status computed from both.
 */
final class NamedRevisionSpec extends WrappedResourceHolder {
	private final String name;
	private final String alias;
	private final ChangeStatus spec;

	public NamedRevisionSpec(RemoteFilePath info,String name,String alias) {
		super(info);
		// At least one of name and alias must be non-null; the other may be null.
		Preconditions.check(name != null || alias != null,"");
		this.name = name;
		this.alias = alias;
		// Computed once here; both inputs are final, so it never goes stale.
		this.spec = ChangeStatus.fromComparison(name, alias);
	}

	public final String getName() {
		return name;
	}

	public final String getAlias() {
		return alias;
	}

	public final ChangeStatus getSpec() {
		return spec;
	}
}
