package app.ptz;

/**
 * PTZ commands the control views send; PtzController registers itself with the control views
 * through it. The number in each name is the PTZ code, FlagN the step flag (1 one step, 0 until
 * stopped).
 */
public interface PtzControlListener {
    void sendCommand0();

    void sendCommand1();

    void sendCommand2Flag0();

    void sendCommand2Flag1();

    void sendCommand3();

    void sendCommand4Flag0();

    void sendCommand4Flag1();

    void sendCommand5();

    void sendCommand6Flag0();

    void sendCommand6Flag1();

    void sendCommand7();

    void sendCommand132();
}
