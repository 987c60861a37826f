/*
 * Direction reported to onUpOrCancelMotionEvent when a touch ends: stopped, up or down.
 */
package pelnozo;

public enum ScrollState {
    STOP, UP, DOWN
}
