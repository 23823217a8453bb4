/*
 * Holds a network name, an int level, state and capabilities text, a lock flag and a pass string
 * as mutable fields. compareTo orders instances by level, so a natural-order sort puts lower
 * levels first.
 */
package app.api.bean;

public class WifiBean implements Comparable<WifiBean> {

    public String wifiName;
    public int level;
    public String state;
    public String capabilities;
    /**
     * lock and pass are set independently, and nothing here keeps them consistent with each other.
     */
    public boolean lock;
    public String pass;
    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public boolean isLock() {
        return lock;
    }

    public String getPass() {
        return pass;
    }

    public String getState() {
        return state;
    }

    public String getWifiName() {
        return wifiName;
    }

    @Override
    public String toString() {
        // Leaves pass out of the text, and prints level inside quotes even though it is an int, as
        // in level='-60'.
        return "WifiBean{" +
                "wifiName='" + wifiName + '\'' +
                ", level='" + level + '\'' +
                ", state='" + state + '\'' +
                ", capabilities='" + capabilities + '\'' +
                ", lock=" + lock +
                '}';
    }

    public String getCapabilities() {
        return capabilities;
    }

    public int getLevel() {
        return level;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int compareTo(WifiBean o) {
        // The sign of the difference decides the order. Levels -50 and -70 give -50 - (-70) = 20,
        // so the -50 instance sorts after the -70 one. Equal levels return 0 whether or not the
        // other fields match.
        return this.getLevel() - o.getLevel();
    }
}
