/*
 * Collects key/value pairs in insertion order for ActivityStarter.startActivityWithParams. From
 * outside, only String values can be added, through the chained addStringParam.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求的参数类
 */
public class ParamsBuilder {

    private final List<Param> params;
    public ParamsBuilder() {
        super();
        this.params = new ArrayList<Param>();
    }

    public static ParamsBuilder create() {
        return new ParamsBuilder();
    }

    private ParamsBuilder addParam(String key, Object value) {
        params.add(new Param(key, value));
        return this;
    }

    public ParamsBuilder addStringParam(String key, String value) {
        return this.addParam(key, value);
    }

    public List<Param> getParams() {
        // Returns the live list rather than a copy, so later adds through the same builder show up
        // in it.
        return params;
    }

    public class Param{
        public final String key;
        public final Object value;

        public Param(String key, Object value) {
            this.key = key;
            this.value = value;
        }
        @Override
        public String toString() {
            // Example: key money with value 6 prints money:6, and a null value prints money:null.
            return key + ":" + value;
        }
    }
}
