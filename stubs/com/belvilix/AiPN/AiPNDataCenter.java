// Stand-in for AiPNDataCenter of the AiPN push SDK (vendor library not available); the device
// lists are kept in memory.
package com.belvilix.AiPN;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices registered for push. getAllDevice lists the devices added in this run,
 * getAipnDevsFromSp the devices saved by updateDevice.
 */
public class AiPNDataCenter {

    public static class Holder {
        public static final AiPNDataCenter INSTANCE = new AiPNDataCenter();
    }

    public static AiPNDataCenter getInstance() {
        return Holder.INSTANCE;
    }

    final List<AiPNDeviceModel> devices = new ArrayList<>();
    final List<AiPNDeviceModel> savedDevices = new ArrayList<>();

    public synchronized void addDevice(AiPNDeviceModel model) {
        if (existDevice(model.DID) == null) {
            devices.add(model);
        }
    }

    public synchronized AiPNDeviceModel existDevice(String did) {
        for (AiPNDeviceModel model : devices) {
            if (model.DID != null && model.DID.equals(did)) {
                return model;
            }
        }
        return null;
    }

    public synchronized void updateDevice(AiPNDeviceModel model) {
        AiPNDeviceModel current = existDevice(model.DID);
        if (current != null) {
            devices.set(devices.indexOf(current), model);
        } else {
            devices.add(model);
        }
        for (int i = 0; i < savedDevices.size(); i++) {
            if (savedDevices.get(i).DID.equals(model.DID)) {
                savedDevices.set(i, model);
                return;
            }
        }
        savedDevices.add(model);
    }

    public synchronized void removeDevice(AiPNDeviceModel model) {
        devices.remove(model);
        for (int i = savedDevices.size() - 1; i >= 0; i--) {
            if (savedDevices.get(i).DID.equals(model.DID)) {
                savedDevices.remove(i);
            }
        }
    }

    public synchronized List<AiPNDeviceModel> getAllDevice() {
        return new ArrayList<>(devices);
    }

    public synchronized List<AiPNDeviceModel> getAipnDevsFromSp() {
        return new ArrayList<>(savedDevices);
    }
}
