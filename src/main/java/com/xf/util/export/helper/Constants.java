/*
 * Holds fixed identifiers and paths. When the class loads, it looks up this plugin's own
 * descriptor by id to read its version and display name, and it derives the desktop and config
 * file locations from the user's home directory.
 */
package com.xf.util.export.helper;

import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.extensions.PluginId;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

public class Constants {

    public static final String PLUGIN_ID_NAME = "com.xf.idea-export-patch2";
    public static final PluginId PLUGIN_ID = PluginId.getId(PLUGIN_ID_NAME);

    /**
     * If no plugin with this id is registered, requireNonNull throws during class initialization,
     * and any use of Constants fails.
     */
    public static final String PLUGIN_VERSION = Objects.requireNonNull(PluginManagerCore.getPlugin(PLUGIN_ID)).getVersion();
    public static final String PLUGIN_NAME = Objects.requireNonNull(PluginManagerCore.getPlugin(PLUGIN_ID)).getName();

    public static final String CONFIG_FILE_NAME = "idea-export-patch-config.json";
    public static final String CONFIG_TEMPLATE_FILE_NAME = "idea-export-patch-config-template.json";

    public static final String USER_HOME_PATH = System.getProperty("user.home");
    public static final String DESKTOP_PATH = Paths.get(USER_HOME_PATH, "Desktop").toString();
    /**
     * This points to the same file as CONFIG_FILE_PATH, held as a Path rather than a String.
     */
    public static final Path HISTORY_CONFIG_PATH = Paths.get(USER_HOME_PATH, Constants.CONFIG_FILE_NAME);
    public static final String CONFIG_FILE_PATH = Paths.get(USER_HOME_PATH, Constants.CONFIG_FILE_NAME).toString();

    public static final String[] WEB_PATH = { "WebRoot", "webapp", "WebContent" };

}
