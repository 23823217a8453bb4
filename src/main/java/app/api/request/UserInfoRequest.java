package app.api.request;

import f.o.b.i.c;

/**
 * Declares no fields; nothing beyond the a() string is carried.
 */
public final class UserInfoRequest implements c {

    @Override
    public String a() {
        return "user/info";
    }
}
