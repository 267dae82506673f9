/*
 * An empty class that ServiceRegistry.getCache declares as its return type.
 */
package com.ss.union.game.sdk.core.service.base.api.types;

public class LogService {
}
