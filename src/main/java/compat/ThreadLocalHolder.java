package compat;

/**
 * Holds the thread-local that NameNumberFragment reads while it builds its view.
 */
public final class ThreadLocalHolder {
    public static final ThreadLocal<Object> sharedThreadLocal = new ThreadLocal<>();
}
