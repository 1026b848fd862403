/*
 * Holds the settings for the source-code category of an export: a category label, whether to
 * export it, a prefix folder name, and whether each file keeps its relative folder structure. All
 * four fields have defaults, so a bare instance means exported with structure kept under the
 * default prefix. The class has plain getters and setters. equals and hashCode both cover every
 * field, in the same order. Implementing Serializable lets the settings be written with Java
 * serialization.
 */
package com.xf.util.export.vo;

import java.io.Serializable;

public class Source implements Serializable {
    /**
     * 分类名称
     */
    private String type = "源码";

    /**
     * 是否需要导出本分类
     */
    private Boolean needExport = true;

    /**
     * 前缀文件夹名称
     */
    private String prefixDirName = "[源码]";

    /**
     * 是否需要导出当前文件的文件结构
     */
    private Boolean needExportRelativePath = true;

    public String getType() {
        return type;
    }

    /**
     * Returns the wrapper. A null stored by the setter comes back as null and throws if unboxed in
     * a condition.
     */
    public Boolean getNeedExport() {
        return needExport;
    }

    public String getPrefixDirName() {
        return prefixDirName;
    }

    /**
     * Same null rule as getNeedExport; true by default.
     */
    public Boolean getNeedExportRelativePath() {
        return needExportRelativePath;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNeedExport(Boolean needExport) {
        this.needExport = needExport;
    }

    public void setPrefixDirName(String prefixDirName) {
        this.prefixDirName = prefixDirName;
    }

    public void setNeedExportRelativePath(Boolean needExportRelativePath) {
        this.needExportRelativePath = needExportRelativePath;
    }

    /**
     * Checks the two Boolean flags, then the label and prefix. Each compares by equals, with null
     * equal only to null. The other object's canEqual keeps the test symmetric for subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Source)) return false;
        final Source other = (Source) o;
        if (!other.canEqual(this)) return false;
        final Object this$needExport = this.getNeedExport();
        final Object other$needExport = other.getNeedExport();
        if (this$needExport == null ? other$needExport != null : !this$needExport.equals(other$needExport))
            return false;
        final Object this$needExportRelativePath = this.getNeedExportRelativePath();
        final Object other$needExportRelativePath = other.getNeedExportRelativePath();
        if (this$needExportRelativePath == null ? other$needExportRelativePath != null : !this$needExportRelativePath.equals(other$needExportRelativePath))
            return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$prefixDirName = this.getPrefixDirName();
        final Object other$prefixDirName = other.getPrefixDirName();
        if (this$prefixDirName == null ? other$prefixDirName != null : !this$prefixDirName.equals(other$prefixDirName))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof Source;
    }

    /**
     * Follows the equals order. Starting from 1, each field multiplies the running value by 59 and
     * adds its hash or 43 for null. Equal instances therefore hash alike.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $needExport = this.getNeedExport();
        result = result * PRIME + ($needExport == null ? 43 : $needExport.hashCode());
        final Object $needExportRelativePath = this.getNeedExportRelativePath();
        result = result * PRIME + ($needExportRelativePath == null ? 43 : $needExportRelativePath.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $prefixDirName = this.getPrefixDirName();
        result = result * PRIME + ($prefixDirName == null ? 43 : $prefixDirName.hashCode());
        return result;
    }

    /**
     * Prints fields in declaration order, which differs from the order equals and hashCode use;
     * only the text is affected.
     */
    @Override
    public String toString() {
        return "Source(type=" + this.getType() + ", needExport=" + this.getNeedExport() + ", prefixDirName=" + this.getPrefixDirName() + ", needExportRelativePath=" + this.getNeedExportRelativePath() + ")";
    }
}
