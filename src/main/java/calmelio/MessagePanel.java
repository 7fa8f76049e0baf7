/*
 * Base panel for message dialogs: an icon at the top left, the message text beside it with an
 * optional smaller detail text below, and a button bar underneath, all placed on a FormBuilder
 * grid. The four shared icons select the dialog kind. Subclasses pass title, message and optional
 * detail; layout builds the grid from the given button bar and metrics.
 */
package calmelio;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public abstract class MessagePanel extends ButtonPanelBase {

    /**
     * The icon for an informational message dialog.
     */
    public static final MessageDialogIcon INFO = new MessageDialogIcon("info", Icons.getInfoIcon(), null);

    /**
     * The icon for a warning message dialog.
     */
    public static final MessageDialogIcon WARNING = new MessageDialogIcon("warning",
                    Icons.getWarningIcon(), Icons.getWarningIcon());

    /**
     * The icon for an error message dialog.
     */
    public static final MessageDialogIcon ERROR = new MessageDialogIcon("error", Icons.getErrorIcon(),
                    Icons.getErrorIcon());

    /**
     * The icon for a confirmation dialog.
     */
    public static final MessageDialogIcon QUESTION = new MessageDialogIcon("question",
                    Icons.getQuestionIcon(), null);

    /**
     * Top alignment keeps the icon level with the first line of a multi-line message.
     */
    public static JLabel createIconLabel(MessageDialogIcon icon) {
        final JLabel label = new JLabel(icon.getIcon());

        label.setVerticalAlignment(SwingConstants.TOP);
        return label;
    }

    /**
     * Icon, title and message are required; detail may be null, in which case no detail text is
     * shown. The title becomes the component name.
     */
    protected MessagePanel(MessageDialogIcon icon, String title, String message,
        String detail) {
        Preconditions.requireNonNull((Object) title);
        this.icon = Preconditions.requireNonNull(icon);
        this.message = (String) Preconditions.requireNonNull((Object) message);
        this.detail = detail;

        setName(title);
        setVisible(!DebugStrings.isNotDebugUtils());
    }

    /**
     * Builds a five-by-five grid: margin columns from the button insets, the icon in column 1, a
     * large gap, and the stretching message column 3; row 1 stretches and holds icon and message,
     * and row 3, after the icon gap row, holds the buttons. Cells are given as row then column, as
     * in createMessageComponent. Both branches differ only in the button bar: under the message
     * column alone with the Apple look and feel, otherwise across columns 1 to 3.
     */
    @Override
    protected final JComponent layout(ButtonBar bar, LayoutMetrics metrics) {
        final JLabel icon = createIconLabel(this.icon);
        final Insets insets = metrics.getButtonInsets();

        if ( PlatformInfo.isAppleLookAndFeel() ) {
            final FormBuilder builder = new FormBuilder();

            builder.addColumn(insets.left, null);
            builder.addColumn();
            builder.addColumn(metrics.getGapLarge(), null);
            builder.addColumnStretchOnResize();

            builder.addColumn(insets.right, null);
            builder.addRow(insets.top, null);
            builder.addRowStretchOnResize(0);

            builder.addRow(metrics.getIconGap(), null);
            builder.addRow();
            builder.addRow(insets.bottom, null);

            builder.add(icon, 1, 1, 1, 1, true, true, false, true);
            builder.add(createMessageComponent(), 1, 3);
            builder.add(bar.createPanel(), 3, 3);

            return builder.getContainer();
        } else {
            final FormBuilder builder = new FormBuilder();

            builder.addColumn(insets.left, null);
            builder.addColumn();
            builder.addColumn(metrics.getGapLarge(), null);
            builder.addColumnStretchOnResize();

            builder.addColumn(insets.right, null);
            builder.addRow(insets.top, null);
            builder.addRowStretchOnResize(0);

            builder.addRow(metrics.getIconGap(), null);
            builder.addRow();
            builder.addRow(insets.bottom, null);

            builder.add(icon, 1, 1, 1, 1, true, true, false, true);
            builder.add(createMessageComponent(), 1, 3);

            // the button bar spans the icon and message columns
            builder.add(bar.createPanel(), 3, 1, 1, 3);

            return builder.getContainer();
        }
    }

    /**
     * The emphasized font is used when a detail follows or with the Apple look and feel. The wrap
     * width is 500 only for a message over 80 characters with no detail, otherwise 300; for
     * example, a 120-character message alone wraps at 500.
     */
    private JComponent createMessageComponent() {
        final Font font = PlatformInfo.isAppleLookAndFeel() || this.detail != null ?
            SystemFonts.emphasizedFont() : SystemFonts.systemFont();
        final int wrapWidth =
                this.detail == null && this.message.length() > 80 ? 500 : 300;
        final JComponent messageComponent = WrappedLabels.createWrappedText(this.message,
            font, wrapWidth);

        if ( detail == null ) {
            return messageComponent;
        } else {
            final JComponent detailComponent = WrappedLabels.createWrappedText(this.detail,
                SystemFonts.smallFont(), 300);
            // One stretching column: the message in row 0, a small gap row, then the detail in row
            // 2 in the small font.
            final FormBuilder builder;

            (builder = new FormBuilder()).addColumnStretchOnResize();
            builder.addRow();
            builder.addSmallGapRow();
            builder.addRow(0, null);
            builder.add(messageComponent, 0, 0);
            builder.add(detailComponent, 2, 0);

            return builder.getContainer();
        }
    }

    private final MessageDialogIcon icon;
    private final String message;
    private final String detail;
}
