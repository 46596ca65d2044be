package com.quavidex.blelib.ble.channel;

/**
 * Holds the communication channel of each connected device, keyed by MAC address.
 */
public interface ChannelRegistry<C> {

    /**
     * The channel registered for the address, or null.
     */
    C getCommunicationChannel(String address);

    /**
     * Drops the channel of the address.
     */
    void commucateInit(String address);

    /**
     * Drops every channel.
     */
    void commucateInitAall();

    /**
     * Sets up and registers the channel of a connected device; true when it can be used.
     */
    boolean getCommunication(String address);

    /**
     * True while the device is connected and its channel is registered.
     */
    boolean isCommunicte(String address);
}
