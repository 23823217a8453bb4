// Stand-in for the AnyThink ad SDK's (obfuscated) ad error: c() gives its text.
package f.c.d.b;

public class p {
    private final String message;

    public p(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
