/*
 * Builds the plugin's export settings by merging a JSON template bundled on the classpath with a
 * JSON file in the user's home directory, and writes settings back to that file. getInstance
 * starts from getDefaultConfig and creates the user file containing "{}" if it is missing. It then
 * copies over non-null values from the user file only when the file's pluginVersion equals the
 * running plugin version. A parse failure is logged and the defaults are kept, while a failure to
 * create the file is rethrown. updateConfig serializes a config with the same shared JSON settings
 * that are used for reading.
 */
package com.xf.util.export.config;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONConfig;
import cn.hutool.json.JSONUtil;

import com.intellij.openapi.diagnostic.Logger;
import com.xf.util.export.helper.Constants;
import com.xf.util.export.vo.Patch;
import com.xf.util.export.vo.Root;
import com.xf.util.export.vo.Source;
import com.xf.util.export.vo.Webapps;

import lombok.Data;

import java.io.Serializable;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Objects;

/**
 * 自定义配置。
 *
 */
@Data
public class Config implements Serializable {

    private static final Logger LOG = Logger.getInstance(Config.class);

    /**
     * The same options are used for parsing and writing. Null values are written out, and fields
     * marked transient are skipped.
     */
    private static final JSONConfig jsonConfig = JSONConfig.create()
            .setOrder(false)
            .setIgnoreError(false)
            .setIgnoreCase(false)
            .setDateFormat(null)
            .setIgnoreNullValue(false)
            .setTransientSupport(true)
            .setStripTrailingZeros(false);

    private static Config config = null;

    /**
     * 插件版本号 -- 用于判断当前配置是否来源于当前版本。
     */
    private String pluginVersion = "";
    /**
     * Each nested section starts as an empty object, so a freshly constructed Config never returns
     * null from these getters.
     */
    private Root root = new Root();
    private Source source = new Source();
    private Patch patch = new Patch();
    private Webapps webapps = new Webapps();

    private Config() {
    }

    /**
     * 这个方法不会缓存配置实例。
     * 先加载默认的配置模板，再检查 Constants.CONFIG_FILE_PATH 是否存在，不存在则创建。
     * 然后加载自定义配置，如果发生错误，使用默认的配置。
     * 如果自定义配置版本与插件版本不一致，也使用默认的配置。
     */
    public static Config getInstance() throws Exception {
        // Null source values are skipped, so a section the user file omits or sets to null keeps
        // its default. Copy errors are ignored rather than thrown.
        CopyOptions copyOptions = CopyOptions.create()
                .setIgnoreNullValue(true)
                .setIgnoreError(true)
                .setIgnoreCase(false)
                .setTransientSupport(false);

        Config defaultConfig = getDefaultConfig();
        Config cloneConfig = new Config();

        BeanUtil.copyProperties(defaultConfig, cloneConfig, copyOptions);

        Path path = Paths.get(Constants.CONFIG_FILE_PATH);
        // A new file is seeded with "{}". The read below then sees "{}" and returns the defaults
        // unchanged.
        if (Files.notExists(path)) {
            try {
                Files.createFile(path);
                FileUtil.writeString("{}", Constants.CONFIG_FILE_PATH, StandardCharsets.UTF_8);
            } catch (Exception e) {
                LOG.error("配置文件创建失败", e);
                throw new Exception(e);
            }
        }

        Config diyConfig;
        try {
            String configJson = FileUtil.readString(Constants.CONFIG_FILE_PATH, StandardCharsets.UTF_8);
            // For example, a blank file or exactly "{}" returns the template values, with today's
            // date as the suffix and the Desktop as the output root.
            if (StrUtil.isBlank(configJson) || StrUtil.equals("{}", configJson)) {
                return cloneConfig;
            }
            diyConfig = JSONUtil.toBean(JSONUtil.parseObj(configJson, jsonConfig), Config.class);
            if (diyConfig == null) {
                return cloneConfig;
            }

            // If the stored pluginVersion differs from the running one, including the empty
            // default, the whole user file is ignored and only the defaults are returned.
            if (StrUtil.equals(Constants.PLUGIN_VERSION, diyConfig.getPluginVersion()))
                BeanUtil.copyProperties(diyConfig, cloneConfig, copyOptions);
        } catch (Exception e) {
            LOG.error("自定义配置转换失败时，使用默认的配置", e);
        }


        return cloneConfig;
    }

    /**
     * Throws NullPointerException if the template resource is missing. The suffix name (the
     * current date as yyyy-MM-dd) and the output root (the Desktop path) are overwritten on every
     * call, so these template values never apply.
     */
    public static Config getDefaultConfig() {
        URL url = Config.class.getClassLoader().getResource(Constants.CONFIG_TEMPLATE_FILE_NAME);
        String configJson = FileUtil.readString(Objects.requireNonNull(url), StandardCharsets.UTF_8);
        Config defaultConfig = JSONUtil.toBean(JSONUtil.parseObj(configJson, jsonConfig), Config.class);

        defaultConfig.getRoot().setSuffixName(DateUtil.format(new Date(), "yyyy-MM-dd"));
        defaultConfig.getRoot().setOutRootPath(Constants.DESKTOP_PATH);

        return defaultConfig;
    }

    /**
     * Overwrites the entire file. The config's pluginVersion must equal Constants.PLUGIN_VERSION,
     * or the next getInstance will ignore what was saved.
     */
    public static void updateConfig(Config config) {
        FileUtil.writeString(JSONUtil.toJsonPrettyStr(JSONUtil.parse(config, jsonConfig)), Constants.CONFIG_FILE_PATH, StandardCharsets.UTF_8);
    }

}
