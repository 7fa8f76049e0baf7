/*
 * Action that asks the user for a PNG target file, renders a snapshot of the log graph panel and
 * writes it as PNG through ImageIO.
 */
package calmelio;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

final class LogImageExporter extends SmartAction {

  private static final Logger2 log = ProviderRegistry.lookup("sm.command.log");

  private final GraphScrollPanel logView;

  private final ResultHandler3 owner;

  public LogImageExporter(final GraphScrollPanel logView, final ResultHandler3 owner) {
    this.logView = Preconditions.requireNonNull(logView);
    this.owner = Preconditions.requireNonNull(owner);
    setName(DialogText.appendEllipsis("Export as Image"));
    setShortDescription("Export the log as image file.");
  }

  public final void performAction() {
    final WildcardPatternResolver filter;
    final FileResolver fileResolver;
    final File file;
    final BufferedImage image;

    // The same wildcard filter serves as chooser filter and resolver; a cancelled chooser yields
    // null, and the method returns before any snapshot is taken.
    file = (fileResolver = FileChooser.create(filter = new WildcardPatternResolver("PNG-files (*.png)", "*.png"), null, filter, "Save Image")).resolve(owner, null);
    if (file == null) {
      return;
    }
    image = logView.createSnapshot();
    try {
      ImageIO.write(image, "png", file);
    } catch (IOException io) {
      log.debug("", io);
      UiResources.runNotifyTask(getName(), io.getMessage(), null, owner);
    }
  }

}
