package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenvedor.app.http.response.ArpBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArpScannerTest {

    /** The scan wakes only 127.0.0.x: the local address is set to the loopback one. */
    @Test
    public void scanListsThisDeviceFirstThenTheArpTable() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(info).setMacAddress("AA:BB:CC:DD:EE:01");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);

        List<ArpBean> devices = new ArrayList<>();
        ArpScanner.scan(devices::addAll);

        assertEquals("127.0.0.1", ArpScanner.getLocalIp());
        assertEquals("127.0.0.1", devices.get(0).getIp());
        assertEquals("AA:BB:CC:DD:EE:01", devices.get(0).getMac());
        String table = new String(Files.readAllBytes(Paths.get("/proc/net/arp"))).toUpperCase();
        assertEquals(ArpScanner.readArpTable().size() + 1, devices.size());
        for (ArpBean bean : devices.subList(1, devices.size())) {
            assertTrue(table.contains(bean.getIp() + " ") && table.contains(bean.getMac()));
        }
    }
}
