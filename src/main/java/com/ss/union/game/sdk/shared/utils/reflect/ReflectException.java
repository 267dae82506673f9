/*
 * An unchecked wrapper that carries the underlying reflection failure as its cause.
 */
package com.ss.union.game.sdk.shared.utils.reflect;

public class ReflectException extends RuntimeException {
    public ReflectException(Throwable cause) {
        super(cause);
    }
}
