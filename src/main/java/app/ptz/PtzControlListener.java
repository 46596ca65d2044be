package app.ptz;

/**
 * Marker type with no methods; PtzController registers itself with the control views through it.
 */
public interface PtzControlListener {
}
