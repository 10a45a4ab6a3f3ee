// Stand-in for React Native's Arguments: makes the maps that go between JS and the modules, held
// in plain Java rather than in React Native's native code.
package com.facebook.react.bridge;

import java.util.HashMap;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    private static class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {
        @Override
        public String getString(String name) {
            return (String) get(name);
        }

        @Override
        public int getInt(String name) {
            return (Integer) get(name);
        }

        @Override
        public void putInt(String key, int value) {
            put(key, value);
        }

        @Override
        public void putString(String key, String value) {
            put(key, value);
        }
    }
}
