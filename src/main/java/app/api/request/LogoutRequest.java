package app.api.request;

import f.o.b.i.c;

/**
 * Declares no fields; it differs from other requests only by its a() string.
 */
public final class LogoutRequest implements c {

    @Override
    public String a() {
        return "user/logout";
    }
}
