// Stand-in for the AnyThink ad SDK's (obfuscated) ad-info entity that every ad callback receives:
// the callers only print it.
package f.c.d.b;

public class b {
    private final String placementId;

    public b(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "AdInfo{placementId=" + placementId + "}";
    }
}
