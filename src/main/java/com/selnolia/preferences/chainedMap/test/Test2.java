/*
 * Shows a chain of ChainedXMLMap objects in a Swing window and lets the user set and read typed
 * entries in any map of the chain. main builds the chain either from three built-in sample maps or
 * by decoding XML resources found through a ResourceLocator, handing each decode the map decoded
 * before it; the last map built becomes the root given to the frame. The frame attaches a
 * MapListener to the root, and each change event is passed to the event dispatch thread, which
 * refreshes the list models kept in listModels by map name. The Set and Get actions read the
 * shared form fields, and the Save action walks the chain from the root through parentMap, writing
 * each map as XML.
 */
package com.selnolia.preferences.chainedMap.test;

import com.selnolia.api.resourceLocator.ResourceEntry;
import com.selnolia.api.resourceLocator.ResourceLocator;
import com.selnolia.preferences.chainedMap.ChainedXMLMap;
import com.selnolia.preferences.chainedMap.ChainedXMLMapException;
import com.selnolia.preferences.chainedMap.XMLMapEntryChangeEvent;
import com.selnolia.preferences.chainedMap.XMLMapEntryEventListener;
import com.selnolia.preferences.chainedMap.XMLMapEntryException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * Demonstrate various aspect of chained map API. Allow use of
 * map-specific arguments to create the chained XMLMap. Illustrate
 * map entry changed event by updating the items in the list
 * when observers are notified.
 * 
 * 
 */
public class Test2 extends JFrame {
    /**
     * Static so the static builders in main and the inner action classes share one logger.
     */
    private static final Logger log = LogManager.getLogger(Test2.class);

    /**
     * Observer that keeps the on-screen lists in step with the maps; the constructor registers one
     * under the name "-Test2-gui" on the root map.
     */
    protected class MapListener extends XMLMapEntryEventListener {
        public MapListener(final String name) {
            super(name);
        }
        /**
         * May be called off the event dispatch thread, so all Swing work is queued with
         * invokeLater and runs later, in order, on that thread.
         */
        @Override
        public void entryChanged(final XMLMapEntryChangeEvent changeEvent) {
            /*
             * Push observer update work to be performed by worker
             * thread running in the AWT event dispatching thread.
             */
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    log.info("{listener=" + name + "} " + changeEvent);
                    ChainedXMLMap map = changeEvent.getMap();
                    if (map != null) {
                        // Models are keyed by map name, as stored by createMapPane for each map of
                        // the chain while the frame was built.
                        ChainedXMLMapListModel model = (ChainedXMLMapListModel) listModels.get(map.getName());
                        model.refresh();
                    } else {
                        // An event with no map gives no single list to update, so every model in
                        // listModels is refreshed.
                        ChainedXMLMapListModel model = null;
                        Iterator iter = listModels.values().iterator();
                        while (iter.hasNext()) {
                            model = (ChainedXMLMapListModel) iter.next();
                            model.refresh();
                        }
                    }
                }
            });
        }
    }

    /**
     * Button action that writes the Value text into the map chosen in the form, converting it to
     * the chosen type first.
     */
    protected class ActionSetValue extends AbstractAction {
        public ActionSetValue() {
            super("Set");
        }
        /**
         * The steps run in a fixed order: reject an empty key, resolve the map by name, convert
         * the text, lift immutability only when Force set is true, put, and in the finally block
         * restore the saved flag whatever the outcome.
         */
        public void actionPerformed(ActionEvent e) {
            String key = formKey.getText();
            if (key == null || key.length() == 0) {
                JOptionPane.showMessageDialog(Test2.this, "Please enter a non-empty key value", "Invalid key value", JOptionPane.WARNING_MESSAGE);
                return;
            }
            String stringValue = formValue.getText();
            String mapName = (String) formMapNames.getSelectedItem();
            // The combo box is filled from the same walk over the chain, so the selected name
            // matches a map of that chain.
            ChainedXMLMap map = getChainedMap(mapName);
            boolean forcePut = ((Boolean) formForceSet.getSelectedItem()).booleanValue();
            // Kept so that the finally block can restore exactly the previous state, whether the
            // map was immutable or not.
            boolean oldImmutableValue = map.isImmutable();
            String valueType = (String) formValueType.getSelectedItem();
            try {
                if (valueType.equals("Boolean")) {
                    boolean value = false;
                    try {
                        // Boolean.valueOf never throws; only "true" in any letter case gives true,
                        // so "yes" or "1" is stored as false.
                        value = Boolean.valueOf(stringValue).booleanValue();
                    } catch (RuntimeException e1) {
                        throw new XMLMapEntryException("Cannot convert to boolean type. ", e1);
                    }
                    // Immutability is lifted only after conversion has succeeded, so bad input
                    // never reaches the unlocked map.
                    if (forcePut) {
                        map.setImmutable(false);
                    }
                    map.putBoolean(key, value);
                } else if (valueType.equals("ByteArray")) {
                    byte[] value = null;
                    try {
                        // String.getBytes uses the platform default charset, the same one
                        // ActionGetValue uses to turn the bytes back into text.
                        value = stringValue.getBytes();
                    } catch (RuntimeException e1) {
                        throw new XMLMapEntryException("Cannot convert to byteArray type. ", e1);
                    }
                    if (forcePut) {
                        map.setImmutable(false);
                    }
                    map.putByteArray(key, value);
                } else if (valueType.equals("Double")) {
                    double value = 0.0d;
                    try {
                        // Double.parseDouble throws NumberFormatException, a RuntimeException, for
                        // text such as "abc" or an empty field; it is wrapped so the catch below
                        // shows it to the user.
                        value = Double.parseDouble(stringValue);
                    } catch (RuntimeException e1) {
                        throw new XMLMapEntryException("Cannot convert to double type. ", e1);
                    }
                    if (forcePut) {
                        map.setImmutable(false);
                    }
                    map.putDouble(key, value);
                } else if (valueType.equals("Float")) {
                    float value = 0.0f;
                    try {
                        value = Float.parseFloat(stringValue);
                    } catch (RuntimeException e1) {
                        throw new XMLMapEntryException("Cannot convert to float type. ", e1);
                    }
                    if (forcePut) {
                        map.setImmutable(false);
                    }
                    map.putFloat(key, value);
                } else if (valueType.equals("Int")) {
                    int value = 0;
                    try {
                        // Integer.parseInt rejects decimals such as "3.5" and values beyond the
                        // int range, such as "2147483648", with NumberFormatException.
                        value = Integer.parseInt(stringValue);
                    } catch (RuntimeException e1) {
                        throw new XMLMapEntryException("Cannot convert to int type. ", e1);
                    }
                    if (forcePut) {
                        map.setImmutable(false);
                    }
                    map.putInt(key, value);
                } else if (valueType.equals("Long")) {
                    long value = 0l;
                    try {
                        // Long.parseLong accepts values up to 9223372036854775807; anything larger
                        // or non-numeric fails and is reported as a conversion error.
                        value = Long.parseLong(stringValue);
                    } catch (RuntimeException e1) {
                        throw new XMLMapEntryException("Cannot convert to long type. ", e1);
                    }
                    if (forcePut) {
                        map.setImmutable(false);
                    }
                    map.putLong(key, value);
                } else if (valueType.equals("Object")) {
                    Object value = null;
                    try {
                        value = stringValue;
                    } catch (RuntimeException e1) {
                        throw new XMLMapEntryException("Cannot convert to object type. ", e1);
                    }
                    if (forcePut) {
                        map.setImmutable(false);
                    }
                    map.putObject(key, value);
                } else if (valueType.equals("String")) {
                    String value = null;
                    try {
                        value = stringValue;
                    } catch (RuntimeException e1) {
                        throw new XMLMapEntryException("Cannot convert to string type. ", e1);
                    }
                    if (forcePut) {
                        map.setImmutable(false);
                    }
                    map.putString(key, value);
                } else {
                    Object value = null;
                    try {
                        value = stringValue;
                    } catch (RuntimeException e1) {
                        throw new XMLMapEntryException("Cannot convert to object type. ", e1);
                    }
                    if (forcePut) {
                        map.setImmutable(false);
                    }
                    map.putObject(key, value);
                }
            } catch (XMLMapEntryException e1) {
                // The wrapped parse exception is shown as the dialog body and the conversion
                // message as its title.
                JOptionPane.showMessageDialog(Test2.this, e1.getCause(), e1.getMessage(), JOptionPane.WARNING_MESSAGE);
            } catch (ChainedXMLMapException e1) {
                // Raised by the put methods themselves; the exception message is shown under a
                // fixed title.
                JOptionPane.showMessageDialog(Test2.this, e1.getMessage(), "Failed put operation", JOptionPane.WARNING_MESSAGE);
            } finally {
                // Runs after success and after both kinds of failure, so a forced put never leaves
                // the map in its unlocked state.
                if (forcePut) {
                    map.setImmutable(oldImmutableValue);
                }
            }
        }
    }

    /**
     * Button action that reads the entry for the form key from the selected map and prints the key
     * and value in the result area.
     */
    protected class ActionGetValue extends AbstractAction {
        public ActionGetValue() {
            super("Get");
        }
        /**
         * Each type has its own default for a missing key: false, null, 0.0, 0 or 0L. A missing
         * Int key and a stored 0 therefore print the same.
         */
        public void actionPerformed(ActionEvent e) {
            String key = formKey.getText();
            if (key == null || key.length() == 0) {
                JOptionPane.showMessageDialog(Test2.this, "Please enter a non-empty key value", "Invalid key value", JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Logs every form field before the lookup; the Set action does not do this.
            logFormInfo();
            String mapName = (String) formMapNames.getSelectedItem();
            ChainedXMLMap map = getChainedMap(mapName);
            String valueType = (String) formValueType.getSelectedItem();
            if (valueType.equals("Boolean")) {
                boolean value = map.getBoolean(key, false);
                resultArea.setText("");
                resultArea.append("Key: " + key + "\n");
                resultArea.append("Value: " + value + "\n");
            } else if (valueType.equals("ByteArray")) {
                byte[] value = map.getByteArray(key, null);
                resultArea.setText("");
                resultArea.append("Key: " + key + "\n");
                // Bytes are turned back into text with the default charset; a missing entry prints
                // as "Value: null".
                resultArea.append("Value: " + (value == null ? null : new String(value)) + "\n");
            } else if (valueType.equals("Double")) {
                double value = map.getDouble(key, 0.0d);
                resultArea.setText("");
                resultArea.append("Key: " + key + "\n");
                resultArea.append("Value: " + value + "\n");
            } else if (valueType.equals("Float")) {
                float value = map.getFloat(key, 0.0f);
                resultArea.setText("");
                resultArea.append("Key: " + key + "\n");
                resultArea.append("Value: " + value + "\n");
            } else if (valueType.equals("Int")) {
                int value = map.getInt(key, 0);
                resultArea.setText("");
                resultArea.append("Key: " + key + "\n");
                resultArea.append("Value: " + value + "\n");
            } else if (valueType.equals("Long")) {
                long value = map.getLong(key, 0L);
                resultArea.setText("");
                resultArea.append("Key: " + key + "\n");
                resultArea.append("Value: " + value + "\n");
            } else if (valueType.equals("Object")) {
                Object value = map.getObject(key, null);
                resultArea.setText("");
                resultArea.append("Key: " + key + "\n");
                resultArea.append("Value: " + value + "\n");
            } else if (valueType.equals("String")) {
                String value = map.getString(key, null);
                resultArea.setText("");
                resultArea.append("Key: " + key + "\n");
                resultArea.append("Value: " + value + "\n");
            } else {
                Object value = map.getObject(key, null);
                resultArea.setText("");
                resultArea.append("Key: " + key + "\n");
                resultArea.append("Value: " + value + "\n");
            }
        }
    }

    /**
     * Button action that writes every map of the chain, root first, out as XML.
     */
    public class ActionSaveMapData extends AbstractAction {
        public ActionSaveMapData() {
            super("Save");
        }
        /**
         * The walk starts at the root and follows parentMap until it returns null, so all maps are
         * visited in the same order as the panes on the left.
         */
        public void actionPerformed(final ActionEvent e) {
            ChainedXMLMap currentMap = null;
            for (currentMap = map; currentMap != null;) {
                try {
                    // Immutable maps are written only when the chain came from the built-in
                    // samples, and then to "<name>.xml" in the working directory. A chain loaded
                    // from files skips them with a warning, leaving their source files untouched.
                    if (currentMap.isImmutable()) {
                        if (sampleMap != null) {
                            currentMap.xmlEncode(new File(currentMap.getName() + ".xml"));
                        } else {
                            log.warn("Skip saving, map is immutable: map=" + currentMap.getName());
                        }
                    } else {
                        // A mutable map is written back to the file it was loaded from, or to
                        // "<name>.xml" when it has no resource entry, as with userMap in sample
                        // mode.
                        ResourceEntry resourceEntry = currentMap.getResourceEntry();
                        if (resourceEntry != null) {
                            currentMap.xmlEncode(resourceEntry.getFile());
                        } else {
                            currentMap.xmlEncode(new File(currentMap.getName() + ".xml"));
                        }
                    }
                } catch (ChainedXMLMapException e1) {
                    // A failure is logged and shown, but the loop goes on to the next map instead
                    // of stopping the whole save.
                    log.warn(e1);
                    JOptionPane.showMessageDialog(Test2.this, e1.getMessage(), "Failed save operation", JOptionPane.WARNING_MESSAGE);
                }
                // Outside the try block, so the walk still advances after a failed save and cannot
                // loop on the same map.
                currentMap = currentMap.parentMap();
            }
        }
    }

    /**
     * Test action that adds a plain XMLMapEntryEventListener to the root map and records it so
     * that ActionRemoveListener can pick it later.
     */
    protected class ActionAddListener extends AbstractAction {
        public ActionAddListener() {
            super("Add listener");
        }
        public void actionPerformed(final ActionEvent e) {
            // Name the listener after the hash code of the triggering event
            String name = "0x" + Integer.toHexString(e.hashCode());
            log.info("Add a listener=" + name);
            // A plain base-class listener, unlike MapListener, so it does not refresh the lists
            // shown in the window.
            XMLMapEntryEventListener listener = new XMLMapEntryEventListener(name);
            map.addChangeListener(listener);
            // Recording the listener here is what makes it available to ActionRemoveListener.
            testListeners.add(listener);
        }
    }

    /**
     * Test action that removes a random listener taken from those added by ActionAddListener.
     */
    protected class ActionRemoveListener extends AbstractAction {
        private Random random = new SecureRandom();

        public ActionRemoveListener() {
            super("Remove listener");
        }
        public void actionPerformed(final ActionEvent e) {
            log.info("Randomly remove a listener");
            // Needed because Random.nextInt throws IllegalArgumentException when its bound is 0.
            if (testListeners.size() <= 0) {
                log.warn("Set is empty. No listener to remove.");
                return;
            }
            int len = testListeners.size();
            // nextInt(len) returns 0 to len-1; with 3 recorded listeners the index is 0, 1 or 2,
            // always a valid list position.
            int index = random.nextInt(len);
            // We get the listener without applying a filter
            XMLMapEntryEventListener listener = (XMLMapEntryEventListener) testListeners.remove(index);
            // Removal from the list and from the map go together, so testListeners only holds
            // listeners still registered on the root.
            if (listener != null) {
                log.info("Removing listener=" + listener.getName());
                map.removeChangeListener(listener);
            }
        }
    }

    /**
     * Map name to ChainedXMLMapListModel, filled by createMapPane and read by MapListener; two
     * maps with the same name would share one slot, and the later one wins.
     */
    protected Map listModels = new HashMap();
    /**
     * Root of the chain; every walk over the chain (save, panes, form names, lookup by name)
     * starts here.
     */
    protected ChainedXMLMap map;
    /**
     * The form widgets below are created by createActionFormPane and createActionResultPane, so
     * the actions can only run after the constructor has built the UI.
     */
    protected JComboBox formMapNames;
    protected JComboBox formForceSet;
    protected JTextField formKey;
    protected JTextField formValue;
    protected JComboBox formValueType;
    protected JTextArea resultArea;
    /**
     * Non-null only when main ran with the "samples" argument; ActionSaveMapData uses it to decide
     * whether immutable maps are written.
     */
    private static ChainedXMLMap sampleMap = null;

    // Test code -- append to the collection below
    private List testListeners = new ArrayList();

    /**
     * The root must be assigned before the UI is built, because every builder walks the chain from
     * this.map.
     */
    public Test2(final ChainedXMLMap map) {
        super("Testing chained map");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.map = map; // assign root
        // Attach observer
        this.map.addChangeListener(new MapListener("-Test2-gui"));
        // Building the content also registers one list model per map in listModels.
        getContentPane().add(createMainContent());
    }

    /**
     * Places the chain panes and the entry form side by side along the line axis.
     */
    protected Component createMainContent() {
        JPanel main = new JPanel();
        main.setLayout(new BoxLayout(main, BoxLayout.LINE_AXIS));
        main.add(createLeftContent());
        main.add(createRightContent());
        return main;
    }

    /**
     * Stacks the form, the Set and Get buttons and the result area from top to bottom.
     */
    protected Component createRightContent() {
        JPanel main = new JPanel();
        main.setLayout(new BoxLayout(main, BoxLayout.PAGE_AXIS));
        // Action form pane
        JPanel form = createActionFormPane();
        main.add(form);
        // Action button pane
        JPanel action = createActionButtonPane();
        main.add(action);
        // Action result pane
        JPanel result = createActionResultPane();
        main.add(result);
        return main;
    }

    /**
     * Builds one pane per map: a title naming the map and its parent, a source line and a
     * scrolling list of its entries.
     */
    protected Component createMapPane(ChainedXMLMap map) {
        JPanel main = new JPanel();
        ListModel model = new ChainedXMLMapListModel(map);
        JList list = new JList(model);
        // Save model for map
        listModels.put(map.getName(), model);
        JScrollPane listScroller = new JScrollPane(list);
        listScroller.setPreferredSize(new Dimension(250, 80));
        listScroller.setAlignmentX(LEFT_ALIGNMENT);
        JPanel listPane = new JPanel();
        listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
        String labelText = "Map: " + map.getName();
        ChainedXMLMap parentMap = map.parentMap();
        if (parentMap != null) {
            // With a parent the title reads, for example, "Map: userMap -> systemMap".
            labelText = labelText + " -> " + parentMap.getName();
        }
        if (map.isImmutable()) {
            // "(*)" marks a map that is immutable when the pane is built; the title is not updated
            // if the flag changes later.
            labelText = labelText + " (*)";
        }
        JLabel label = new JLabel(labelText);
        listPane.add(label);
        // Add description
        label = new JLabel("");
        ResourceEntry resourceEntry = map.getResourceEntry();
        if (resourceEntry != null) {
            File file = resourceEntry.getFile();
            URL url = resourceEntry.getUrl();
            // A file location is preferred; without one the entry's URL is shown, so the code
            // expects an entry to carry at least one of the two.
            if (file != null) {
                String str = file.toString();
                String abbreviatedStr = null;
                int lengthMax = 40;
                // Only the last 40 characters are kept, after "...". A 55-character path shows
                // characters 15 to 54, and the full path goes into the tooltip.
                if (str.length() > lengthMax) {
                    abbreviatedStr = "..." + str.substring(str.length() - lengthMax);
                }
                if (abbreviatedStr != null) {
                    label = new JLabel("Source: " + abbreviatedStr);
                    label.setToolTipText(str);
                } else {
                    label = new JLabel("Source: " + str);
                }
            } else {
                String str = url.toString();
                String abbreviatedStr = null;
                int lengthMax = 40;
                if (str.length() > lengthMax) {
                    abbreviatedStr = "..." + str.substring(str.length() - lengthMax);
                }
                if (abbreviatedStr != null) {
                    label = new JLabel("Source: " + abbreviatedStr);
                    label.setToolTipText(str);
                } else {
                    label = new JLabel("Source: " + str);
                }
            }
        } else {
            // Maps without a resource entry come from the built-in samples; "built-in sample" is
            // 15 characters, so it is never shortened.
            String str = "built-in sample";
            String abbreviatedStr = null;
            int lengthMax = 40;
            if (str.length() > lengthMax) {
                abbreviatedStr = "..." + str.substring(str.length() - lengthMax);
            }
            if (abbreviatedStr != null) {
                label = new JLabel("Source: " + abbreviatedStr);
                label.setToolTipText(str);
            } else {
                label = new JLabel("Source: " + str);
            }
        }
        listPane.add(label);
        // Add scrolling list
        listPane.add(listScroller);
        main.add(listPane);
        return main;
    }

    /**
     * Adds one pane per map, from the root down to the last parent, and then the Save and listener
     * test buttons.
     */
    protected Component createLeftContent() {
        JPanel main = new JPanel();
        main.setLayout(new BoxLayout(main, BoxLayout.PAGE_AXIS));
        main.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createTitledBorder("Chained map")));
        ChainedXMLMap currentMap = null;
        for (currentMap = map; currentMap != null;) {
            if (log.isDebugEnabled()) log.debug("Creating map pane for " + currentMap.getName());
            main.add(createMapPane(currentMap));
            currentMap = currentMap.parentMap();
        }
        // Add save buttons
        JPanel action = new JPanel();
        // Save is placed under the chain because it writes every map, not just the one selected in
        // the form.
        action.add(new JButton(new ActionSaveMapData()));
        // Add buttons for test purpose
        action.add(new JButton(new ActionAddListener()));
        action.add(new JButton(new ActionRemoveListener()));
        main.add(action);
        return main;
    }

    /**
     * Builds a two-column grid of label and field pairs; rows counts the pairs added so the grid
     * can be sized at the end.
     */
    protected JPanel createActionFormPane() {
        JPanel form = new JPanel(new SpringLayout());
        int rows = 0;
        String[] labels = null;
        // Create a form consisting of:
        // Map: <map name>
        // Force set: <boolean type selection>
        // Key: <Key>
        // Value: <Value>
        // Type: <Type: Boolean, ByteArray, Double, Float, Int, Long, Object, String>
        // ---
        JLabel l = new JLabel("Map: ", JLabel.TRAILING);
        form.add(l);
        labels = new String[map.size()];
        int i = 0;
        ChainedXMLMap currentMap = null;
        // Fills labels with map names in chain order, starting at the root, so the root is the
        // default selection.
        for (currentMap = map; currentMap != null;) {
            labels[i++] = currentMap.getName();
            currentMap = currentMap.parentMap();
        }
        formMapNames = new JComboBox(labels);
        l.setLabelFor(formMapNames);
        form.add(formMapNames);
        rows++;
        // ---
        l = new JLabel("Force set: ", JLabel.TRAILING);
        form.add(l);
        // FALSE is listed first, so forced puts are off until the user chooses otherwise.
        formForceSet = new JComboBox(new Boolean[] { Boolean.FALSE, Boolean.TRUE });
        l.setLabelFor(formForceSet);
        form.add(formForceSet);
        rows++;
        // ---
        l = new JLabel("Key: ", JLabel.TRAILING);
        form.add(l);
        formKey = new JTextField(10);
        // Preset to a key that exists in every sample map, so Get shows a value at once in sample
        // mode.
        formKey.setText("test.string");
        l.setLabelFor(formKey);
        form.add(formKey);
        rows++;
        // ---
        l = new JLabel("Value: ", JLabel.TRAILING);
        form.add(l);
        formValue = new JTextField(20);
        l.setLabelFor(formValue);
        form.add(formValue);
        rows++;
        // ---
        l = new JLabel("Type: ", JLabel.TRAILING);
        form.add(l);
        labels = new String[] { "Boolean", "ByteArray", "Double", "Float", "Int", "Long", "Object", "String" };
        formValueType = new JComboBox(labels);
        // labels.length - 2 is 6, which selects "Object" as the default type.
        formValueType.setSelectedIndex(labels.length - 2);
        l.setLabelFor(formValueType);
        form.add(formValueType);
        rows++;
        // Create the grid
        int cols = 2;
        // Five rows times two columns matches the ten components added above; another field must
        // add its label and field and increase rows.
        SpringUtilities.makeCompactGrid(form, rows, cols, 6, 6, 6, 6);
        return form;
    }

    /**
     * Lays out the Set and Get buttons in a row, separated by a 10-pixel rigid gap.
     */
    protected JPanel createActionButtonPane() {
        JPanel main = new JPanel();
        // Set the layout to an axis layout
        main.setLayout(new BoxLayout(main, BoxLayout.LINE_AXIS));
        main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JButton button = null;
        // Add set and get buttons
        button = new JButton(new ActionSetValue());
        main.add(button);
        main.add(Box.createRigidArea(new Dimension(10, 0)));
        button = new JButton(new ActionGetValue());
        main.add(button);
        return main;
    }

    /**
     * Creates the read-only, always-scrollable text area that ActionGetValue writes into.
     */
    protected JPanel createActionResultPane() {
        JPanel main = new JPanel();
        // Add text area
        resultArea = new JTextArea(20, 30);
        JScrollPane scrollPane = new JScrollPane(resultArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        resultArea.setEditable(false);
        main.add(scrollPane);
        return main;
    }

    /**
     * Writes each form field to the log at info level, for tracing what a Get request used.
     */
    protected void logFormInfo() {
        log.info("Map: " + formMapNames.getSelectedItem());
        log.info("Force put: " + formForceSet.getSelectedItem());
        log.info("Key: " + formKey.getText());
        log.info("Value: " + formValue.getText());
        log.info("Type: " + formValueType.getSelectedItem());
    }

    /**
     * Returns the first map in the chain, starting at the root, whose name equals mapName, or null
     * when no map matches.
     */
    protected ChainedXMLMap getChainedMap(final String mapName) {
        ChainedXMLMap currentMap = null;
        for (currentMap = map; currentMap != null;) {
            if (currentMap.getName().equals(mapName)) {
                return currentMap;
            }
            currentMap = currentMap.parentMap();
        }
        return null;
    }

    /**
     * pack must come before setLocationRelativeTo(null), which centres the frame on screen using
     * its packed size.
     */
    protected void showMainFrame() {
        pack();
        // Center main frame
        setLocationRelativeTo(null);
        setVisible(true);
    }

    // edit if you change the sample built-in map data
    //
    private static void populateDefaultMap(final ChainedXMLMap defaultMap) {
        // Stores one entry of each of the eight types the form offers, so that every type can be
        // tried with Get.
        try {
            defaultMap.putBoolean("test.boolean", false);
            defaultMap.putByteArray("test.byteArray", new byte[0]);
            defaultMap.putDouble("test.double", 111.0d);
            defaultMap.putFloat("test.float", 222.0f);
            defaultMap.putInt("test.int", 333);
            defaultMap.putLong("test.long", 444L);
            // A bare Object has no value of its own; Get shows its default toString text.
            defaultMap.putObject("test.object", new Object());
            defaultMap.putString("test.string", new String("Hello"));
        } catch (ChainedXMLMapException e1) {
            log.warn(e1);
        }
        // Locked only after all puts, so the entries above are written while the map is still
        // mutable.
        defaultMap.setImmutable(true);
    }

    // edit if you change the sample built-in map data
    //
    private static void populateSystemMap(final ChainedXMLMap systemMap) {
        try {
            // Reuses three keys from defaultMap with different values, so the same key reads
            // differently depending on which map is selected.
            systemMap.putBoolean("test.boolean", true);
            systemMap.putInt("test.int", 1333);
            systemMap.putString("test.string", new String("Goodbye"));
        } catch (ChainedXMLMapException e1) {
            log.warn(e1);
        }
        // Like defaultMap, systemMap is made immutable, so changing it from the form needs Force
        // set.
        systemMap.setImmutable(true);
    }

    // edit if you change the sample built-in map data
    //
    private static void populateUserMap(final ChainedXMLMap userMap) {
        try {
            // userMap is never made immutable, so it is the only sample map that Set can change
            // without Force set.
            userMap.putDouble("test.double", 4111.0d);
            userMap.putLong("test.long", 4444L);
            userMap.putString("test.string", new String("How are you"));
        } catch (ChainedXMLMapException e1) {
            log.warn(e1);
        }
    }

    /**
     * Builds defaultMap, then systemMap with defaultMap as second constructor argument, then
     * userMap with systemMap; userMap, the last built, is returned as the root.
     */
    private static ChainedXMLMap createSampleMap() {
        ChainedXMLMap defaultMap = new ChainedXMLMap("defaultMap");
        populateDefaultMap(defaultMap);
        ChainedXMLMap systemMap = new ChainedXMLMap("systemMap", defaultMap);
        populateSystemMap(systemMap);
        ChainedXMLMap userMap = new ChainedXMLMap("userMap", systemMap);
        populateUserMap(userMap);
        return userMap;
    }

    /**
     *  The main module parses an optional list of map names and attempts to
     * decode the XML data in each of those maps. If the map does not exist
     * as a ResourceEntry, an empty map resource is created.
     * 
     *  With the single argument "samples" the application creates a built-in
     * map. Without arguments it uses the default maps defaultMap.xml,
     * systemMap.xml and userMap.xml, looked up in "etc" and ".".
     */
    public static void main(String[] args) {
        // Ends up holding the last map built, which becomes the root shown by the frame.
        ChainedXMLMap userMap = null;
        List resourceNames = new ArrayList();
        // Test code
        if (args.length == 1 && args[0].equals("samples")) {
            // Setting sampleMap also changes how ActionSaveMapData treats immutable maps.
            sampleMap = createSampleMap();
            userMap = sampleMap;
        } else {
            // With no arguments the three default names are used in this order, so userMap.xml is
            // decoded last and becomes the root.
            if (args.length == 0) {
                log.info("Using default list of maps ...");
                resourceNames.add("defaultMap.xml");
                resourceNames.add("systemMap.xml");
                resourceNames.add("userMap.xml");
            } else {
                log.info("Creating chained map from user-specified resources ...");
                // Arguments are decoded in the order given; the last argument becomes the root.
                for (int i = 0; i < args.length; i++) {
                    resourceNames.add(args[i]);
                }
            }
            // Null for the first resource, so the first decoded map gets no earlier map to link
            // to.
            ChainedXMLMap previousMap = null;
            // 1. Create locator
            ResourceLocator locator = createDefaultResourceLocator();
            /*
             * 2. Decode resource names. Create map entries for
             * entries that cannot be found in path.
             */
            ResourceEntry resourceEntry = null;
            Iterator iter = resourceNames.iterator();
            String rn = null;
            while (iter.hasNext()) {
                try {
                    rn = (String) iter.next();
                    log.info("Locating resource=" + rn);
                    // Searches the repositories added by createDefaultResourceLocator, "etc" and
                    // ".", when they exist.
                    resourceEntry = locator.getResourceEntry(rn);
                    if (resourceEntry == null) {
                        // Create map entry if not found
                        File file = new File(rn);
                        // Creates or truncates the file in the working directory and closes it at
                        // once, leaving an empty file that the second lookup can find.
                        OutputStream out = new FileOutputStream(file);
                        out.close();
                        log.info("Creating empty map file=" + file.getName());
                        // Try to get the resource again
                        resourceEntry = locator.getResourceEntry(rn);
                        userMap = ChainedXMLMap.xmlDecode(resourceEntry, previousMap);
                    } else {
                        log.info(resourceEntry);
                        userMap = ChainedXMLMap.xmlDecode(resourceEntry, previousMap);
                    }
                    // The next resource is decoded with this map as its second argument, which
                    // links each map to the one decoded before it.
                    previousMap = userMap;
                } catch (IOException e1) {
                    // An I/O failure skips only this resource; the loop goes on, and the next map
                    // links to the last one that succeeded.
                    log.warn(e1);
                }
            }
        }
        Test2 mainFrame = new Test2(userMap);
        mainFrame.showMainFrame();
    }

    /*
     * Create a resource locator that includes the directory "etc" and "."
     * as resource sources if the directories can be found in the
     * file system.
     */
    private static ResourceLocator createDefaultResourceLocator() {
        // Builds a locator whose repositories are the "etc" and "." directories, as URLs, when
        // they exist.
        ResourceLocator locator = new ResourceLocator();
        File file = null;
        URL url = null;
        // The names are added in this order, "etc" before the working directory.
        String[] names = new String[] { "etc", "." };
        for (int i = 0; i < names.length; i++) {
            file = new File(names[i]);
            // A directory that does not exist is skipped, so the locator may end up with one
            // repository or none.
            if (file != null && file.exists()) {
                try {
                    // File.toURL gives a file: URL, ending in a slash when the file is an existing
                    // directory.
                    url = file.toURL();
                    if (url != null) {
                        String path = url.toString();
                        log.info("Add to search path: " + path);
                        // The locator receives the URL as a string, not the File itself.
                        locator.addRepository(path);
                    }
                } catch (MalformedURLException e) {
                    log.warn(e);
                }
            }
        }
        return locator;
    }
}
