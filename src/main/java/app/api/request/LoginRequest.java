package app.api.request;

import f.o.b.i.c;

/**
 * Both fields are public and start null; each setter returns this, so they chain in any order.
 */
public final class LoginRequest implements c {
    public String password;
    public String phone;

    public LoginRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String a() {
        return "user/login";
    }
}
