package calmelio;

/**
 * What the about dialog shows: the product, its version and the edition of the installed license.
 */
public final class AboutSettings
{
    public String getText()
    {
        final ProductInfo product = ProductInfo.getInstance();
        return "<html><b>" + product.getProductName() + "</b> " + product.getVersion() + "<br>"
            + License.getInstance().getProductName() + " Edition</html>";
    }
}
