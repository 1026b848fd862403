// Stand-in for the IntelliJ IDE: a visitor of a folder walk.
package com.intellij.openapi.vfs;

import org.jetbrains.annotations.NotNull;

public abstract class VirtualFileVisitor<T> {

    /**
     * Answers whether the walk goes on below this file.
     */
    public boolean visitFile(@NotNull VirtualFile file) {
        return true;
    }

}
