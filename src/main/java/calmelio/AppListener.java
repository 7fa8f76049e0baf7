package calmelio;

/**
 * The relation type of a persisted object: written in full (BasicTypes.OBJECT, the "local" mode)
 * or as a reference (BasicTypes.REFERENCE, the "remote" mode).
 */
public interface AppListener extends Acceptor
{
}
