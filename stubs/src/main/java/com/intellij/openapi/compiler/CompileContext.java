// Stand-in for the IntelliJ IDE: what a finished compile tells its callback.
package com.intellij.openapi.compiler;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;

public class CompileContext {

    /**
     * The module's output folder, or null when it does not exist.
     */
    public VirtualFile getModuleOutputDirectory(Module module) {
        return VfsUtil.findFile(module.getOutputPath(), true);
    }

}
