/*
 * Sample source whose nested and anonymous classes compile to separate class files.
 */
package com.acme;

public class Foo {
    public static class Bar {
    }

    public Runnable task() {
        return new Runnable() {
            public void run() {
            }
        };
    }
}
