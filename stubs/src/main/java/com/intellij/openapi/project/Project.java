// Stand-in for the IntelliJ IDE: a project, holding the modules the host gives it.
package com.intellij.openapi.project;

import com.intellij.openapi.module.Module;

import java.util.List;

public class Project {

    private final List<Module> modules;

    public Project(List<Module> modules) {
        this.modules = modules;
    }

    public List<Module> getModules() {
        return modules;
    }

}
