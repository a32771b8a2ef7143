package app.module;

/**
 * Module for the database singletons; the database itself is built in SingletonComponentImpl.
 */
public final class DatabaseModule {
}
