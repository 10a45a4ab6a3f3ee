// Stand-in for React Native's Promise: how a module settles the promise that JS waits on.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(String code, Throwable throwable);

    void reject(String code, String message, WritableMap userInfo);
}
