/*
 * Lists the devices on the current Wi-Fi subnet. scan builds the subnet prefix from this device's
 * address and sends an empty datagram to every other host number below BYTE_MAX. It then waits
 * REPLY_WAIT_MS and reports this device, followed by every ARP table entry except itself.
 * getLocalIp and readArpTable also work on their own.
 */
package app.support;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenvedor.app.http.response.ArpBean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import app.util.AppContextHolder;
import app.util.Logger;

/**
 * Finds the devices of the local /24 network: a datagram to each host's NetBIOS port makes the
 * system resolve its address, and the ARP table then lists the hosts that answered.
 */
public final class ArpScanner {

    public interface ScanCallback {
        void onScanned(List<ArpBean> devices);
    }

    private ArpScanner() {
    }

    /**
     * Runs on the calling thread; the callback gets this device first, then the ARP table.
     */
    public static void scan(ScanCallback callback) {
        WifiInfo info = getWifiInfo();
        String localIp = getLocalIp();
        // An address of 0 means there is no Wi-Fi address, so no probes are sent. The callback
        // still gets this device and whatever the table already holds.
        if (info.getIpAddress() != 0) {
            String prefix = localIp.substring(0, localIp.lastIndexOf('.') + 1);
            try (DatagramSocket socket = new DatagramSocket()) {
                byte[] data = new byte[0];
                for (int i = 1; i < WifiConstants.BYTE_MAX; i++) {
                    // Skips this device's own address. A failed send or lookup leaves the loop for
                    // the catch, and the remaining hosts get no packet.
                    if (!localIp.equals(prefix + i)) {
                        socket.send(new DatagramPacket(data, 0, InetAddress.getByName(prefix + i), WifiConstants.SOCKET_PORT));
                    }
                }
                // The pause gives the table time to fill before it is read. Errors are only
                // logged, and the table is read anyway.
                Thread.sleep(WifiConstants.REPLY_WAIT_MS);
            } catch (IOException | InterruptedException e) {
                Logger.logError("arp scan", e);
            }
        }
        List<ArpBean> devices = new ArrayList<>();
        devices.add(new ArpBean(localIp, info.getMacAddress()));
        for (ArpBean bean : readArpTable()) {
            if (!localIp.equals(bean.getIp())) {
                devices.add(bean);
            }
        }
        callback.onScanned(devices);
    }

    public static String getLocalIp() {
        int ip = getWifiInfo().getIpAddress();
        int max = WifiConstants.BYTE_MAX;
        // Each octet is one byte of the int, lowest byte first, masked with BYTE_MAX.
        return (ip & max) + "." + (ip >> 8 & max) + "." + (ip >> 16 & max) + "." + (ip >> 24 & max);
    }

    /**
     * The complete entries of /proc/net/arp; empty when the table cannot be read.
     */
    public static List<ArpBean> readArpTable() {
        List<ArpBean> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            // The first line is the column header and is discarded.
            String line = reader.readLine(); // header
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                // Column 0 is the IP and column 3 the hardware address. An all-zero address marks
                // an unresolved entry and is dropped, and kept addresses are upper-cased.
                if (fields.length >= 4 && !"00:00:00:00:00:00".equals(fields[3])) {
                    list.add(new ArpBean(fields[0], fields[3].toUpperCase()));
                }
            }
        } catch (IOException e) {
            Logger.logError("arp table", e);
        }
        return list;
    }

    private static WifiInfo getWifiInfo() {
        WifiManager wifiManager = (WifiManager) AppContextHolder.getContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }
}
