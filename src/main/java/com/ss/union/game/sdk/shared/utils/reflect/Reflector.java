package com.ss.union.game.sdk.shared.utils.reflect;

import java.lang.reflect.Method;

/**
 * Calls static methods of a class known only by name; every failure is a ReflectException.
 */
public class Reflector {
    private final Class<?> type;

    private Reflector(Class<?> type) {
        this.type = type;
    }

    public static Reflector on(String className) {
        try {
            return new Reflector(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Invokes the public static method of that name that takes as many arguments.
     */
    public Object call(String name, Object[] args) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                try {
                    return method.invoke(null, args);
                } catch (Exception e) {
                    throw new ReflectException(e);
                }
            }
        }
        throw new ReflectException(new NoSuchMethodException(type.getName() + "." + name));
    }
}
