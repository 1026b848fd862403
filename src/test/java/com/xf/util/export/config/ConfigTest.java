/*
 * Checks how Config.getInstance treats the settings file in the test home. A missing file is
 * written as "{}" and gives the template defaults. A file saved with the current plug-in version
 * is read back, while another version or truncated JSON falls back to the defaults.
 */
package com.xf.util.export.config;

import cn.hutool.core.date.DateUtil;

import com.xf.util.export.TestHost;
import com.xf.util.export.helper.Constants;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ConfigTest {

    @BeforeEach
    void setUp() throws Exception {
        TestHost.reset();
    }

    @Test
    void firstRunWritesEmptyFileAndGivesTemplateDefaults() throws Exception {
        Config config = Config.getInstance();

        assertEquals("{}", Files.readString(TestHost.CONFIG_FILE));
        // The default suffix is today's date as yyyy-MM-dd.
        assertEquals(DateUtil.format(new Date(), "yyyy-MM-dd"), config.getRoot().getSuffixName());
        assertEquals(TestHost.HOME.resolve("Desktop").toString(), config.getRoot().getOutRootPath());
        assertEquals("readme", config.getPatch().getReadmeFileName());
        assertEquals("seeyon", config.getWebapps().getWebappsName());
        // With no saved choice, the current version is the first entry of the template list.
        assertEquals(config.getRoot().getOaVersions().get(0), config.getRoot().getCurrentVersion());
    }

    @Test
    void settingsSavedUnderThisVersionComeBack() throws Exception {
        Config config = Config.getInstance();
        config.setPluginVersion(Constants.PLUGIN_VERSION);
        config.getRoot().setBugNo("BUG-7");
        // Index 2 needs at least three versions in the template.
        config.getRoot().setCurrentVersion(config.getRoot().getOaVersions().get(2));
        Config.updateConfig(config);

        Config loaded = Config.getInstance();
        assertEquals("BUG-7", loaded.getRoot().getBugNo());
        assertEquals(config.getRoot().getOaVersions().get(2), loaded.getRoot().getCurrentVersion());
    }

    @Test
    void otherVersionOrMalformedFileFallsBackToDefaults() throws Exception {
        Config config = Config.getInstance();
        // Saving under another version makes the next load discard the file, so the bug number
        // drops back to empty.
        config.setPluginVersion("0.0.1");
        config.getRoot().setBugNo("BUG-7");
        Config.updateConfig(config);
        assertEquals("", Config.getInstance().getRoot().getBugNo());

        // The version matches but the JSON is cut off, so loading still gives the defaults.
        Files.writeString(TestHost.CONFIG_FILE, "{\"pluginVersion\": \"" + Constants.PLUGIN_VERSION + "\", \"root\": {");
        assertEquals("", Config.getInstance().getRoot().getBugNo());
    }

}
