// Stand-in for React Native's ReadableMap: a map that JS hands to a module.
package com.facebook.react.bridge;

public interface ReadableMap {
    String getString(String name);

    int getInt(String name);
}
