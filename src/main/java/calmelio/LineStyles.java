/*
 * Side-specific view of a diff: each instance serves the left or the right side. It picks that
 * side's start, end and inner positions, its document pane and its color order. Five shared
 * NamedLabel markers tag DiffBlocks by kind. The static create methods attach them, and accepts
 * and the style getters use the same instances, so blocks tagged by any LineStyles object match by
 * identity.
 */
package calmelio;

public final class LineStyles implements ResourceProvider, DiffNavigationSource, StyleSource {
   /**
    * accepts compares these markers by reference, so each must stay a single shared instance.
    */
   private static final NamedLabel EQUAL_STYLE = new NamedLabel("l=");
   private static final NamedLabel DEGREE_STYLE = new NamedLabel("l\u00b0");
   private static final NamedLabel TILDE_STYLE = new NamedLabel("l~");
   private static final NamedLabel PLUS_STYLE = new NamedLabel("l+");
   private static final NamedLabel MINUS_STYLE = new NamedLabel("l-");
   private final ChangeColors options;
   private final boolean left;


   public LineStyles(boolean left, ChangeColors options) {
      this.left = left;
      this.options = options;
   }

   public final NamedLabel getEqualStyle() {
      return EQUAL_STYLE;
   }

   public final NamedLabel getTildeStyle() {
      return TILDE_STYLE;
   }

   public final NamedLabel getPlusStyle() {
      return PLUS_STYLE;
   }

   public final NamedLabel getMinusStyle() {
      return MINUS_STYLE;
   }

   public final int getStart(DiffChange element) {
      return this.left?element.getLeftStart():element.getRightStart();
   }

   public final int getEnd(DiffChange element) {
      return this.left?element.getLeftEnd():element.getRightEnd();
   }

   public final int innerOf(DiffChange element) {
      return this.left?element.getLeftInner():element.getRightInner();
   }

   public final boolean isLeft() {
      return this.left;
   }

   /**
    * True only for blocks tagged with the exact EQUAL_STYLE instance, as createEqual does. item
    * must be a DiffBlock, or the cast throws.
    */
   public final boolean accepts(ListedItem item) {
      DiffBlock chunk = (DiffBlock)item;
      return chunk.getEntry() == EQUAL_STYLE;
   }

   /**
    * Builds the reveal point for a pair through MergePointBuilder, passing this side's styles and
    * a fixed 0.5 factor.
    */
   public final RevealTarget createFor(LinePair list) {
      return MergePointBuilder.buildPoint(list, this, 0.5D);
   }

   public static NamedLabel sharedEqualStyle() {
      return EQUAL_STYLE;
   }

   public static NamedLabel sharedDegreeStyle() {
      return DEGREE_STYLE;
   }

   public static NamedLabel sharedTildeStyle() {
      return TILDE_STYLE;
   }

   public static NamedLabel sharedPlusStyle() {
      return PLUS_STYLE;
   }

   public static NamedLabel sharedMinusStyle() {
      return MINUS_STYLE;
   }

   public static DiffBlock createEqual(OrderedNodeList entries) {
      return new DiffBlock(entries, EQUAL_STYLE);
   }

   public static DiffBlock createDegree(OrderedNodeList entries) {
      return new DiffBlock(entries, DEGREE_STYLE);
   }

   public static DiffBlock createTilde(OrderedNodeList entries) {
      return new DiffBlock(entries, TILDE_STYLE);
   }

   public static DiffBlock createPlus(OrderedNodeList entries) {
      return new DiffBlock(entries, PLUS_STYLE);
   }

   public static DiffBlock createMinus(OrderedNodeList entries) {
      return new DiffBlock(entries, MINUS_STYLE);
   }

   /**
    * Picks the document pane that matches this side from the merge view.
    */
   public final ManagedDocument select(MergeView column) {
      return this.left?column.getLeftPane():column.getRightPane();
   }

   /**
    * A new ColorPalette is built on each call from the options' current colors.
    */
   public final NodeStatusProvider getResource() {
      LineStyles descriptor;
      // The left side gets the added, modified and removed colors. The right side gets them in
      // reverse, with modified staying in the middle.
      return this.left?new ColorPalette((descriptor = this), descriptor.options.getForeground(), descriptor.options.getBackground(), descriptor.options.getHighlight()):new ColorPalette((descriptor = this), descriptor.options.getHighlight(), descriptor.options.getBackground(), descriptor.options.getForeground());
   }
}
