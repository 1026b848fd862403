/*
 * Carries the settings for the patch category of an export: a category label, whether to export
 * it, whether each file keeps its relative folder structure, a prefix folder name, a web
 * application folder name, a readme file name, and a separator and name mapping for jar files.
 * Each of the eight fields starts with a default, so a bare instance can be used without any
 * setter. Access is plain getters and setters. equals, hashCode and toString all cover every
 * field. Implementing Serializable lets the settings be written with Java serialization; the
 * default HashMap is serializable too.
 */
package com.xf.util.export.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Patch implements Serializable {
    /**
     * 分类名称
     */
    private String type = "补丁包";

    /**
     * 是否需要导出本分类，默认导出
     */
    private Boolean needExport = true;

    /**
     * 是否需要导出当前文件的文件结构
     */
    private Boolean needExportRelativePath = true;

    /**
     * 前缀文件夹名称
     */
    private String prefixDirName = "[补丁包]";

    /**
     * seeyon真实文件名
     */
    private String webappsName = "seeyon";

    /**
     * readme文件名
     */
    private String readmeFileName = "";

    /**
     * jar包名称分隔符
     */
    private String jarNameSplit = "-";

    /**
     * jar包名称映射map
     */
    private Map<String,String> jarNameMapping = new HashMap<>();

    public String getType() {
        return type;
    }

    /**
     * Returns the wrapper type. After setNeedExport(null) this is null, and unboxing it in a
     * condition throws NullPointerException.
     */
    public Boolean getNeedExport() {
        return needExport;
    }

    /**
     * Same null rule as getNeedExport; the default is true until a setter changes it.
     */
    public Boolean getNeedExportRelativePath() {
        return needExportRelativePath;
    }

    public String getPrefixDirName() {
        return prefixDirName;
    }

    public String getWebappsName() {
        return webappsName;
    }

    /**
     * Starts as an empty string rather than null, so callers can read its length without a null
     * check unless a setter stored null.
     */
    public String getReadmeFileName() {
        return readmeFileName;
    }

    public String getJarNameSplit() {
        return jarNameSplit;
    }

    /**
     * Returns the stored map itself, not a copy, so entries put through it change this object's
     * equality and hash.
     */
    public Map<String, String> getJarNameMapping() {
        return jarNameMapping;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNeedExport(Boolean needExport) {
        this.needExport = needExport;
    }

    public void setNeedExportRelativePath(Boolean needExportRelativePath) {
        this.needExportRelativePath = needExportRelativePath;
    }

    public void setPrefixDirName(String prefixDirName) {
        this.prefixDirName = prefixDirName;
    }

    public void setWebappsName(String webappsName) {
        this.webappsName = webappsName;
    }

    public void setReadmeFileName(String readmeFileName) {
        this.readmeFileName = readmeFileName;
    }

    public void setJarNameSplit(String jarNameSplit) {
        this.jarNameSplit = jarNameSplit;
    }

    /**
     * Keeps the caller's map by reference, so later changes the caller makes show up here. Passing
     * null makes getJarNameMapping return null. equals and hashCode treat that as a null field.
     */
    public void setJarNameMapping(Map<String, String> jarNameMapping) {
        this.jarNameMapping = jarNameMapping;
    }

    /**
     * Checks the two Boolean flags first, then the five strings, then the map. Strings compare by
     * content. The map compares by Map.equals, which needs the same key-value pairs in any
     * insertion order. Every comparison lets null equal only null. The canEqual call on the other
     * side keeps the result symmetric for subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Patch)) return false;
        final Patch other = (Patch) o;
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
        final Object this$webappsName = this.getWebappsName();
        final Object other$webappsName = other.getWebappsName();
        if (this$webappsName == null ? other$webappsName != null : !this$webappsName.equals(other$webappsName))
            return false;
        final Object this$readmeFileName = this.getReadmeFileName();
        final Object other$readmeFileName = other.getReadmeFileName();
        if (this$readmeFileName == null ? other$readmeFileName != null : !this$readmeFileName.equals(other$readmeFileName))
            return false;
        final Object this$jarNameSplit = this.getJarNameSplit();
        final Object other$jarNameSplit = other.getJarNameSplit();
        if (this$jarNameSplit == null ? other$jarNameSplit != null : !this$jarNameSplit.equals(other$jarNameSplit))
            return false;
        final Object this$jarNameMapping = this.getJarNameMapping();
        final Object other$jarNameMapping = other.getJarNameMapping();
        if (this$jarNameMapping == null ? other$jarNameMapping != null : !this$jarNameMapping.equals(other$jarNameMapping))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof Patch;
    }

    /**
     * Uses the same order as equals: start at 1, multiply by 59, add each field's hash or 43 for
     * null. Map.hashCode sums its entries, so an empty map adds 0. A fresh mapping and one emptied
     * by clear therefore hash alike, matching equals.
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
        final Object $webappsName = this.getWebappsName();
        result = result * PRIME + ($webappsName == null ? 43 : $webappsName.hashCode());
        final Object $readmeFileName = this.getReadmeFileName();
        result = result * PRIME + ($readmeFileName == null ? 43 : $readmeFileName.hashCode());
        final Object $jarNameSplit = this.getJarNameSplit();
        result = result * PRIME + ($jarNameSplit == null ? 43 : $jarNameSplit.hashCode());
        final Object $jarNameMapping = this.getJarNameMapping();
        result = result * PRIME + ($jarNameMapping == null ? 43 : $jarNameMapping.hashCode());
        return result;
    }

    /**
     * Prints the map through its own toString, so entries appear in the map's iteration order.
     */
    @Override
    public String toString() {
        return "Patch(type=" + this.getType() + ", needExport=" + this.getNeedExport() + ", needExportRelativePath=" + this.getNeedExportRelativePath() + ", prefixDirName=" + this.getPrefixDirName() + ", webappsName=" + this.getWebappsName() + ", readmeFileName=" + this.getReadmeFileName() + ", jarNameSplit=" + this.getJarNameSplit() + ", jarNameMapping=" + this.getJarNameMapping() + ")";
    }
}
