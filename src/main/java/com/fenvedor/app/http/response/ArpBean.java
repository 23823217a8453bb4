/*
 * Holds one IP and MAC address pair as given to the constructor. The fields are public and can
 * still be reassigned.
 */
package com.fenvedor.app.http.response;

/**
 * A device of the local network: an entry of the ARP table.
 */
public class ArpBean {

    public String ip;
    public String mac;

    public ArpBean(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }
}
