// Stand-in for the IntelliJ IDE: a typed key of an action event's data.
package com.intellij.openapi.actionSystem;

public final class DataKey<T> {

    private final String name;

    private DataKey(String name) {
        this.name = name;
    }

    public static <T> DataKey<T> create(String name) {
        return new DataKey<>(name);
    }

    @Override
    public String toString() {
        return name;
    }

}
