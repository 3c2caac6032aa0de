package com.beldavan.stage;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** Stand-in for the GL driver, which the host here lacks: a GL10 that records the calls made to it. */
public class GLStandIn {
    public final List<String> calls = new ArrayList<String>();

    /**
     * Records each GL10 call by name and draws nothing.
     */
    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] { GL10.class }, (proxy, method, args) -> {
                calls.add(method.getName());
                Class<?> type = method.getReturnType();
                if (type == boolean.class) {
                    return false;
                }
                // Void methods and glGetString get null; a primitive return other than boolean or
                // int would throw on it.
                return type == int.class ? Integer.valueOf(0) : null;
            });
}
