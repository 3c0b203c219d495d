/*
 * Swing window that lets the user pick an XML file and run a new InitManager on it, showing
 * reported modules in a tree. Opening a file installs the frame as the static
 * AbstractTestInitHelper.displayer, clears the ModulesTreeModel, then calls init, so every test
 * helper whose init runs afterwards adds a branch through display instead of logging. The work is
 * queued with SwingUtilities.invokeLater, so it and the tree updates run on the event dispatch
 * thread.
 */
package com.selnolia.initialization.test;

import com.selnolia.api.initialization.InitManagerException;
import com.selnolia.api.resourceLocator.ResourceLocator;
import com.selnolia.initialization.InitManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Test3 extends JFrame implements TestInitHelperDisplayer {
  private final static Logger log = LogManager.getLogger(Test3.class);

  /**
   * Created in createMainPane during construction; display and OpenAction both rely on it being
   * set.
   */
  private ModulesTreeModel treeModel;

  protected class ExitAction extends AbstractAction {
    public ExitAction() {
      super("Exit");
    }  // ExitAction()

    public void actionPerformed(ActionEvent e) {
      System.exit(0);
    }  // actionPerformed()
  }  // ExitAction class

  protected class OpenAction extends AbstractAction {
    /**
     * One chooser per action, starting in the working directory, so it keeps the last folder
     * between opens.
     */
    protected JFileChooser fc = new JFileChooser(".");

    public OpenAction() {
      super("Open");
      fc.addChoosableFileFilter(new XMLFileFilter());
    }

    public void actionPerformed(ActionEvent actionEvent) {
      int returnVal = fc.showOpenDialog(Test3.this);
      // Cancel or error leaves the tree and displayer untouched.
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        File file = fc.getSelectedFile();
        final String fn = file.getAbsolutePath();
        Runnable runnable = new Runnable() {
          public void run() {
            // Set before init so helper calls reach this frame; it is never reset, so it stays in
            // effect for later runs.
            AbstractTestInitHelper.displayer = Test3.this;
            InitManager initManager = new InitManager();
            try {
              // Cleared first so the tree shows only the modules from this file.
              treeModel.clear();
              initManager.init(fn);
            } catch (InitManagerException e) {
              log.error(e, e);
            }
          }  // run()
        };  // Runnable

        SwingUtilities.invokeLater(runnable);
      }  // if (file is OK)
    }  // actionPerformed()
  }  // OpenAction class

  protected class XMLFileFilter extends FileFilter {
    public boolean accept(File f) {
      // Directories must pass or the user could not browse into folders.
      if (f.isDirectory()) {
        return true;
      }  // if (is a directory)

      String fn = f.getName();

      // Case-sensitive: init.xml is listed, INIT.XML is not.
      return fn.endsWith(".xml");
    }  // accept()

    public String getDescription() {
      return null;
    }  // getDescription()
  }  // XMLFileFilter class

  public Test3() {
    super("Initialization tester");

    setDefaultCloseOperation(EXIT_ON_CLOSE);

    getContentPane().add(createMainPane());
  }  // Test3()

  protected Component createMainPane() {
    createMainMenuBar();

    JPanel main = new JPanel();
    main.setLayout(new BorderLayout());
    main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    // The model field is assigned here, before any action can fire.
    treeModel = new ModulesTreeModel();
    JTree tree = new JTree(treeModel);
    JScrollPane treeView = new JScrollPane(tree);
    treeView.setPreferredSize(new Dimension(400, 200));
    main.add(treeView, BorderLayout.CENTER);

    return main;
  }  // createMainPane()

  private void createMainMenuBar() {
    JMenuBar menuBar = new JMenuBar();
    setJMenuBar(menuBar);

    JMenu menu = new JMenu("File");
    menuBar.add(menu);

    JMenuItem menuItem;

    menuItem = new JMenuItem(new OpenAction());
    menu.add(menuItem);
 
    menu.addSeparator();

    menuItem = new JMenuItem(new ExitAction());
    menu.add(menuItem);
 
  }  // createMainMenuBar()

  protected void showMainFrame() {
    pack();
    // Null centers the frame on the screen.
    setLocationRelativeTo(null);
    setVisible(true);
  }  // showMainFrame()

  public void display(String name, List initParams, List configFragments, ResourceLocator resourceLocator) {
    treeModel.addModule(name, initParams, configFragments, resourceLocator);
  }  // display()

  public static void main(String[] args) {
    Test3 gui = new Test3();
    gui.showMainFrame();
  }  // main()

}
