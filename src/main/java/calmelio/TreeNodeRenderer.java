/*
 * Renders a tree node with one reusable component holding two labels side by side, coloured by
 * TreeColors. getTreeCellRendererComponent fills the labels from overridable hooks and records the
 * enabled, selected and focused state that paint reads later, so the two must run in that order
 * for each cell. The node icon goes on the primary label when there is primary text and otherwise
 * on the secondary label. paint fills the background and focus border beside the icon before the
 * labels are drawn.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.tree.TreeCellRenderer;

public class TreeNodeRenderer extends JComponent
   implements TreeCellRenderer
{
   private final TreeColors colorScheme;
   private final FixedLabel    primaryLabel;
   private final FixedLabel  secondaryLabel;

   /**
    * Snapshot of the last rendered cell's state, written by getTreeCellRendererComponent and read
    * by paint.
    */
   private boolean enabled;
   private boolean selected;
   private boolean focused;

   public TreeNodeRenderer()
   {
      super();

      colorScheme = new TreeColors();

      final Font lTableFont = UIManager.getFont("Tree.font");

      primaryLabel = new FixedLabel();
      primaryLabel.setFont( lTableFont );
      secondaryLabel = new FixedLabel();
      secondaryLabel.setFont( lTableFont );

      final FormBuilder builder =
         new FormBuilder( this );
      builder.addColumn();
      builder.addColumn();

      builder.addRow();
      builder.add( primaryLabel, 0, 0 );
      builder.add( secondaryLabel, 0, 1 );

      setBorder( new EmptyBorder( 0, 2, 1, 0 ) );
   }

   public Component getTreeCellRendererComponent( final JTree pTree,
                                                  final Object pNode,
                                                  final boolean pSelected,
                                                  final boolean pExpanded,
                                                  final boolean pLeaf,
                                                  final int pRow,
                                                  final boolean pHasFocus)
   {
      final Icon lIcon = getIconFor( pNode, pExpanded, pSelected );
      final String lPrimaryText = getPrimaryText( pNode );
      final String lSecondaryText = getSecondaryText( pNode );
      final Color  lDefaultTextFg = colorScheme.getTextForeground();
      final String lTooltip = getTooltipText( pNode );
      focused = pHasFocus;
      selected = pSelected;
      enabled = pTree.isEnabled();

      //
      //  Prepare the primary label:
      //
      primaryLabel.setText( lPrimaryText );
      primaryLabel.setIcon( (lPrimaryText != null? lIcon : null) );
      primaryLabel.setTextColor(
         colorScheme.getForeground( enabled, pHasFocus, pSelected, lDefaultTextFg )
      );
      setToolTipText( lTooltip );

      //
      //  Prepare the secondary label:
      //
      secondaryLabel.setText( lSecondaryText );
      secondaryLabel.setIcon( (lPrimaryText == null? lIcon : null) );
      secondaryLabel.setTextColor(
         colorScheme.getTextColor( enabled, pSelected, pHasFocus )
      );

      //
      //  Without a fixed row height, pass the renderer's preferred height
      //  on to the tree later:
      //
      if( ( pTree.getRowHeight() <= 0 ) &&
          ( lIcon != null )             &&
          ( lPrimaryText != null ) ) {
         // Only cells with both an icon and primary text trigger this, and the height is measured
         // after the labels were updated above.
         final int lMinimumRowHeight = getPreferredSize().height;
         SwingUtilities.invokeLater( new RowHeightSetter( this, pTree, lMinimumRowHeight ) );
      }

      ((TableLayout)getLayout()).invalidateLayout( this );

      // The same instance is returned for every cell, so it has to be painted before the next cell
      // is requested.
      return this;
   }

   public void paint( final Graphics pGraphics )
   {
      final Color lBackgroundColor =
         colorScheme.getBackground( enabled, focused, selected, null );

      final Icon lIcon = primaryLabel.getIcon();
      // Width the background and optionally the focus border skip: the icon width plus the label's
      // icon-text gap less one, or 0 when the primary label lacks an icon or text; a 16-pixel icon
      // with a gap of 4 gives 19.
      final int     lIconWidth =
         ( ( lIcon != null ) && ( primaryLabel.getText() != null ) ?
           lIcon.getIconWidth() + Math.max( 0, primaryLabel.getIconTextGap()-1 ) :
           0 );

      //
      //  Paint the background:
      //
      if( lBackgroundColor != null ) {
         pGraphics.setColor( lBackgroundColor );
         // Fills from the icon's right edge to one pixel short of the component width, over the
         // full height.
         pGraphics.fillRect( lIconWidth,
                             0,
                             getWidth()-1-lIconWidth,
                             getHeight() );
      }

      //
      //  Paint the focus border:
      //
      if( this.focused && enabled ) {
         final Color lFocusColor =
            this.colorScheme.getSelectionBorderColor();
         // TreeColors decides whether the dashed focus rectangle also surrounds the icon, starting
         // at 0, or begins after it.
         final int lFocusIconWidth =
            ( colorScheme.drawsFocusBorderAroundIcon() ? 0 : lIconWidth );

         if( lFocusColor != null ) {
             pGraphics.setColor( lFocusColor );
             BasicGraphicsUtils.drawDashedRect( pGraphics,
                                                lFocusIconWidth,
                                                0,
                                                getWidth()-1-lFocusIconWidth,
                                                getHeight() );
         }
      }

      // Labels are painted last so their text and icon sit on top of the background and focus
      // border.
      super.paint( pGraphics );
   }

   public Dimension getPreferredSize()
   {
      final Dimension lResult = super.getPreferredSize();
      // Adds three pixels of width to the layout's preferred size; a null result is passed
      // through.
      if( lResult != null )
         lResult.width += 3;
      return lResult;
   }

   protected Icon getIconFor( final Object pNode,
                              final boolean pExpanded,
                              final boolean pSelected )
   {
      if( pNode instanceof IconProvider ) {
         return ((IconProvider)pNode).getIcon();
      } else {
         return null;
      }
   }

   protected String getPrimaryText( final Object pNode )
   {
      if( pNode instanceof Labeled ) {
         return ((Labeled)pNode).getLabel();
      } else {
         // Nodes that are not Labeled fall back to String.valueOf, which gives "null" for a null
         // node.
         return String.valueOf( pNode );
      }
   }

   /**
    * Returns null by default, leaving the secondary label empty; subclasses may supply text.
    */
   protected String getSecondaryText( final Object pNode )
   {
      return null;
   }

   /**
    * Returns null by default, which clears the tooltip on each render.
    */
   protected String getTooltipText( final Object pNode )
   {
      return null;
   }

   /**
    * Repaint requests are ignored; the component is drawn only when the tree paints it as a
    * renderer.
    */
   public final void repaint( long tm, int x, int y, int width, int height )
   {
   }

   public final void repaint( final Rectangle pRectangle )
   {
   }

   protected final void firePropertyChange( final String pPropertyName,
                                            final Object pOldValue,
                                            final Object pNewValue )
   {
   }

   public boolean isVisible()
   {
      return false;
   }

   /**
     * Returns the text represented by this rendering component.
     * Never returns null.
     */
   public final String getDisplayText()
   {
      // Each label's text is trimmed, the two are joined by a space and the whole is trimmed
      // again, so primary "foo" with no secondary text gives "foo" rather than "foo ".
      return new StringBuffer()
         .append( StringUtils.trimToEmpty( primaryLabel.getText() ) )
         .append( " " )
         .append( StringUtils.trimToEmpty( secondaryLabel.getText() ) )
         .toString().trim();
   }
}
