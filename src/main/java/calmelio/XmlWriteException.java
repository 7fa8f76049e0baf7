package calmelio;

/**
 * Checked exception carrying a message.
 */
final class XmlWriteException extends CvsException4 {

    /**
     * The message is passed unchanged to CvsException4.
     */
    public XmlWriteException(String msg) {
        super(msg);
    }

}
