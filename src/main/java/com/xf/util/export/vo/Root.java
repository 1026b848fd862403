/*
 * Collects the top-level settings for one export run. These are the output path, the prefix,
 * suffix and separator for the exported bug name, the bug number, the list of selectable OA
 * versions with the one chosen, and a bug description. The suffix defaults to the date the
 * instance is built, formatted as year-month-day by Hutool's DateUtil. The other strings default
 * to fixed text or empty. The version list and current version start null until set.
 */
package com.xf.util.export.vo;

import cn.hutool.core.date.DateUtil;

import java.util.Date;
import java.util.List;

public class Root {

    /**
     * 导出路径
     */
    private String outRootPath = "";

    /**
     * 导出bug前缀名称
     */
    private String prefixName = "BUG";

    /**
     * 导出bug后缀名称
     */
    private String suffixName = DateUtil.format(new Date(), "yyyy-MM-dd");

    /**
     * 导出bug名称分割符
     */
    private String nameSeparator = "_";

    /**
     * bug号
     */
    private String bugNo = "";

    /**
     * bug号对应oa所有可选版本
     */
    private List<OaVersion> oaVersions;

    /**
     * bug号请选择对应oa大版本
     */
    private OaVersion currentVersion;

    /**
     * bug描述
     */
    private String bugDesc = "";

    public String getOutRootPath() {
        return outRootPath;
    }

    public String getPrefixName() {
        return prefixName;
    }

    /**
     * Returns the date captured when this object was built, not the current date, unless
     * setSuffixName replaced it. An instance kept past midnight still carries the earlier day.
     */
    public String getSuffixName() {
        return suffixName;
    }

    public String getNameSeparator() {
        return nameSeparator;
    }

    /**
     * Defaults to an empty string, not null.
     */
    public String getBugNo() {
        return bugNo;
    }

    /**
     * Null until setOaVersions runs, so callers must check before iterating. The list is returned
     * as stored, without copying.
     */
    public List<OaVersion> getOaVersions() {
        return oaVersions;
    }

    /**
     * Null until set. Nothing here requires the chosen version to be one of the entries in
     * oaVersions.
     */
    public OaVersion getCurrentVersion() {
        return currentVersion;
    }

    public String getBugDesc() {
        return bugDesc;
    }

    public void setOutRootPath(String outRootPath) {
        this.outRootPath = outRootPath;
    }

    public void setPrefixName(String prefixName) {
        this.prefixName = prefixName;
    }

    public void setSuffixName(String suffixName) {
        this.suffixName = suffixName;
    }

    public void setNameSeparator(String nameSeparator) {
        this.nameSeparator = nameSeparator;
    }

    public void setBugNo(String bugNo) {
        this.bugNo = bugNo;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list are visible through this
     * object and alter its equality and hash.
     */
    public void setOaVersions(List<OaVersion> oaVersions) {
        this.oaVersions = oaVersions;
    }

    public void setCurrentVersion(OaVersion currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setBugDesc(String bugDesc) {
        this.bugDesc = bugDesc;
    }

    /**
     * Compares all eight fields, suffixName among them. Two instances built on different days with
     * otherwise identical values are therefore unequal. The version list compares with
     * List.equals: same size, and elements equal pairwise in order by OaVersion's equals.
     * currentVersion compares by OaVersion's equals too. Any field lets null equal only null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Root)) return false;
        final Root other = (Root) o;
        if (!other.canEqual(this)) return false;
        final Object this$outRootPath = this.getOutRootPath();
        final Object other$outRootPath = other.getOutRootPath();
        if (this$outRootPath == null ? other$outRootPath != null : !this$outRootPath.equals(other$outRootPath))
            return false;
        final Object this$prefixName = this.getPrefixName();
        final Object other$prefixName = other.getPrefixName();
        if (this$prefixName == null ? other$prefixName != null : !this$prefixName.equals(other$prefixName))
            return false;
        final Object this$suffixName = this.getSuffixName();
        final Object other$suffixName = other.getSuffixName();
        if (this$suffixName == null ? other$suffixName != null : !this$suffixName.equals(other$suffixName))
            return false;
        final Object this$nameSeparator = this.getNameSeparator();
        final Object other$nameSeparator = other.getNameSeparator();
        if (this$nameSeparator == null ? other$nameSeparator != null : !this$nameSeparator.equals(other$nameSeparator))
            return false;
        final Object this$bugNo = this.getBugNo();
        final Object other$bugNo = other.getBugNo();
        if (this$bugNo == null ? other$bugNo != null : !this$bugNo.equals(other$bugNo)) return false;
        final Object this$oaVersions = this.getOaVersions();
        final Object other$oaVersions = other.getOaVersions();
        if (this$oaVersions == null ? other$oaVersions != null : !this$oaVersions.equals(other$oaVersions))
            return false;
        final Object this$currentVersion = this.getCurrentVersion();
        final Object other$currentVersion = other.getCurrentVersion();
        if (this$currentVersion == null ? other$currentVersion != null : !this$currentVersion.equals(other$currentVersion))
            return false;
        final Object this$bugDesc = this.getBugDesc();
        final Object other$bugDesc = other.getBugDesc();
        if (this$bugDesc == null ? other$bugDesc != null : !this$bugDesc.equals(other$bugDesc)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof Root;
    }

    /**
     * Starts at 1, multiplies by 59 before each field and adds 43 for null. An empty list has hash
     * 1 while a null list adds 43, so the two differ here just as they differ in equals. Since
     * suffixName takes part, the hash depends on the construction date.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $outRootPath = this.getOutRootPath();
        result = result * PRIME + ($outRootPath == null ? 43 : $outRootPath.hashCode());
        final Object $prefixName = this.getPrefixName();
        result = result * PRIME + ($prefixName == null ? 43 : $prefixName.hashCode());
        final Object $suffixName = this.getSuffixName();
        result = result * PRIME + ($suffixName == null ? 43 : $suffixName.hashCode());
        final Object $nameSeparator = this.getNameSeparator();
        result = result * PRIME + ($nameSeparator == null ? 43 : $nameSeparator.hashCode());
        final Object $bugNo = this.getBugNo();
        result = result * PRIME + ($bugNo == null ? 43 : $bugNo.hashCode());
        final Object $oaVersions = this.getOaVersions();
        result = result * PRIME + ($oaVersions == null ? 43 : $oaVersions.hashCode());
        final Object $currentVersion = this.getCurrentVersion();
        result = result * PRIME + ($currentVersion == null ? 43 : $currentVersion.hashCode());
        final Object $bugDesc = this.getBugDesc();
        result = result * PRIME + ($bugDesc == null ? 43 : $bugDesc.hashCode());
        return result;
    }

    /**
     * Shows the version list and current version through their own toString, so the output depends
     * on how OaVersion prints.
     */
    @Override
    public String toString() {
        return "Root(outRootPath=" + this.getOutRootPath() + ", prefixName=" + this.getPrefixName() + ", suffixName=" + this.getSuffixName() + ", nameSeparator=" + this.getNameSeparator() + ", bugNo=" + this.getBugNo() + ", oaVersions=" + this.getOaVersions() + ", currentVersion=" + this.getCurrentVersion() + ", bugDesc=" + this.getBugDesc() + ")";
    }
}
