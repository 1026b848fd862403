// Stand-in for the IntelliJ IDE: paths between files, and walks through folders.
package com.intellij.openapi.vfs;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class VfsUtilCore {

    /**
     * The path of the file below the ancestor joined with '/', "" for the ancestor itself and
     * null when the file lies outside it.
     */
    public static String getRelativePath(VirtualFile file, VirtualFile ancestor) {
        Path path = file.toNioPath();
        Path root = ancestor.toNioPath();
        if (!path.startsWith(root)) {
            return null;
        }
        return root.relativize(path).toString().replace(File.separatorChar, '/');
    }

    /**
     * Visits the file, then everything below it, as long as the visitor answers true.
     */
    public static void visitChildrenRecursively(VirtualFile file, VirtualFileVisitor<?> visitor) {
        if (!visitor.visitFile(file) || !file.isDirectory()) {
            return;
        }
        List<Path> children;
        try (Stream<Path> list = Files.list(file.toNioPath())) {
            children = list.sorted().collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Path child : children) {
            visitChildrenRecursively(new VirtualFile(child), visitor);
        }
    }

}
