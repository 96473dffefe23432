/*
 * Pairs a JS method name with its description, both fixed at construction, as FunClose.name()
 * returns it.
 */
package com.renrirex.feature.sandbox.plugin;

/**
 * JS方法名及描述
 */
public class JsFun {
    private final String name;
    private final String desc;

    public JsFun(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
