/*
 * Swing tree model that shows one branch per reported module under a fixed root, each branch
 * holding the module's init params, config fragments and resource locator; Test3 clears it before
 * each run and adds a branch on every display call.
 */
package com.selnolia.initialization.test;

import com.selnolia.api.resourceLocator.ResourceLocator;

import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModulesTreeModel extends DefaultTreeModel {
  private final static Logger log = LogManager.getLogger(ModulesTreeModel.class);

  public ModulesTreeModel() {
    super(new DefaultMutableTreeNode("<Init Manager>"));
  }

  public void clear() {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRoot();
    root.removeAllChildren();
    this.reload();
  }

  /**
   * Appends a module node with three fixed children; each list element becomes a leaf labeled by
   * its toString, so params p1 and p2 give two leaves under init-params. Both lists must be
   * non-null since they are iterated directly.
   */
  public void addModule(String name, List initParams, List configFragments, ResourceLocator resourceLocator) {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRoot();
    DefaultMutableTreeNode moduleNode = new DefaultMutableTreeNode(name);
    root.add(moduleNode);

    DefaultMutableTreeNode initParamsNode = new DefaultMutableTreeNode("init-params");
    moduleNode.add(initParamsNode);
    Iterator iter = initParams.iterator();
    while (iter.hasNext()) {
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(iter.next());
      initParamsNode.add(node);
    }

    DefaultMutableTreeNode configFragmentsNode = new DefaultMutableTreeNode("configs");
    moduleNode.add(configFragmentsNode);
    iter = configFragments.iterator();
    while (iter.hasNext()) {
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(iter.next());
      configFragmentsNode.add(node);
    }

    DefaultMutableTreeNode resourceLocatorNode = new DefaultMutableTreeNode("resourceLocator");
    moduleNode.add(resourceLocatorNode);

    DefaultMutableTreeNode node = new DefaultMutableTreeNode(resourceLocator);
    resourceLocatorNode.add(node);

    // Fires a structure-changed event for the whole tree so the JTree redraws the new branch.
    this.reload();
  }

}
