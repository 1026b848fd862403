package com.xf.util.export.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 可选的oa版本：名称及其数字版本号。
 */
@Data
public class OaVersion implements Serializable {

    /**
     * 版本名称
     */
    private String name;

    /**
     * 数字版本号，与 81100000000L 比较以决定webapps下的导出路径
     */
    private Long version;

}
