package com.quavidex.cvideo2.config.event;

/**
 * EventBus event posted when a device configuration flow (BLE, AP or LAN scan) has added its
 * camera; ConfigActivity closes on it.
 */
public class ConfigFinishedEvent {
}
