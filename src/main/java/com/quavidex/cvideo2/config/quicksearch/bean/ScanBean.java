/*
 * Holds one scan result: the device's did, name, mac, aesBytes and devType, plus the aipn channel
 * and subscribe key, all set by the constructor, with setters for the last three. Equality and
 * hashing use only did, so two results with the same did count as duplicates in a HashSet or in
 * List.contains.
 */
package com.quavidex.cvideo2.config.quicksearch.bean;

/**
 * 扫描结果实体类
 *
 */
public class ScanBean {
    public String did;
    public String deviceName;
    public String mac;
    public byte[] aesBytes;
    public int aipnChannel;
    public String aipnSubscribeKey;
    public int devType;//设备形态


    /**
     * The argument order differs from the field order: devType comes before aipnSubscribeKey, and
     * aipnChannel is last.
     */
    public ScanBean(String did, String deviceName, String mac, byte[] aesBytes, int devType, String aipnSubscribeKey, int aipnChannel){
        this.did = did;
        this.deviceName = deviceName;
        this.mac = mac;
        this.aesBytes = aesBytes;
        this.devType = devType;
        this.aipnSubscribeKey = aipnSubscribeKey;
        this.aipnChannel = aipnChannel;
    }


    @Override
    public boolean equals(Object obj) {
        ScanBean scanBean = (ScanBean)obj;
        return did.equals(scanBean.getDid());
    }

    @Override
    public int hashCode() {
        // A null did hashes to 0; hashing on did alone matches equals, so equal beans share a
        // hash.
        return did == null ? 0 : did.hashCode();
    }

    public String getDid(){
        return this.did;
    }

    public String getDeviceName(){
        return this.deviceName;
    }

    public String getMac(){
        return this.mac;
    }

    public byte[] getAesBytes() {
        return aesBytes;
    }
    public int getAipnChannel() {
        return aipnChannel;
    }
    public void setAipnChannel(int aipnChannel) {
        this.aipnChannel = aipnChannel;
    }
    public String getAipnSubscribeKey(){
        return this.aipnSubscribeKey;
    }
    public void setAipnSubscribeKey(String aipnSubscribeKey){
        this.aipnSubscribeKey = aipnSubscribeKey;
    }
    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

}
