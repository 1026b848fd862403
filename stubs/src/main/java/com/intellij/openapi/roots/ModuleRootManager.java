// Stand-in for the IntelliJ IDE: the roots of a module.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

public class ModuleRootManager {

    private final Module module;

    private ModuleRootManager(Module module) {
        this.module = module;
    }

    public static ModuleRootManager getInstance(Module module) {
        return new ModuleRootManager(module);
    }

    /**
     * The host gives no test roots, so the flag changes nothing.
     */
    public VirtualFile[] getSourceRoots(boolean includingTests) {
        return module.getSourceRoots();
    }

}
