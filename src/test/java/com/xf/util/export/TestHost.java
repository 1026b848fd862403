package com.xf.util.export;

import com.intellij.openapi.vfs.VirtualFile;
import com.xf.util.export.ui.ExportUI;

import example.ExportExample;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the plug-in as the example host starts it: the action on the Swing event thread, then
 * the dialog it opens. Notifications are read from standard output.
 */
public final class TestHost {

    public static final Path HOME = Paths.get(System.getProperty("user.home"));

    public static final Path CONFIG_FILE = HOME.resolve("idea-export-patch-config.json");

    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    static {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                OUT.write(b);
                console.write(b);
            }
        }, true, StandardCharsets.UTF_8));
    }

    /**
     * A home without settings file, and no notification seen yet.
     */
    public static void reset() throws Exception {
        Files.createDirectories(HOME);
        Files.deleteIfExists(CONFIG_FILE);
        OUT.reset();
    }

    public static String notifications() {
        return OUT.toString(StandardCharsets.UTF_8);
    }

    public static Path write(Path file, String text) throws Exception {
        Files.createDirectories(file.getParent());
        return Files.writeString(file, text);
    }

    /**
     * Performs the action on the selection of the project folder; answers the dialog it opened,
     * or null.
     */
    public static ExportUI open(Path projectFolder, Path... selection) throws Exception {
        ExportExample.perform(ExportExample.openProject(projectFolder),
                Arrays.stream(selection).map(VirtualFile::new).toArray(VirtualFile[]::new));
        return (ExportUI) Arrays.stream(Window.getWindows())
                .filter(window -> window instanceof ExportUI && window.isShowing())
                .findFirst().orElse(null);
    }

    /**
     * Sets the field named so: text, check box or version name.
     */
    public static void set(ExportUI ui, String name, Object value) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Component field = find(ui, name);
            if (field instanceof JTextField) {
                ((JTextField) field).setText((String) value);
            } else if (field instanceof JCheckBox) {
                ((JCheckBox) field).setSelected((Boolean) value);
            } else {
                ((JComboBox<?>) field).setSelectedItem(value);
            }
        });
    }

    /**
     * Presses the button of that text and waits for what it runs.
     */
    public static void press(ExportUI ui, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(ui, text)).doClick());
    }

    private static Component find(Container container, String key) {
        for (Component child : container.getComponents()) {
            if (key.equals(child.getName()) || child instanceof AbstractButton && key.equals(((AbstractButton) child).getText())) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
