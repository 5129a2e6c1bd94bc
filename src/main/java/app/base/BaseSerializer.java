/*
 * Abstract base that extends AbstractSerializer without adding members.
 */
package app.base;

public abstract class BaseSerializer extends AbstractSerializer {}
