package adapter;

/**
 * Implemented by fragments that need a hook for when they become visible.
 */
public interface YourFragmentInterface {
    void fragmentBecameVisible();
}
