package calmelio;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Builder for creating a form layout with a set of components and labels.
 * The class uses a table layout to arrange components in columns and rows.
 */
public final class FormBuilder {
   /**
    * Creates a panel containing the given editor.
    */
   public static JComponent buildPanel(VisibleComponent editor) {
      // The editor's component goes in column 0 and its help component in column 2, so three
      // columns are created with the border column between them.
      if (editor == null) {
         throw new NullPointerException("editor must not be null");
      }

      FormBuilder pb = new FormBuilder();

      // Label column
      pb.addColumn();

      // Gap
      pb.addBorderColumn();

      // Content
      pb.addColumn();

      // A single row.
      pb.addRow();

      // Row 0, column 0, one cell; the editor overload places the help component two columns
      // further right.
      pb.add(editor, 0, 0);

      return pb.getContainer();
   }

   /**
    * Creates a panel containing the given editor with a content column that
    * stretches on resize.
    */
   public static JComponent buildPanelWithLabel(VisibleComponent editor) {
      if (editor == null) {
         throw new NullPointerException("editor must not be null");
      }

      FormBuilder pb = new FormBuilder();

      // Label column
      pb.addColumn();

      // Gap
      pb.addBorderColumn();

      // Content
      pb.addColumnStretchOnResize();

      // A single row.
      pb.addRow();

      pb.add(editor, 0, 0);

      return pb.getContainer();
   }

   /**
    * Creates a panel containing the given editor, stretching the content as
    * the editor requests.
    */
   public static JComponent buildPanelAdaptive(VisibleComponent editor) {
      if (editor == null) {
         throw new NullPointerException("editor must not be null");
      }

      // A dirty editor gets a second, vertically stretching row and spans both rows. Its help
      // component is then centred, since the height is above 1.
      if (editor.isDirty()) {
         FormBuilder formBuilder = new FormBuilder();

         // Label column
         formBuilder.addColumn();

         // Gap
         formBuilder.addBorderColumn();

         // Content
         if (editor.isValid()) {
            // Stretch the content if it needs it.
            formBuilder.addColumnStretchOnResize();
         } else {
            // No stretch requested.
            formBuilder.addColumn();
         }

         formBuilder.addRow();

         // Stretch content in y-direction
         formBuilder.addRowStretchOnResize(0);

         // Height 2 and width 1: the component still takes a single cell in row 0, while the help
         // component spans rows 0 and 1.
         formBuilder.add(editor, 0, 0, 2, 1);

         return formBuilder.getContainer();
      } else {
         FormBuilder pb = new FormBuilder();

         // Label column
         pb.addColumn();

         // Gap
         pb.addBorderColumn();

         // Content
         if (editor.isValid()) {
            // Stretch the content if it needs it.
            pb.addColumnStretchOnResize();
         } else {
            // No stretch requested.
            pb.addColumn();
         }

         // A single row.
         pb.addRow();

         pb.add(editor, 0, 0);

         return pb.getContainer();
      }
   }

   /**
    * Every layout change must happen on the event dispatch thread; anywhere else this throws
    * IllegalStateException.
    */
   private static void checkEventDispatchThread() {
      if (!SwingUtilities.isEventDispatchThread()) {
         throw new IllegalStateException("No EDT");
      }
   }

   /**
    * The managed layout of the container.
    */
   private final TableLayout layout;

   /**
    * The constructed container.
    */
   private final JComponent container;

   /**
    * Creates a FormLayout for a new JPanel.
    */
   public FormBuilder() {
      this(false);
   }

   /**
    * Creates a FormLayout for a new JPanel.
    *
    * @param tableMode the table mode passed to the layout.
    */
   public FormBuilder(boolean tableMode) {
      this(new JPanel(), tableMode);

      // Only panels created here are made non-focusable; a container passed in keeps its
      // focusability.
      container.setFocusable(false);
   }

   /**
    * Creates a FormLayout using the given container as designated container. The
    * layout is set to this container.
    *
    * @param container the container to acquire table layout on.
    */
   public FormBuilder(JComponent container) {
      this(container, false);
   }

   /**
    * Creates a FormLayout using the given container as designated container. The
    * layout is set to this container.
    *
    * @param container the container to acquire table layout on.
    * @param tableMode the table mode passed to the layout.
    */
   private FormBuilder(JComponent container, boolean tableMode) {
      if (container == null) {
         throw new NullPointerException("container must not be null");
      }

      this.container = container;
      layout = new TableLayout(container, tableMode);
      container.setLayout(layout);

      // The thread check comes last, so on a wrong thread the container already has the new layout
      // when the exception is thrown.
      checkEventDispatchThread();
   }

   /**
    * Returns the container the form is built in.
    *
    * @return the container for this builder.
    */
   public final JComponent getContainer() {
      return container;
   }

   /**
    * Returns the last column index of the layout.
    *
    * @return the max column index for the current layout grid.
    */
   public final int getColumnCount() {
      return layout.getLastColumn();
   }

   /**
    * Returns the last row index of the layout.
    *
    * @return the max row index for the current layout grid.
    */
   public final int getRowCount() {
      return layout.getLastRow();
   }

   /**
    * Adds a row with the default height (0).
    *
    * @return the row number of the added row.
    */
   public final int addRow() {
      return addRow(0, null);
   }

   /**
    * Adds a row with the given height.
    *
    * @param rowHeight the height of the row to be added.
    * @param group     the row group of the row and its peers.
    *
    * @return the row number of the added row.
    */
   public final int addRow(int rowHeight, LayoutGroup group) {
      return addRow(rowHeight, StretchMode.NO_STRETCH, group);
   }

   /**
    * Adds a row with the given height that stretches on resize.
    *
    * @param rowHeight the height of the row to be added.
    *
    * @return the row number of the added row.
    */
   public final int addRowStretchOnResize(int rowHeight) {
      return addRow(rowHeight, StretchMode.STRETCH_ON_RESIZE, null);
   }

   /**
    * Adds a row with the given height that stretches if required.
    *
    * @param rowHeight the height of the row to be added.
    *
    * @return the row number of the added row.
    */
   public final int addRowStretchIfRequired(int rowHeight) {
      return addRow(rowHeight, StretchMode.STRETCH_IF_REQUIRED, null);
   }

   /**
    * Adds a row with the small gap height defined in LayoutMetrics.
    *
    * @return the row number of the added row.
    */
   public final int addSmallGapRow() {
      // The gap height is read from the current metrics once, when the row is added.
      return addRow(LayoutMetrics.getCurrent().getGapSmall(), null);
   }

   /**
    * Adds a row with the height of the icon size as defined by
    * LayoutMetrics.
    *
    * @return the row number of the added row.
    */
   public final int addIconSizeRow() {
      return addRow(LayoutMetrics.getCurrent().getIconSize(), null);
   }

   /**
    * Adds a column with the default width (0).
    *
    * @return the column number of the added column.
    */
   public final int addColumn() {
      return addColumn(0, null);
   }

   /**
    * Adds a column with the given width.
    *
    * @param columnWidth the width of the column to be added.
    * @param group       the column group of the column and its peers.
    *
    * @return the column number of the added column.
    */
   public final int addColumn(int columnWidth, LayoutGroup group) {
      return addColumn(columnWidth, StretchMode.NO_STRETCH, group);
   }

   /**
    * Adds a column with the given width that stretches on resize.
    *
    * @param columnWidth the width of the column to be added.
    * @param group       the column group of the column and its peers.
    *
    * @return the column number of the added column.
    */
   public final int addColumnStretchOnResize(int columnWidth, LayoutGroup group) {
      return addColumn(columnWidth, StretchMode.STRETCH_ON_RESIZE, group);
   }

   /**
    * Adds a column with the given width that stretches if required.
    *
    * @param columnWidth the width of the column to be added.
    * @param group       the column group of the column and its peers.
    *
    * @return the column number of the added column.
    */
   public final int addColumnStretchIfRequired(int columnWidth, LayoutGroup group) {
      return addColumn(columnWidth, StretchMode.STRETCH_IF_REQUIRED, group);
   }

   /**
    * Adds a column which stretches when the container is resized.
    *
    * @return the column index for the added column.
    */
   public final int addColumnStretchOnResize() {
      return addColumnStretchOnResize(0, null);
   }

   /**
    * Adds a column which stretches if required.
    *
    * @return the column index for the added column.
    */
   public final int addColumnStretchIfRequired() {
      return addColumnStretchIfRequired(0, null);
   }

   /**
    * Adds a large gap column.
    *
    * @return the column index for the added column.
    */
   public final int addLargeGapColumn() {
      int width = LayoutMetrics.getCurrent().getGapLarge();

      return addColumn(width, null);
   }

   /**
    * Adds a border column.
    *
    * @return the column index for the added border column.
    */
   public final int addBorderColumn() {
      int width = LayoutMetrics.getCurrent().getBorderWidth();

      return addColumn(width, null);
   }

   /**
    * Adds a column of width 20 that stretches if required.
    *
    * @return the column index for the added column.
    */
   public final int addWideColumn() {
      return addColumnStretchIfRequired(20, null);
   }

   /**
    * Adds a single component occupying the defined row and column.
    *
    * @param component the component to be added.
    * @param row       the row position in the form.
    * @param column    the column position in the form.
    */
   public final void add(JComponent component, int row, int column) {
      // One cell, centred and filled in both directions.
      add(component, row, column, 1, 1, true, true, true, true);
   }

   /**
    * Adds a single component occupying the defined row and column.
    *
    * @param component the component to be added.
    * @param row       the row position in the form.
    * @param column    the column position in the form.
    * @param height    the number of rows the component occupies.
    * @param width     the number of columns the component occupies.
    */
   public final void add(JComponent component, int row, int column, int height, int width) {
      add(component, row, column, height, width, true, true, true, true);
   }

   /**
    * Adds a single component occupying the defined row and column.
    *
    * @param component   the component to be added.
    * @param row         the row position in the form.
    * @param column      the column position in the form.
    * @param centerHoriz true if component is horizontally centred.
    * @param fillHoriz   true if component is horizontally filled.
    * @param centerVert  true if component is vertically centred.
    * @param fillVert    true if component is vertically filled.
    */
   public final void add(JComponent component, int row, int column, boolean centerHoriz, boolean fillHoriz, boolean centerVert, boolean fillVert) {
      add(component, row, column, 1, 1, centerHoriz, fillHoriz, centerVert, fillVert);
   }

   /**
    * Adds a single component occupying the defined row and column with
    * the defined row and column span and alignment.
    *
    * @param component   the component to be added.
    * @param row         the row position in the form.
    * @param column      the column position in the form.
    * @param height      the number of rows the component occupies.
    * @param width       the number of columns the component occupies.
    * @param centerHoriz true if component is horizontally centred.
    * @param fillHoriz   true if component is horizontally filled.
    * @param centerVert  true if component is vertically centred.
    * @param fillVert    true if component is vertically filled.
    */
   public final void add(JComponent component, int row, int column, int height, int width, boolean centerHoriz, boolean fillHoriz, boolean centerVert, boolean fillVert) {
      checkEventDispatchThread();

      // GridPlacement takes row, column, height, width, then the four alignment flags in this
      // order.
      container.add(component, new GridPlacement(row, column, height, width, centerHoriz, fillHoriz, centerVert, fillVert));
   }

   /**
    * Adds an editor occupying the defined row and column with the defined
    * row and column span.
    *
    * @param editor the editor to be added.
    * @param row    the row position in the form.
    * @param column the column position in the form.
    * @param height the number of rows the component occupies.
    * @param width  the number of columns the component occupies.
    */
   public final void add(VisibleComponent editor, int row, int column, int height, int width) {
      // This value ends up as the vertical fill flag of the help component below: it fills
      // vertically only when the editor is valid.
      boolean horizCenter = editor.isValid();

      // A help component spanning several rows is centred both ways.
      boolean vertCenter = height > 1;

      // Example: add(editor, 0, 0, 1, 1) puts the component at column 0 and the help at column 2
      // with width 1. Without a component the help sits at column 0 with width 3.
      JComponent component = editor.getComponent();

      // Add the component.
      if (component != null) {
         // The component always takes exactly one cell, filling it without centring, whatever span
         // was asked for.
         add(component, row, column, 1, 1, false, true, false, true);

         // Skip the component and the gap column.
         column += 2;
      } else {
         // Without a component the help component takes its columns too.
         width += 2;
      }

      // The help component fills the remaining space.
      add(editor.getHelpComponent(), row, column, height, width, vertCenter, true, vertCenter, horizCenter);
   }

   /**
    * Adds an editor occupying the defined row and column.
    *
    * @param editor the editor to be added.
    * @param row    the row position in the form.
    * @param column the column position in the form.
    */
   public final void add(VisibleComponent editor, int row, int column) {
      add(editor, row, column, 1, 1);
   }

   //---------------------- Internals --------------------------------------

   /**
    * Adds a row with the given height and stretch mode.
    *
    * @param rowHeight the height of the row to be added.
    * @param stretch   the stretch mode to use.
    * @param group     the row group.
    *
    * @return the row number of the added row.
    */
   private int addRow(int rowHeight, StretchMode stretch, LayoutGroup group) {
      // Checked before every change of the grid.
      checkEventDispatchThread();

      return layout.addRow(rowHeight, stretch, group);
   }

   /**
    * Adds a column with the given width and stretch mode.
    *
    * @param columnWidth the width of the column to be added.
    * @param stretch     the stretch mode to use.
    * @param group       the column group.
    *
    * @return the column number of the added column.
    */
   private int addColumn(int columnWidth, StretchMode stretch, LayoutGroup group) {
      checkEventDispatchThread();

      return layout.addColumn(columnWidth, stretch, group);
   }
}
