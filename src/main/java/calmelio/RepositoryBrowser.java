package calmelio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

/**
 * The help browser: the table of contents and the search beside the page view, with back and
 * forward buttons, in a {@link PersistentFrame} that keeps its bounds in the layout settings.
 */
public final class RepositoryBrowser {
  private final ResourceLocator locator;
  private final LayoutSettings settings;
  private final AutoscrollTree tree;
  private final JComponent contentPane;
  private final PersistentFrame frame;

  public RepositoryBrowser(final String title, final TableOfContentsReader contents,
      final ResourceLocator locator, final LayoutSettings settings, final Image icon) {
    EdtUtils.assertEventThread();
    this.locator = Preconditions.requireNonNull(locator);
    this.settings = Preconditions.requireNonNull(settings);
    final DialogDisplayerHolder host = new DialogDisplayerHolder();

    final JEditorPane page = new JEditorPane();
    page.setEditable(false);
    final HelpNavigator navigator = new HelpNavigator(page, this, host);

    tree = new AutoscrollTree(new NodeTreeModel(contents.getRoot()));
    tree.initialize();
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.setSingleSelection();
    tree.addTreeSelectionListener(new UrlTreeSelectionListener(navigator, locator));
    final ContextPopupMenu treePane = new ContextPopupMenu(tree);
    treePane.addComponentListener(new ResizeHandler(this, treePane));

    final SearchManager search = new SearchManager(host);
    search.setIndexSource(locator);
    search.setSearchSource(contents);

    final JTabbedPane tabs = new JTabbedPane();
    tabs.addTab("Contents", treePane);
    tabs.addTab("Search", new SearchPanel(search, navigator, host).getComponent());
    final JScrollPane pageScroller = new JScrollPane(page);
    // Room for a page when the settings hold no bounds yet (the frame is packed then).
    pageScroller.setPreferredSize(new Dimension(560, 420));
    final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabs, pageScroller);
    split.setDividerLocation(settings.getTreeWidth());

    final JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);
    toolBar.add(ActionButtonFactory.createButton(navigator.getBackAction()));
    toolBar.add(ActionButtonFactory.createButton(navigator.getForwardAction()));

    contentPane = new JPanel(new BorderLayout());
    contentPane.add(toolBar, BorderLayout.NORTH);
    contentPane.add(split, BorderLayout.CENTER);

    frame = new PersistentFrame(this, settings.getBounds());
    frame.setTitle(title);
    frame.setIconImage(icon);
    host.setDelegate(ContextRegistry.INSTANCE.createWindowContext(frame));
  }

  public final void show() {
    frame.setVisible(true);
  }

  final JComponent getContentPane() {
    return contentPane;
  }

  /**
   * Shows the contents from the top: the first level is expanded and the first topic selected,
   * which loads its page.
   */
  final void reloadTree() {
    for (int row = tree.getRowCount(); row-- > 0;)
      tree.expandRow(row);
    if (tree.getRowCount() > 0)
      tree.setSelectionRow(0);
  }

  /**
   * Selects the topic of the shown page, if the contents list it.
   */
  final void selectUrl(final URL url) {
    final NodeTreeModel model = (NodeTreeModel) tree.getModel();
    for (final Iterator i = new PageQueueIterator(model.getRootNode()); i.hasNext();) {
      final HelpTopicNode node = (HelpTopicNode) i.next();
      try {
        if (node.getDescription2() != null && url.equals(locator.getResourceUrl(node.getDescription2()))) {
          tree.setSelectionPath(node.getPath());
          tree.scrollPathToVisible(node.getPath());
          return;
        }
      } catch (MalformedURLException e) {
        // a topic without a valid address matches no page
      }
    }
  }

  static LayoutSettings getSettings(final RepositoryBrowser browser) {
    return browser.settings;
  }
}
