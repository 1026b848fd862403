/*
 * Holds the settings for the web application category of an export. These are a category label, an
 * export flag that defaults to true, and a web application name that starts empty. equals and
 * hashCode take all three fields.
 */
package com.xf.util.export.vo;

import java.io.Serializable;

public class Webapps implements Serializable {

    /**
     * 分类名称
     */
    private String type = "webapps";

    /**
     * 是否需要导出本分类
     */
    private Boolean needExport = true;

    /**
     * webapps名称
     */
    private String webappsName = "";

    public String getType() {
        return type;
    }

    public Boolean getNeedExport() {
        return needExport;
    }

    /**
     * Empty unlike the default in the patch settings, so an unset instance carries no name.
     */
    public String getWebappsName() {
        return webappsName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNeedExport(Boolean needExport) {
        this.needExport = needExport;
    }

    public void setWebappsName(String webappsName) {
        this.webappsName = webappsName;
    }

    /**
     * Compares the flag first, then label and name, each by equals with null equal only to null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Webapps)) return false;
        final Webapps other = (Webapps) o;
        if (!other.canEqual(this)) return false;
        final Object this$needExport = this.getNeedExport();
        final Object other$needExport = other.getNeedExport();
        if (this$needExport == null ? other$needExport != null : !this$needExport.equals(other$needExport))
            return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$webappsName = this.getWebappsName();
        final Object other$webappsName = other.getWebappsName();
        if (this$webappsName == null ? other$webappsName != null : !this$webappsName.equals(other$webappsName))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof Webapps;
    }

    /**
     * Multiplies by 59 and adds each field's hash, or 43 for null, in equals order.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $needExport = this.getNeedExport();
        result = result * PRIME + ($needExport == null ? 43 : $needExport.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $webappsName = this.getWebappsName();
        result = result * PRIME + ($webappsName == null ? 43 : $webappsName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Webapps(type=" + this.getType() + ", needExport=" + this.getNeedExport() + ", webappsName=" + this.getWebappsName() + ")";
    }
}
