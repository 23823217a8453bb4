// Stand-in for the XXPermissions library's permission callback (obfuscated as f.o.c.b):
// a(...) reports the granted permissions (all: every one asked for), b(...) the denied ones
// (never: the system will not ask again).
package f.o.c;

import java.util.List;

public interface b {

    void a(List<String> permissions, boolean all);

    void b(List<String> permissions, boolean never);
}
