/*
 * Holds what is known about one project file chosen for export: the IntelliJ module it belongs to,
 * its virtual file, its relative path and extension, and two flags saying whether it lies under a
 * source directory or a web directory. An instance is filled either by the six-argument
 * constructor or by the no-argument constructor followed by setters. equals, hashCode and toString
 * all read every field through the getters, so they stay consistent with each other.
 */
package com.xf.util.export.vo;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

public class MyFile {

    /**
     * 该文件源码目录标识
     */
    private boolean inSourceDir = false;

    /**
     * 该文件web目录标识
     */
    private boolean inWebDir = false;

    /**
     * 该文件所属模块
     */
    private Module module;

    /**
     * vfs文件
     */
    private VirtualFile file;

    /**
     * 文件相对路径
     */
    private String relativePath;

    /**
     * 文件后缀
     */
    private String extension;

    public boolean isInSourceDir() {
        return inSourceDir;
    }

    public boolean isInWebDir() {
        return inWebDir;
    }

    public Module getModule() {
        return module;
    }

    public VirtualFile getFile() {
        return file;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public String getExtension() {
        return extension;
    }

    public void setInSourceDir(boolean inSourceDir) {
        this.inSourceDir = inSourceDir;
    }

    public void setInWebDir(boolean inWebDir) {
        this.inWebDir = inWebDir;
    }

    public void setModule(Module module) {
        this.module = module;
    }

    public void setFile(VirtualFile file) {
        this.file = file;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Two instances are equal only when all six fields match. The flags are compared by value, and
     * the four object fields are compared with null equal only to null, so module and file
     * equality is whatever Module and VirtualFile define. Asking the other object's canEqual keeps
     * the test symmetric if a subclass narrows it.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MyFile)) return false;
        final MyFile other = (MyFile) o;
        if (!other.canEqual(this)) return false;
        if (this.isInSourceDir() != other.isInSourceDir()) return false;
        if (this.isInWebDir() != other.isInWebDir()) return false;
        final Object this$module = this.getModule();
        final Object other$module = other.getModule();
        if (this$module == null ? other$module != null : !this$module.equals(other$module)) return false;
        final Object this$file = this.getFile();
        final Object other$file = other.getFile();
        if (this$file == null ? other$file != null : !this$file.equals(other$file)) return false;
        final Object this$relativePath = this.getRelativePath();
        final Object other$relativePath = other.getRelativePath();
        if (this$relativePath == null ? other$relativePath != null : !this$relativePath.equals(other$relativePath))
            return false;
        final Object this$extension = this.getExtension();
        final Object other$extension = other.getExtension();
        if (this$extension == null ? other$extension != null : !this$extension.equals(other$extension)) return false;
        return true;
    }

    /**
     * Accepts any MyFile; a subclass that adds state can override this to refuse base instances,
     * and equals checks it from the other side.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MyFile;
    }

    /**
     * Folds fields in the same order equals checks them: start at 1, multiply by 59 before each
     * add, add 79 for a true flag, 97 for false and 43 for null. With both flags false the value
     * runs 1, 156, 9301 before the module is added. Later products wrap on overflow. Because every
     * field is settable, changing one after insertion into a hash-based collection breaks lookup
     * there.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isInSourceDir() ? 79 : 97);
        result = result * PRIME + (this.isInWebDir() ? 79 : 97);
        final Object $module = this.getModule();
        result = result * PRIME + ($module == null ? 43 : $module.hashCode());
        final Object $file = this.getFile();
        result = result * PRIME + ($file == null ? 43 : $file.hashCode());
        final Object $relativePath = this.getRelativePath();
        result = result * PRIME + ($relativePath == null ? 43 : $relativePath.hashCode());
        final Object $extension = this.getExtension();
        result = result * PRIME + ($extension == null ? 43 : $extension.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "MyFile(inSourceDir=" + this.isInSourceDir() + ", inWebDir=" + this.isInWebDir() + ", module=" + this.getModule() + ", file=" + this.getFile() + ", relativePath=" + this.getRelativePath() + ", extension=" + this.getExtension() + ")";
    }

    /**
     * Stores all six values as given with no checks, so nulls are kept.
     */
    public MyFile(boolean inSourceDir, boolean inWebDir, Module module, VirtualFile file, String relativePath, String extension) {
        this.inSourceDir = inSourceDir;
        this.inWebDir = inWebDir;
        this.module = module;
        this.file = file;
        this.relativePath = relativePath;
        this.extension = extension;
    }

    /**
     * Leaves both flags false and the object fields null until setters run.
     */
    public MyFile() {
    }
}
