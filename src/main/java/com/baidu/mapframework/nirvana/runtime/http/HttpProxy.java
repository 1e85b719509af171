/*
 * Maps each request interface to one cached implementation object, found by name through
 * reflection and loaded with the interface's own class loader. create is synchronized on the
 * shared instance, so concurrent first calls for one interface make only one object.
 */
package com.baidu.mapframework.nirvana.runtime.http;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Hands out the implementation of an HTTP request interface: the class
 * "&lt;package&gt;.generate.&lt;Interface&gt;Impl" beside it, through its getInstance() or its
 * no-argument constructor. Each implementation is made once.
 */
public class HttpProxy {
    private static final HttpProxy DEFAULT = new HttpProxy();
    private final HashMap<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

    public static HttpProxy getDefault() {
        return DEFAULT;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T create(Class<T> service) {
        Object instance = instances.get(service);
        if (instance == null) {
            String name = service.getName();
            int dot = name.lastIndexOf('.');
            // For com.x.Api the name becomes com.x.generate.ApiImpl. For a class with no package,
            // dot is -1 and the name becomes generate.ApiImpl.
            String implName = name.substring(0, dot + 1) + "generate." + name.substring(dot + 1) + "Impl";
            try {
                Class<?> impl = Class.forName(implName, true, service.getClassLoader());
                try {
                    // A getInstance declared on the class itself is tried first, even if it is
                    // private. It is invoked with no target, so it must be static. The no-argument
                    // constructor is used only when no such method is declared.
                    Method getInstance = impl.getDeclaredMethod("getInstance");
                    getInstance.setAccessible(true);
                    instance = getInstance.invoke(null);
                } catch (NoSuchMethodException e) {
                    Constructor<?> constructor = impl.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    instance = constructor.newInstance();
                }
            } catch (Exception e) {
                // Any reflection failure, including a missing class, becomes an
                // IllegalStateException. Nothing is cached, so a later call tries again.
                throw new IllegalStateException("No implementation " + implName + " for " + name, e);
            }
            instances.put(service, instance);
        }
        return (T) instance;
    }
}
