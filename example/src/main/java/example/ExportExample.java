// The host's part, done here in place of the IDE: opens a project folder and performs the action
// that META-INF/plugin.xml registers on the selected files.
package example;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

public class ExportExample {

    /**
     * Arguments: the project folder, then the files or folders to select.
     */
    public static void main(String[] args) throws Exception {
        VirtualFile[] selection = Arrays.stream(args).skip(1)
                .map(arg -> new VirtualFile(Paths.get(arg)))
                .toArray(VirtualFile[]::new);
        perform(openProject(Paths.get(args[0])), selection);
    }

    /**
     * Each direct subfolder holding src is a module: content root the subfolder, source root its
     * src, output folder out/production/&lt;module&gt; of the project folder.
     */
    public static Project openProject(Path folder) throws Exception {
        Path projectFolder = folder.toAbsolutePath().normalize();
        try (Stream<Path> children = Files.list(projectFolder)) {
            return new Project(children.filter(child -> Files.isDirectory(child.resolve("src")))
                    .sorted()
                    .map(child -> new Module(child.getFileName().toString(), child,
                            projectFolder.resolve(Paths.get("out", "production", child.getFileName().toString())),
                            child.resolve("src")))
                    .collect(Collectors.toList()));
        }
    }

    /**
     * Creates the registered action and performs it on the Swing event thread.
     */
    public static void perform(Project project, VirtualFile[] selection) throws Exception {
        String actionClass;
        try (InputStream in = ExportExample.class.getResourceAsStream("/META-INF/plugin.xml")) {
            actionClass = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("action").item(0).getAttributes().getNamedItem("class").getNodeValue();
        }
        AnAction action = (AnAction) Class.forName(actionClass).getDeclaredConstructor().newInstance();
        SwingUtilities.invokeAndWait(() -> action.actionPerformed(new AnActionEvent(project, selection)));
    }

}
