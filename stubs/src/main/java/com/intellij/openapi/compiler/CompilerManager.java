// Stand-in for the IntelliJ IDE: compiles with the JDK's compiler into each module's output folder.
package com.intellij.openapi.compiler;

import com.intellij.compiler.impl.FileSetCompileScope;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Runs the JDK's own compiler in place of the IDE's build system.
 */
public class CompilerManager {

    private final Project project;

    private CompilerManager(Project project) {
        this.project = project;
    }

    public static CompilerManager getInstance(Project project) {
        // Gives a new manager on each call, unlike IntelliJ, which returns the project's single
        // service.
        return new CompilerManager(project);
    }

    /**
     * Compiles the scope's files of each module into its output folder, with its source roots as
     * the source path, then calls back with the counts of errors and warnings.
     */
    public void make(FileSetCompileScope scope, CompileStatusNotification callback) {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        try (StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics, null, StandardCharsets.UTF_8)) {
            for (Module module : scope.getAffectedModules()) {
                List<File> files = scope.getFiles().stream()
                        .filter(file -> module.equals(ModuleUtil.findModuleForFile(file, project)))
                        .map(file -> file.toNioPath().toFile())
                        .collect(Collectors.toList());
                String sourcePath = Arrays.stream(module.getSourceRoots())
                        .map(VirtualFile::getPath)
                        .collect(Collectors.joining(File.pathSeparator));
                Files.createDirectories(module.getOutputPath());
                List<String> options = List.of("-d", module.getOutputPath().toString(), "-sourcepath", sourcePath);
                compiler.getTask(null, fileManager, diagnostics, options, null, fileManager.getJavaFileObjectsFromFiles(files)).call();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        diagnostics.getDiagnostics().forEach(System.err::println);
        int errors = count(diagnostics, Diagnostic.Kind.ERROR);
        int warnings = count(diagnostics, Diagnostic.Kind.WARNING) + count(diagnostics, Diagnostic.Kind.MANDATORY_WARNING);
        // The callback runs before make returns and always gets aborted as false, unlike IntelliJ,
        // where make builds in the background.
        callback.finished(false, errors, warnings, new CompileContext());
    }

    private static int count(DiagnosticCollector<JavaFileObject> diagnostics, Diagnostic.Kind kind) {
        return (int) diagnostics.getDiagnostics().stream().filter(d -> d.getKind() == kind).count();
    }

}
